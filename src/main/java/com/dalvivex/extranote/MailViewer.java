/*
 * Reads one entry file into memory and shows it with the colours and text size held in AppUtils,
 * with three buttons and a confirmation dialog. Every way out starts a new MailList or DirContent
 * rather than returning to an earlier one. MailList rereads the folder in onCreate, so a deleted
 * entry is already gone from the new list. The entry name comes only from
 * AppUtils.currentFileName, which MailList sets before starting this screen.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * One entry of the mail list: the file AppUtils.emailDir/<currentFileName>.txt.
 * Delete (with confirmation), back to the list, or exit to the file browser.
 */
public class MailViewer extends Activity
{
    Dialog deleteDialog;

    private Intent intent;

    /**
     * Starts a new MailList but does not finish this screen; the back-key handler and the
     * read-failure path finish it afterwards.
     */
    private void openMailList()
    {
        intent = new Intent(this, MailList.class);
        startActivityForResult(intent, 1);
    }

    // after the entry's file was deleted: the list is shown again without it
    final void removeItemFromList()
    {
        openMailList();
    }

    // button "List": back to the mail list
    final void prepareClose()
    {
        // Makes the same call as removeItemFromList. MailList's pending send state is left as it
        // is, so a list that was in sending mode reopens in sending mode.
        openMailList();
    }

    // button "Exit": back to the file browser
    final void exitViewer()
    {
        // Pending MailList state is not cleared here, unlike in MailList.runDoneAction.
        intent = new Intent(this, DirContent.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String text = "";
        try
        {
            BufferedReader reader = new BufferedReader(
                new FileReader(new File(AppUtils.emailDir, AppUtils.currentFileName + ".txt")));
            String line;
            while ((line = reader.readLine()) != null)
            {
                // Each line gets a trailing newline, so the text of a non-empty file always ends
                // with one.
                text += line + "\n";
            }
            reader.close();
        }
        catch (IOException e)
        {
            // A missing or unreadable entry sends the user straight back to the list. Returning
            // before setContentView skips all the view setup.
            AppUtils.showToast(this, "Cannot access file");
            openMailList();
            finish();
            return;
        }
        // A blank file shows its own name instead. MailWriter writes the address itself as the
        // content, so the two normally match.
        if (text.trim().length() == 0)
        {
            text = AppUtils.currentFileName;
        }

        setContentView(R.layout.mailviewer);
        setTitle(AppUtils.currentFileName);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
        mainLayout.setBackgroundColor(AppUtils.backgroundColor);

        TextView bodyView = (TextView) findViewById(R.id.body);
        bodyView.setText(text);
        bodyView.setTextColor(AppUtils.noteTextColor);
        bodyView.setTextSize(AppUtils.noteTextSize);

        Button delete = (Button) findViewById(R.id.delete);
        delete.setTextColor(AppUtils.titleColor);
        delete.setOnClickListener(new MailViewerShowDialogClickListener(this));

        Button close = (Button) findViewById(R.id.close);
        close.setTextColor(AppUtils.titleColor);
        close.setOnClickListener(new MailViewerCloseClickListener(this));

        Button exit = (Button) findViewById(R.id.cancel);
        exit.setTextColor(AppUtils.titleColor);
        exit.setOnClickListener(new MailViewerExitClickListener(this));

        deleteDialog = new Dialog(this);
        deleteDialog.setContentView(R.layout.diag_delete);
        // The warning names the entry: the delete string, then the file name, then " ?".
        deleteDialog.setTitle(getString(R.string.warning));
        ((TextView) deleteDialog.findViewById(R.id.warndel)).setText(
            getString(R.string.delete) + " " + AppUtils.currentFileName + " ?");
        ((Button) deleteDialog.findViewById(R.id.delete)).setOnClickListener(
            new MailViewerConfirmDeleteClickListener(this));
        ((Button) deleteDialog.findViewById(R.id.cancel)).setOnClickListener(
            new MailViewerDismissClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 1, 1, R.string.help)
            .setIcon(android.R.drawable.ic_menu_help);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        if (item.getItemId() == 1)
        {
            intent = new Intent(this, HelpPage.class);
            Bundle extras = new Bundle();
            extras.putString("source", "MailViewer");
            intent.putExtras(extras);
            startActivityForResult(intent, 1);
            // The help page replaces this screen, and the "source" extra records which screen it
            // came from.
            finish();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            // Back goes to the list rather than to whatever screen is underneath.
            prepareClose();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Dismisses the dialog if it is showing, then clears the reference.
        if (deleteDialog != null)
        {
            if (deleteDialog.isShowing())
                deleteDialog.dismiss();

            deleteDialog = null;
        }
    }
}
