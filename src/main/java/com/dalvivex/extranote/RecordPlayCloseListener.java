/*
 * Closes the playback screen. It releases the player, reopens the file browser unless an exit was
 * requested, and finishes.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordPlayCloseListener
        implements android.view.View.OnClickListener
{

    final RecordPlay recordPlay;

    RecordPlayCloseListener(RecordPlay play)
    {
        recordPlay = play;
    }

    @Override
    public final void onClick(View view)
    {
        // The release is skipped when no player was created.
        if(recordPlay.player != null)
            recordPlay.player.release();
        // exitRequested skips reopening the browser once and is cleared here.
        if(!AppUtils.exitRequested)
            recordPlay.openFileBrowser();
        else
            AppUtils.exitRequested = false;
        recordPlay.finish();
    }
}
