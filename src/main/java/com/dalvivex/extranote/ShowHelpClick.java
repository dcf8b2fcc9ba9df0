/*
 * Sets the shared help dialog's title and text from string resources each time before showing it,
 * so it shows this help; DismissHelpClick hides it again.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ShowHelpClick implements android.view.View.OnClickListener {

    PaintViewerSd sdViewer;
    
    ShowHelpClick(PaintViewerSd sdViewer2) {
        super();
        sdViewer = sdViewer2;
    }

    public final void onClick(View v) {
      sdViewer.helpDialog.setTitle(sdViewer.getString(R.string.helpad31));
      sdViewer.helpText.setText(sdViewer.getString(R.string.helpad32));
      sdViewer.helpDialog.show();
    }
}
