/*
 * Collects a new address and saves it as a file whose name and content are both the address, then
 * returns to a new MailList. If MailList still holds a note or picture waiting to be sent, it goes
 * to the new address right away. The keyboard task is scheduled shortly after creation and
 * cancelled on destroy, and the keyboard is hidden before each exit.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Timer;

/**
 * New entry of the mail list: the typed address is stored as AppUtils.emailDir/<address>.txt
 * and, when MailList holds a note or picture waiting to be sent, that is sent to it.
 */
public class MailWriter extends Activity
{
    /**
     * Static so the send button's listener can set it before calling sendMail. It supplies both
     * the file name and the file content.
     */
    static String mailName = "";

    EditText inputField;
    InputMethodManager inputMethodManager;

    private Timer keyboardTimer;
    private Intent intent;

    // stores the entry (name set by MailWriterSendClickListener) and sends what waits
    final void sendMail()
    {
        if (!AppUtils.emailDir.exists())
        {
            // mkdirs also creates any missing parent folders.
            AppUtils.emailDir.mkdirs();
        }
        try
        {
            // Uses the platform default charset, and overwrites any existing entry with the same
            // address.
            OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(new File(AppUtils.emailDir, mailName + ".txt")));
            writer.write(mailName);
            writer.close();
        }
        catch (IOException e)
        {
            // On failure the writer stays open, the keyboard stays up and nothing is sent, so the
            // user can try again.
            AppUtils.showToast(this, "Cannot save address");
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        // Read before sendTo, which clears the pending state. The new MailList is created after
        // this method returns, so it shows the plain list.
        boolean sending = MailList.isSending();
        intent = new Intent(this, MailList.class);
        startActivityForResult(intent, 1);
        if (sending)
        {
            // the mail app opens over the list
            MailList.sendTo(this, mailName);
        }
        finish();
    }

    // back to the mail list without a new entry
    final void cancelWriting()
    {
        // The pending send state is kept, so the list reopens still in sending mode. The caller
        // finishes this screen.
        inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        intent = new Intent(this, MailList.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.mailwriter);
        setTitle(getString(R.string.entername));

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
        mainLayout.setBackgroundColor(AppUtils.backgroundColor);

        inputField = (EditText) findViewById(R.id.mailname);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Button send = (Button) findViewById(R.id.send);
        send.setTextColor(AppUtils.titleColor);
        send.setOnClickListener(new MailWriterSendClickListener(this));

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setTextColor(AppUtils.titleColor);
        cancel.setOnClickListener(new MailWriterCloseClickListener(this));

        // pop up the keyboard for the name once the screen is shown
        inputField.requestFocus();
        keyboardTimer = new Timer();
        // Delay in milliseconds before ShowKeyboardTask runs on the timer's own thread.
        keyboardTimer.schedule(new ShowKeyboardTask(this), 300);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            cancelWriting();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        if (keyboardTimer != null)
        {
            // Cancelling drops the keyboard task if it has not run yet, so it cannot fire after
            // the activity is gone.
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }
}
