/*
 * Click handler that writes a confirmation prompt, the deletenote string then ": ", fileName and "
 * ?", into warnDelText, then shows deleteDialog; it deletes nothing itself.
 */
package com.dalvivex.extranote;

import android.view.View;

final class CalendViewerDeleteRequestListener implements View.OnClickListener {
    final CalendViewer viewer;

    CalendViewerDeleteRequestListener(CalendViewer calendViewer) {
        this.viewer = calendViewer;
    }

    @Override
    public final void onClick(View v) {
        this.viewer.warnDelText.setText(this.viewer.getString(R.string.deletenote) + ": " + this.viewer.fileName + " ?");
        this.viewer.deleteDialog.show();
    }
}
