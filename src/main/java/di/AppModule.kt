/*
 * Declares the Koin module that wires the app's view models to their dependencies. AppState is
 * registered once and shared, while each view model is a factory built fresh on every request from
 * operations resolved from the container.
 */
package di

import data.dao.CameraOperation
import data.dao.CameraUpdateOperation
import data.dao.HasuraOperation
import data.dao.LocalOperation
import data.dao.NetworkOperation
import data.dao.PersistOperation
import data.models.Feedback
import data.models.LocalStorage
import org.koin.core.qualifier.named
import org.koin.dsl.module
import state.AppState
import ui.browseForUpdateImage.BrowseForUpdateImageViewModel
import ui.connect.ConnectViewModel
import ui.connect.camera.FeedViewModel
import ui.login.LoginViewModel
import ui.login.registration.RegistrationViewModel
import ui.login.reset.ResetPasswordViewModel
import ui.main.MainViewModel
import ui.scan.ScanViewModel
import ui.template.TemplateViewModel
import unnamed.AppViewModel

val appModule = module {
	// A single holds one AppState per Koin container, so AppViewModel, ConnectViewModel and
	// MainViewModel all receive the same instance.
	single { AppState() }
	factory { AppViewModel(get<LocalStorage>(), get<HasuraOperation>(), get<AppState>()) }
	factory { ScanViewModel(get<NetworkOperation>()) }
	factory { ResetPasswordViewModel(get<HasuraOperation>()) }
	// Arguments are passed by position and must follow the ConnectViewModel constructor order; the
	// feedback operation is looked up by the qualifier named("feedbackOperation"), so it needs a
	// binding registered under that name.
	factory {
		// AppState is resolved before the Hasura and camera update operations
		val networkOperation = get<NetworkOperation>()
		val localOperation = get<LocalOperation>()
		val cameraOperation = get<CameraOperation>()
		val appState = get<AppState>()
		ConnectViewModel(
			networkOperation,
			localOperation,
			cameraOperation,
			get<HasuraOperation>(),
			get<CameraUpdateOperation>(),
			appState,
			get<LocalStorage>(),
			get<PersistOperation<Feedback>>(named("feedbackOperation"))
		)
	}
	// Takes nothing from the container.
	factory { FeedViewModel() }
	factory { LoginViewModel(get<HasuraOperation>()) }
	factory { RegistrationViewModel(get<HasuraOperation>()) }
	factory { MainViewModel(get<AppState>(), get<HasuraOperation>()) }
	factory { TemplateViewModel(get<HasuraOperation>()) }
	factory { BrowseForUpdateImageViewModel(get<HasuraOperation>(), get<LocalStorage>()) }
}
