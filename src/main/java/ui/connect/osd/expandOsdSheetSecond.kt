package ui.connect.osd

import androidx.compose.material3.BottomSheetScaffoldState

/**
 * Suspends until the expand animation ends or is cancelled.
 */
suspend fun expandOsdSheetSecond(scaffoldState: BottomSheetScaffoldState) = scaffoldState.bottomSheetState.expand()
