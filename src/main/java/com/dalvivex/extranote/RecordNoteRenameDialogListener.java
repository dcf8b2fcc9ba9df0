/*
 * Fills the name field with the current fileName and shows the save dialog, so renaming starts
 * from the existing name.
 */
package com.dalvivex.extranote;

import android.view.View;

final class RecordNoteRenameDialogListener
        implements android.view.View.OnClickListener
{

    final RecordNote recordNote;

    RecordNoteRenameDialogListener(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void onClick(View view)
    {
        recordNote.fileNameInput.setText(recordNote.fileName);
        recordNote.saveDialog.show();
    }
}
