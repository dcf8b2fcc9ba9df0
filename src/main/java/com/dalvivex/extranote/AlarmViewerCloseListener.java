package com.dalvivex.extranote;

import android.view.View;

final class AlarmViewerCloseListener
        implements android.view.View.OnClickListener
{

    final AlarmViewer alarmViewer;

    AlarmViewerCloseListener(AlarmViewer viewer)
    {
        alarmViewer = viewer;
    }

    @Override
    public final void onClick(View view)
    {
        // exitRequested skips reopening the directory content once. It is cleared so the next close
        // reopens it.
        if(!AppUtils.exitRequested)
            alarmViewer.openDirContent();
        else
            AppUtils.exitRequested = false;
        alarmViewer.finish();
    }
}
