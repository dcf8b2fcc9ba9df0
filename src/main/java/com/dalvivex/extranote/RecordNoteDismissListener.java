/*
 * Closes the save dialog; the recording file and fileName stay as they are.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordNoteDismissListener
        implements android.view.View.OnClickListener
{

    final RecordNote recordNote;

    RecordNoteDismissListener(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void onClick(View view)
    {
        recordNote.saveDialog.dismiss();
    }
}
