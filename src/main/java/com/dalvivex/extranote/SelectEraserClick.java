/*
 * Eraser tool button of the Painter. Tool state lives in static Painter fields, so choosing a tool
 * means redrawing the four button backgrounds and writing toolMode.
 */
package com.dalvivex.extranote;

import android.graphics.Color;
import android.view.View;

final class SelectEraserClick implements android.view.View.OnClickListener {

    Painter painter;
    
    SelectEraserClick(Painter paintView) {
        super();
        painter = paintView;
    }

    /**
     * Highlights the eraser, clears the other tool buttons, then sets tool mode 2.
     */
    public final void onClick(View v) {
        Painter.eraserButton.setBackgroundResource(R.drawable.highlight);
        Painter.drawButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.zoomMoveButton.setBackgroundColor(Color.TRANSPARENT);
        // No dialog is closed and no hint is shown here, unlike the move mode handler.
        Painter.toolMode = 2;
    }
}
