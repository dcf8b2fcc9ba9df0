package com.dalvivex.extranote;

import android.view.View;

final class DismissPanelNClick implements android.view.View.OnClickListener {

    Painter painter;
    
    DismissPanelNClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        // Closes the reset dialog without touching the canvas.
        painter.resetDialog.dismiss();
    }


}
