/*
 * Saves the secret question and answer typed in SafeDialog's questionDialog through SafeDialog's
 * shared NoteStore. The store is opened and closed around the write, and then the question dialog
 * closes.
 */
package com.dalvivex.extranote;

import android.view.View;
import android.widget.EditText;

/** Listener for the "save" button of the question dialog */
final class QuestionSaveListener implements View.OnClickListener {
    /** Parent dialog */
    final SafeDialog dialog;

    /** Constructor */
    QuestionSaveListener(final SafeDialog diag) {
        dialog = diag;
    }

    public final void onClick(final View v) {
        // Fields are looked up in questionDialog, since in SafeDialog's own layout R.id.question
        // names a Button.
        final View questionField = dialog.questionDialog.findViewById(R.id.question);
        final String question = ((EditText) questionField).getText().toString();
        final EditText answerField = (EditText) dialog.questionDialog.findViewById(R.id.answer);
        final String answer = answerField.getText().toString();
        dialog.store.open();
        dialog.store.savePasswordQuestion(question,answer);
        dialog.store.close();
        dialog.questionDialog.dismiss();
    }
}
