/*
 * Opens the painter's zoom-and-move options dialog; the reset, slide and area-selection listeners
 * dismiss it again.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowOptionsClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ShowOptionsClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        painter.zoomMoveDialog.show();
    }


}
