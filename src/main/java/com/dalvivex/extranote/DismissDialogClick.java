/*
 * Closes the painter's save dialog and nothing more, so the painter stays open;
 * DismissAndFinishClick also finishes it.
 */
package com.dalvivex.extranote;

import android.view.View;

final class DismissDialogClick implements android.view.View.OnClickListener {

    Painter painter;
    
    DismissDialogClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        painter.saveDialog.dismiss();      
    }
}
