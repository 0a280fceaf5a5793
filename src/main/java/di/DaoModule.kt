/*
 * Registers the data-access objects as Koin singletons, so each one is built on first request and
 * then shared. The network and camera operations use the client qualified "unauthenticatedClient".
 * Two PersistOperation instances are registered under qualifiers, and HasuraOperation receives
 * them by those same names.
 */
package di

import data.dao.CameraOperation
import data.dao.CameraUpdateOperation
import data.dao.HasuraOperation
import data.dao.LocalOperation
import data.dao.NetworkOperation
import data.dao.PersistOperation
import data.models.Feedback
import data.models.configuration.TemplateConfiguration
import org.koin.core.qualifier.named
import org.koin.dsl.module

val daoModule = module {
    single { NetworkOperation(unauthenticatedClient = get(named("unauthenticatedClient")), appState = get()) }
    single { LocalOperation(localStorage = get()) }
    single { CameraOperation(client = get(named("unauthenticatedClient"))) }
    single { CameraUpdateOperation(client = get(named("unauthenticatedClient"))) }
    // A named qualifier is required here: both PersistOperation beans share one erased class, so
    // without names Koin could not tell them apart.
    single( named("feedbackOperation")) {
        PersistOperation<Feedback>("feedback")
    }
    single( named("offlineTemplateOperation")) {
        PersistOperation<TemplateConfiguration>("offlineTemplate")
    }
    single {
        HasuraOperation(
            hasuraClient = get(
                named("hasuraClient")
            ),
            localStorage = get(),
            graphqlClient = get(),
            feedbackPersistOperation = get(named("feedbackOperation")),
            templatePersistOperation = get(named("offlineTemplateOperation"))
        )
    }
}
