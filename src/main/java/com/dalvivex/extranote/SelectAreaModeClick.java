/*
 * Switches the painter to area-selection mode. It highlights zoomMoveButton over the other three
 * tool buttons, tells the user to select an area, sets the static toolMode to 16, restyles the
 * stroke paint, and closes the options dialog.
 */
package com.dalvivex.extranote;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

final class SelectAreaModeClick implements android.view.View.OnClickListener {

    Painter painter;
    
    SelectAreaModeClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        Painter.zoomMoveButton.setBackgroundResource(R.drawable.highlight);
        Painter.writeButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.eraserButton.setBackgroundColor(Color.TRANSPARENT);
        Painter.drawButton.setBackgroundColor(Color.TRANSPARENT);
        AppUtils.showToast(painter, "Select the area on the image");
        Painter.toolMode = 16;
        // strokePaint is static and shared, so this dithered yellow outline with alpha 170 of 255,
        // about two-thirds opaque, and width 3 applies to later drawing with it.
        Painter.strokePaint.setDither(true);
        Painter.strokePaint.setColor(Color.YELLOW);
        Painter.strokePaint.setAlpha(170);
        Painter.strokePaint.setStrokeWidth(3);
        Painter.strokePaint.setStyle(Paint.Style.STROKE);
        painter.zoomMoveDialog.dismiss();
    }


}
