package ui.connect.osd

import androidx.compose.material3.BottomSheetScaffoldState

/**
 * Suspends until the hide animation ends or is cancelled.
 */
suspend fun hideOsdSheetSecond(scaffoldState: BottomSheetScaffoldState) =
    scaffoldState.bottomSheetState.hide()
