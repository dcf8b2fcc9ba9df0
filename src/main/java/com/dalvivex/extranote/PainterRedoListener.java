/*
 * Click handler that calls redo on the static Painter.paintView field, so it acts on whichever
 * view that field holds at the moment of the click.
 */
package com.dalvivex.extranote;

import android.view.View;

/**
 * The menu's redo button: steps the shared canvas forward in its history, the twin of
 * UndoCanvasClick.
 */
final class PainterRedoListener implements android.view.View.OnClickListener {

    Painter painter;
    
    PainterRedoListener(Painter painter2) {
        super();
        painter = painter2;
    }

    public final void onClick(View v) {
        Painter.paintView.redo();  
    }
}
