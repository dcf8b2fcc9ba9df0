/*
 * painter is set once in the constructor, and the handler only reads painter.resetDialog, so that
 * dialog must be built before any click.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissResetClick implements android.view.View.OnClickListener {

    Painter painter;
    
    DismissResetClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        // Closes the reset dialog without touching the canvas.
        painter.resetDialog.dismiss();
    }


}
