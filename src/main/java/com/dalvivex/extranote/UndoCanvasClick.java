/*
 * Passes an undo click to the shared static Painter.paintView, which performs the undo itself.
 */
package com.dalvivex.extranote;

import android.view.View;

final class UndoCanvasClick implements android.view.View.OnClickListener {

    Painter painter;
    
    UndoCanvasClick(Painter painter2) {
        super();
        painter = painter2;
    }

    public final void onClick(View v) {
        Painter.paintView.undo();  
    }
}
