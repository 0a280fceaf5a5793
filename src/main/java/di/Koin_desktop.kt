/*
 * Provides a Koin module that registers one shared LocalStorage instance.
 */
package di

import data.models.LocalStorage
import org.koin.core.module.Module
import org.koin.dsl.module

fun storageModule(): Module = module {
    single { LocalStorage() }
}
