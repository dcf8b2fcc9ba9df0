/*
 * Closes the delete dialog; the recording is kept.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordPlayCancelListener
        implements android.view.View.OnClickListener
{

    final RecordPlay recordPlay;

    RecordPlayCancelListener(RecordPlay play)
    {
        recordPlay = play;
    }

    @Override
    public final void onClick(View view)
    {
        recordPlay.deleteDialog.dismiss();
    }
}
