/*
 * Full-screen activity that shows the decrypted note in one TextView, with the note name as the
 * first line. Colors, size and spacing come from the AppUtils settings, and links in the text are
 * made clickable. The help button shows a dialog built once in onCreate. The cancel button and the
 * back key return to DirContent, and the options menu opens HelpPage. AppUtils.exitRequested
 * steers the lifecycle: when it is set, the back key skips DirContent and resets the flag, and
 * onStop finishes the activity.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Read-only view of a decrypted text note. DirContent leaves the decrypted text in
 * AppUtils.noteText and the name without ".enc" in AppUtils.currentFileName; the text is
 * kept in memory only, nothing is written.
 */
public class NoteEncViewer extends Activity
{
    /**
     * Help dialog built in onCreate, shown and closed by its listeners, and released in onDestroy.
     */
    Dialog dialog;

    /**
     * Reused for each navigation Intent this activity starts.
     */
    private Intent intent;

    // goes back to the file browser
    final void goBack()
    {
        // onKeyDown finishes this activity right after calling this, so the viewer does not stay
        // under DirContent.
        intent = new Intent(NoteEncViewer.this, DirContent.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // show the note name above the text
        String title = AppUtils.currentFileName;
        // Only the last extension is stripped: "a.b.txt" gives "a.b". A name whose only dot is at
        // index 0 stays whole.
        int ext = title.lastIndexOf(".");
        if (ext > 0)
        {
            title = title.substring(0, ext);
        }

        setContentView(R.layout.noteencviewer);

        LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.main);
        bodyLayout.setBackgroundColor(AppUtils.backgroundColor);

        TextView bodyView = (TextView) findViewById(R.id.body);
        // Title and text share one TextView, so the Linkify call below also scans the title line.
        bodyView.setText(title + "\n" + AppUtils.noteText);
        bodyView.setTextColor(AppUtils.noteTextColor);
        bodyView.setTextSize(AppUtils.noteTextSize);
        // Adds noteLineSpacing as extra space between lines. The multiplier of 1.0 keeps the
        // normal line height.
        bodyView.setLineSpacing(AppUtils.noteLineSpacing, 1.0f);
        bodyView.setLinkTextColor(AppUtils.linkColor);
        bodyView.setLinksClickable(true);
        // This must run after setText, because Linkify scans the current text and turns web URLs,
        // mail addresses and phone numbers into clickable spans.
        Linkify.addLinks(bodyView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

        Button help = (Button) findViewById(R.id.help);
        help.setTextColor(AppUtils.titleColor);
        help.setOnClickListener(new NoteEncViewerShowDialogListener(this));

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setTextColor(AppUtils.titleColor);
        cancel.setOnClickListener(new NoteEncViewerBackListener(this));

        // Built here and kept in the field, so the help button only has to show it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.diag_help);
        dialog.setTitle(getString(R.string.hlpenc1));
        ((TextView) dialog.findViewById(R.id.helptext)).setText(getString(R.string.enchelp));
        ((Button) dialog.findViewById(R.id.close)).setOnClickListener(
            new NoteEncViewerDismissDialogListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, Menu.FIRST, 1, R.string.help)
            .setIcon(android.R.drawable.ic_menu_help);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // Menu.FIRST is the single help item added in onCreateOptionsMenu. The "source" extra
        // names this viewer to HelpPage, and the viewer finishes afterwards.
        if (item.getItemId() == Menu.FIRST)
        {
            intent = new Intent(NoteEncViewer.this, HelpPage.class);
            Bundle extras = new Bundle();
            extras.putString("source", "NoteEncViewer");
            intent.putExtras(extras);
            startActivityForResult(intent, 1);
            finish();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press is handled. Repeats from a held key fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            // When an exit is pending, DirContent is not reopened and the flag is reset instead.
            // Either way the activity finishes.
            if (!AppUtils.exitRequested)
            {
                goBack();
            }
            else
            {
                AppUtils.exitRequested = false;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // A dialog still showing is dismissed before the reference is dropped, so its window does
        // not outlive the activity.
        if (dialog != null)
        {
            if (dialog.isShowing())
                dialog.dismiss();

            dialog = null;
        }
    }

    @Override
    protected void onStop()
    {
        // While an exit is requested, leaving the screen also finishes this activity.
        if (AppUtils.exitRequested)
        {
            finish();
        }

        super.onStop();
    }
}
