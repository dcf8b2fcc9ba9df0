package com.dalvivex.extranote;

import android.view.View;

final class SwitchToNextPanelClick implements android.view.View.OnClickListener {

    Painter painter;
    
    SwitchToNextPanelClick(Painter paintView) {
        super();
        painter = paintView;
    }

    /**
     * Swaps the options dialog for the reset dialog; ToggleImageClick and DismissResetClick close
     * it.
     */
    public final void onClick(View v) {
        painter.resetDialog.show();
        painter.zoomMoveDialog.dismiss();
    }


}
