/*
 * Saves the recording under the name typed in the dialog by moving its .3gp file inside the
 * current notes folder with a shell "mv". It then returns to the file browser.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordNoteRenameListener
        implements android.view.View.OnClickListener
{

    final RecordNote recordNote;

    RecordNoteRenameListener(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void onClick(View view)
    {
        String newName = AppUtils.sanitizeFileName(recordNote.fileNameInput.getText().toString().trim());
        // A name that is unchanged after trimming and sanitizing skips the move.
        if(!newName.equals(recordNote.fileName))
        {
            try
            {
                String oldPath = AppUtils.currentNotesDir.getPath() + "/" + recordNote.fileName + ".3gp";
                // Both full paths are escaped before they are joined into the command.
                String newPath = AppUtils.escapeShellChars(AppUtils.currentNotesDir.getPath() + "/" + newName + ".3gp");
                oldPath = AppUtils.escapeShellChars(oldPath);
                recordNote.helper.shell.execute("mv " + oldPath + " " + newPath);
            }
            catch(Exception exception)
            {
                recordNote.openFileBrowser();
                recordNote.finish();
            }
        }
        recordNote.openFileBrowser();
        recordNote.finish();
    }
}
