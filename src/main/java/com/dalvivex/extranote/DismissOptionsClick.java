/*
 * Closes the painter's zoom-and-move options dialog, opened by ShowOptionsClick, without changing
 * the tool mode or button highlights.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissOptionsClick implements android.view.View.OnClickListener {

    Painter painter;
    
    DismissOptionsClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        painter.zoomMoveDialog.dismiss();
    }


}
