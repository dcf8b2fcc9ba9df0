/*
 * Deletes the current recording through the helper's shell, then returns to the file browser and
 * closes the recording screen.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordNoteDeleteListener
        implements android.view.View.OnClickListener
{

    final RecordNote recordNote;

    RecordNoteDeleteListener(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void onClick(View view)
    {
        // Deletes the recording with a shell "rm". The escaped path is stored back into recordingPath.
        try
        {
            recordNote.recordingPath = AppUtils.escapeShellChars(recordNote.recordingPath);
            recordNote.helper.shell.execute("rm " + recordNote.recordingPath);
        }
        catch(Exception exception)
        {
            // A failed delete leaves the same way, opening the browser and finishing.
            recordNote.openFileBrowser();
            recordNote.finish();
            return;
        }
        recordNote.openFileBrowser();
        recordNote.finish();
    }
}
