/*
 * Starts global Koin with all four modules; it must run once, before any injection.
 */
package di

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

fun setupKoin(): KoinApplication = startKoin {
    modules(daoModule)
    modules(appModule)
    modules(networkModule)
    modules(storageModule())
}
