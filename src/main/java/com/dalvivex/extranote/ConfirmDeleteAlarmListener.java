/*
 * Click handler for an AlarmViewer that sets the viewer's warning text to the delete-alarm string,
 * a space, the alarm title and " ?", then shows its delete dialog.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ConfirmDeleteAlarmListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        viewer.warnDelText.setText((new StringBuilder()).append(viewer.getString(R.string.delalarm)).append(" ").append(viewer.titleText).append(" ?").toString());
        viewer.deleteDialog.show();
    }

    final AlarmViewer viewer;

    ConfirmDeleteAlarmListener(AlarmViewer alarmviewer)
    {
        super();
        viewer = alarmviewer;
    }
}
