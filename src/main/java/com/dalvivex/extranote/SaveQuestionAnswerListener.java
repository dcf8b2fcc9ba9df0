/*
 * Save button of the SafeContent question dialog. It has two roles, chosen by
 * SafeContent.failedAttempts.
 */
package com.dalvivex.extranote;

import android.view.View;
import android.widget.EditText;

final class SaveQuestionAnswerListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SaveQuestionAnswerListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // After three wrong passwords the same dialog asks for the stored question and answer.
        if (safeContent.failedAttempts >= 3) {
            safeContent.changeQuestionDialog.dismiss();
            safeContent.checkPassword();
            return;
        }
        // Stores the secret question and answer typed in the question dialog.
        String question = ((EditText) safeContent.changeQuestionDialog.findViewById(R.id.question)).getText().toString();
        String answer = ((EditText) safeContent.changeQuestionDialog.findViewById(R.id.answer)).getText().toString();
        // Question and answer are stored untrimmed, exactly as typed, unlike the trimmed
        // passwords.
        safeContent.noteDb.savePasswordQuestion(question, answer);
        safeContent.changeQuestionDialog.dismiss();
    }
}
