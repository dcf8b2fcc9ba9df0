package com.dalvivex.extranote;

import android.view.View;

import java.io.File;

/**
 * Deletes fileName inside currentNotesDir and closes the dialog. exitRequested skips the browser
 * once and is then cleared.
 */
final class RecordPlayDeleteListener
        implements android.view.View.OnClickListener
{

    final RecordPlay recordPlay;

    RecordPlayDeleteListener(RecordPlay play)
    {
        recordPlay = play;
    }

    @Override
    public final void onClick(View view)
    {
        (new File(AppUtils.currentNotesDir, recordPlay.fileName)).delete();
        recordPlay.deleteDialog.dismiss();
        if(!AppUtils.exitRequested)
            recordPlay.openFileBrowser();
        else
            AppUtils.exitRequested = false;
        recordPlay.finish();
    }
}
