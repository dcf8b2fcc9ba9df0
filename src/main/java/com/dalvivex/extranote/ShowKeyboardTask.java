/*
 * TimerTask that toggles the writer's soft keyboard when the timer fires; it runs on the Timer's
 * thread.
 */
package com.dalvivex.extranote;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask
{
    final MailWriter writer;
    
    ShowKeyboardTask(MailWriter mailWriter)
    {
        super();
        writer = mailWriter;
    }

    public final void run()
    {
        writer.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
