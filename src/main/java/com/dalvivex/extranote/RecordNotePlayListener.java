/*
 * Plays the recording at recordingPath; while that path is empty nothing has been recorded, so the
 * click is ignored.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordNotePlayListener
        implements android.view.View.OnClickListener
{

    final RecordNote recordNote;

    RecordNotePlayListener(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void onClick(View view)
    {
        if(recordNote.recordingPath.length() > 0)
            recordNote.playFile(recordNote.recordingPath);
    }
}
