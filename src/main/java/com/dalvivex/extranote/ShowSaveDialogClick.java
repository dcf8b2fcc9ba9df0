/*
 * Save button of the Painter. It shows the prebuilt saveDialog of the painter instance and does
 * nothing else.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowSaveDialogClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ShowSaveDialogClick(Painter paintView) {
        super();
        painter = paintView;
    }

    /**
     * Opens the save dialog; DismissDialogClick and DismissAndFinishClick close it.
     */
    public final void onClick(View v) {
        painter.saveDialog.show();
    }


}
