package ui.connect.camera

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun expandBottomSheet(
    scaffoldBottomSheetType: MutableState<CameraBottomSheetType>,
    scaffoldState: BottomSheetScaffoldState
) {
    // The sheet type is set before expanding, so the sheet opens already showing feedback content
    // rather than whatever type it held before.
    scaffoldBottomSheetType.value = CameraBottomSheetType.FEEDBACK
    scaffoldState.bottomSheetState.expand()
}
