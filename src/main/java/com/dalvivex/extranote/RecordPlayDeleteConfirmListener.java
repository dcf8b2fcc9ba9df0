/*
 * Asks before deleting by showing the delete dialog with a warning of the form "<deletenote text>:
 * <currentFileName> ?". The file is not touched in this click.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordPlayDeleteConfirmListener
        implements android.view.View.OnClickListener
{

    final RecordPlay recordPlay;

    RecordPlayDeleteConfirmListener(RecordPlay play)
    {
        recordPlay = play;
    }

    @Override
    public final void onClick(View view)
    {
        String message = (new StringBuilder()).append(recordPlay.getString(R.string.deletenote)).append(": ").append(AppUtils.currentFileName).append(" ?").toString();
        recordPlay.warningLabel.setText(message);
        recordPlay.deleteDialog.show();
    }
}
