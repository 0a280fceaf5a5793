package ui.connect.osd

import androidx.compose.material3.BottomSheetScaffoldState

/**
 * Suspends until the expand animation ends or is cancelled.
 */
suspend fun expandOsdSheetFirst(scaffoldState: BottomSheetScaffoldState) = scaffoldState.bottomSheetState.expand()
