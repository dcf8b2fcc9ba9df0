/*
 * Shows a plain-text note file read from AppUtils.currentNotesDir and AppUtils.currentFileName,
 * with the name minus ".txt" as a header line. Colours, size and line spacing come from AppUtils,
 * and links are made clickable with Linkify. The raw text is published to AppUtils.noteText. The
 * buttons and the mail and delete dialogs are wired to listener classes that get this activity and
 * use the static helpers openEditor and openMailList. Back goes to DirContent unless
 * AppUtils.exitRequested is set, in which case the flag is cleared and the viewer simply finishes.
 */
package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class NoteViewer extends Activity
{
    AlarmDatabase helper;
    NotificationManager notificationManager;
    
    Cursor cursor;
    
    Intent intent;
    
    /**
     * Public and static, so it refers to the body view of the most recently created NoteViewer.
     */
    public static TextView bodyView;
    
    Dialog mailDialog;
    Dialog deleteDialog;
    
    int notificationId = 0;
	
    /**
     * Built up from the file's lines in onCreate, then given the file-name header; openMailList
     * sends this combined string.
     */
    String text = "";
                    
    Bundle extras;
    
    private Button okButton;
    private Button cancelButton;
    private Button noButton;
    
	FileInputStream fis = null;
	
	private NoteSettingsDialog busyDialog;

    TextView warningText;   
    
    /**
     * Called on back and on a Linkify failure unless an exit was requested.
     */
    final void startDirContent()
    {
        intent = new Intent(NoteViewer.this, DirContent.class);
    
        startActivityForResult(intent, 1);
    }
    
    // opens the current file in the note editor
    static void openEditor(NoteViewer viewer)
    {
        // Opens NoteWriter for the existing file ("new" set to false) and does not finish the
        // viewer, unlike NoteViewerDb.openEditor.
        viewer.intent = new Intent(viewer, NoteWriter.class);
        viewer.extras = new Bundle();
        viewer.extras.putBoolean("new", false);
        viewer.extras.putString("fileName", AppUtils.currentFileName);
        viewer.intent.putExtras(viewer.extras);
        viewer.startActivityForResult(viewer.intent, 1);
    }
    
    // passes the note text on to the mail list
    static void openMailList(NoteViewer viewer)
    {
        // The message includes the header line and the trailing space that onCreate adds.
        viewer.intent = new Intent(viewer, MailList.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "note");
        bundle.putString("msg", viewer.text);
        viewer.intent.putExtras(bundle);
        viewer.startActivityForResult(viewer.intent, 1);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		busyDialog = new NoteSettingsDialog(this);

		notificationManager = (NotificationManager)
			getSystemService(Context.NOTIFICATION_SERVICE);

		helper = new AlarmDatabase(this);

		// Each line is read without its terminator and given "\n", so a file with lines "a" and
		// "b" becomes "a\nb\n", whatever line endings it used.
		try
		{
			File filepath = new File(
			    AppUtils.currentNotesDir.getPath()
			    +"/"+AppUtils.currentFileName);

			FileInputStream fstream = new FileInputStream(filepath);
			BufferedReader br = new BufferedReader(new InputStreamReader(fstream));
			String strLine = new String();

			while ((strLine = br.readLine()) != null)
			{
				text += strLine + "\n";
			}
		}
		catch(FileNotFoundException e)
		{
            // finish() only schedules closing; the rest of onCreate still runs with whatever text
            // was read so far.
            AppUtils.showToast(this, "Cannot access file");
			finish();
		}
		catch(IOException e)
		{
            AppUtils.showToast(this, "Cannot access file");
			finish();
		}

        // A space is always appended, e.g. "a\nb\n" becomes "a\nb\n "; an empty or unreadable file
        // yields " ".
        text += " ";

		// AppUtils.noteText gets the body before the header is prepended.
		AppUtils.noteText = text;

        int fileNamePos = AppUtils.currentFileName.lastIndexOf(".txt");
		if(fileNamePos > 0)
		{
            // show the file name above the text
            text = AppUtils.currentFileName.substring(0, fileNamePos) + "\n" + text;
		}
		else
		{
		    // file has no .txt extension
		    finish();
		}

		// The layout is still set when finish() was called above, because onCreate does not return
		// early.
		setContentView(R.layout.noteviewer);
		
		LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.main);
		
		bodyView = (TextView) findViewById(R.id.body);
    	bodyView.setText(text);
		
		bodyLayout.setBackgroundColor(AppUtils.backgroundColor);
		bodyView.setTextColor(AppUtils.noteTextColor);
		
		bodyView.setTextSize(AppUtils.noteTextSize);
		bodyView.setLineSpacing(AppUtils.noteLineSpacing, 1.0f);
		bodyView.setLinkTextColor(AppUtils.linkColor);
		
		bodyView.setLinksClickable(true);
		
		try
	    {
	        // Linkify.ALL covers web addresses, emails, phone numbers and map addresses; on an
	        // exception the viewer navigates as the back key does and finishes.
	        Linkify.addLinks(bodyView, Linkify.ALL);
	    } 
		catch (Exception ex)
		{
            if(!AppUtils.exitRequested)
            {
                startDirContent();
            }
            else
            {
                AppUtils.exitRequested = false;
            }

            finish();
        }

		Button mail_b = (Button) findViewById(R.id.mail);
        mail_b.setTextColor(AppUtils.titleColor);
    	mail_b.setOnClickListener(
    	    new NoteViewerShowDialogListener(this));
    	
        Button cancel_b = (Button) findViewById(R.id.cancel);
        cancel_b.setTextColor(AppUtils.titleColor);
        cancel_b.setOnClickListener(
            new NoteViewerBackListener(this));

        Button editnote = (Button) findViewById(R.id.editnote);
        editnote.setTextColor(AppUtils.titleColor);
        editnote.setOnClickListener(
            new NoteViewerCloseListener(this));
        
        Button delete_b = (Button) findViewById(R.id.delete);
        delete_b.setTextColor(AppUtils.titleColor);
        delete_b.setOnClickListener(
            new NoteViewerDeletePromptListener(this));
        
		// Mail dialog with ok, cancel and no buttons, each handled by its own listener class.
		mailDialog = new Dialog(this);

		mailDialog.setContentView(R.layout.diagmail);

		okButton = (Button) mailDialog.findViewById(R.id.btnok);
		okButton.setOnClickListener(
		    new NoteViewerDismissAndCloseListener(this));
        
		cancelButton = (Button) mailDialog.findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(
            new NoteViewerDismissListener(this));
        
		noButton = (Button) mailDialog.findViewById(R.id.btnno);
		noButton.setOnClickListener(
		    new NoteViewerMailNoListener(this));

		mailDialog.setTitle(getString(R.string.openmail));

        deleteDialog = new Dialog(this);
        
        deleteDialog.setContentView(R.layout.diag_delete);
        deleteDialog.setTitle(getString(R.string.warning));
        
        // Kept as a field so code outside onCreate can reach the delete dialog's warning text.
        warningText = (TextView)
            deleteDialog.findViewById(R.id.warndel);
        
        ((Button) deleteDialog.findViewById(R.id.delete)).setOnClickListener(
            new NoteViewerConfirmDeleteListener(this));
        
        ((Button) deleteDialog.findViewById(R.id.cancel)).setOnClickListener(
            new NoteViewerCancelDeleteListener(this));
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the value matched in onMenuItemSelected to open the help page.
        menu.add(0, 1, 1, R.string.help)
            .setIcon(android.R.drawable.ic_menu_help);
        return true;
    }
	
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(busyDialog != null)
        {
            if(busyDialog.isShowing())
                busyDialog.dismiss();

            busyDialog = null;
        }

        if(mailDialog != null)
        {
            if(mailDialog.isShowing())
                mailDialog.dismiss();

            mailDialog = null;
        }
        
        if(deleteDialog != null)
        {
            if(deleteDialog.isShowing())
                deleteDialog.dismiss();

            deleteDialog = null;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean consumed = false;

        // catch back button
        if((keyCode == KeyEvent.KEYCODE_BACK)
            && (event.getRepeatCount() == 0))
        {
            // A pending exit is consumed here: the flag is reset and no DirContent is started, so
            // only this viewer closes.
            if(!AppUtils.exitRequested)
            {
                startDirContent();
            }
            else
            {
                AppUtils.exitRequested = false;
            }

            finish();

            consumed = true;
        }
        else
        {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        boolean consumed = false;

        switch(item.getItemId())
        {
            case 1:
                // Handle help item selection
                intent = new Intent(NoteViewer.this, HelpPage.class);
                // The "source" extra tells HelpPage which screen opened it; the viewer finishes
                // after starting it.
                extras = new Bundle();
                extras.putString("source", "NoteViewer");
                intent.putExtras(extras);
                startActivityForResult(intent, 1);                      
                finish();
                consumed = true;
                break;

            default:
                consumed = super.onMenuItemSelected(featureId, item);
                break;
        }

        return consumed;
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onStop()
    {
        // Unlike NotePicker, the viewer finishes on stop only while an exit is requested, and
        // otherwise stays alive in the background.
        if(AppUtils.exitRequested)
        {
            finish();
        }

        super.onStop();
    }
}
