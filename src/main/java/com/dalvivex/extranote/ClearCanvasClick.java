/*
 * Clears the drawing on the shared static Painter.paintView when its button is clicked.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ClearCanvasClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ClearCanvasClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
         Painter.paintView.clearCanvas();
    }


}
