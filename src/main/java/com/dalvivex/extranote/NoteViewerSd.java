/*
 * Views a note file from AppUtils.currentNotesDir and AppUtils.currentFileName, much like
 * NoteViewer, but makes links only from web addresses, emails and three phone-number patterns. The
 * copy button saves AppUtils.noteText into app-private storage under the same name, then copies
 * that file into the AppUtils.selectedName directory without overwriting an existing file. Errors
 * show a "Cannot access file" toast, go back to SDcardList and finish, which is also what the back
 * key does. Help and delete dialogs are built once in onCreate and dismissed in onDestroy.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.regex.Pattern;

public class NoteViewerSd extends Activity
{
    AlarmDatabase helper;
    NotificationManager notificationManager;
    
    Cursor cursor;
    
    private Intent intent;
    
    public static TextView bodyView;
    
    Dialog helpDialog;
    Dialog deleteDialog;
    
    int notificationId = 0;
	
    private String text = "";
                    
	FileInputStream fis = null;
	
    /**
     * Three digits, a hyphen with optional spaces either side, then four digits, e.g. "123-4567"
     * or "123 - 4567".
     */
    Pattern sevenDigitPhone = 
        Pattern.compile("\\d{3}\\ *?[\\-]\\ *?\\d{4}");
  
    /**
     * Two hyphenated groups as above, e.g. "123-456-7890".
     */
    Pattern tenDigitPhone = 
        Pattern.compile(
            "\\d{3}\\ *?[\\-]\\ *?\\d{3}\\ *?[\\-]\\ *?\\d{4}");

    /**
     * Three digits in parentheses, e.g. "(123)456-7890" or "(123) 456 - 7890".
     */
    Pattern parenPhone = 
            Pattern.compile(
                "\\(\\d{3}[\\)]\\ *?\\d{3}\\ *?[\\-]\\ *?\\d{4}");
    
    /**
     * Matches whole words with an inner capital, e.g. "NoteViewer" as "N", "ote", "V", "iewer".
     */
    Pattern camelCaseWord = 
        Pattern.compile("\\b[A-Z]+[a-z0-9]+[A-Z][A-Za-z0-9]+\\b");
    
    TextView helpText;
    TextView warningText; 
    
	FileOutputStream fos		= null;
	OutputStreamWriter osw 		= null;
	InputStreamReader isr 		= null;
    
	/**
	 * Reads the private file written by saveNote and streams it in 1024-byte chunks through an
	 * 8000-byte buffered stream. currentNotesDir is created if missing, but the target file goes
	 * in selectedName. An existing target file is never overwritten; the othernote toast is shown
	 * instead.
	 */
	private void copyToSdCard() throws IOException
	{
		//copy to SD card
		fis = this.openFileInput(AppUtils.currentFileName);

		if(!AppUtils.currentNotesDir.exists())
        {
            AppUtils.currentNotesDir.mkdirs();
        }

        File file = new File(
		    AppUtils.selectedName,
		    AppUtils.currentFileName);

		if(!file.exists())
		{
			file.createNewFile();
			BufferedOutputStream bos 
			    = new BufferedOutputStream(new FileOutputStream(file), 8000);
			
			// read input file and write to SD card
			byte[] array = new byte[1024];

            int len = 0;

            // read returns -1 at end of stream, so the loop stops there (or on a zero-length
            // read).
            while( 0 < (len = fis.read(array)))
            {
                bos.write(array, 0, len);
            }
		    
            bos.flush();
            bos.close();
            fis.close();
		    
            // The toast shows the target path, e.g. "dir/a.txt" for selectedName "dir" and file
            // "a.txt".
            AppUtils.showToast(this,
			    AppUtils.selectedName+"/"+AppUtils.currentFileName);
		}
		else
		{
		    AppUtils.showToast(this, getString(R.string.othernote));	
        }
	}
	
    final void startSdCardList()
    {
        intent = new Intent(NoteViewerSd.this, SDcardList.class);
    
        startActivityForResult(intent, 1);
    }
	
	/**
	 * Writes AppUtils.noteText, including the trailing space added in onCreate, over the private
	 * file of the same name, closes both streams, then copies it out. The copy step runs after the
	 * write block whether or not the write succeeded.
	 */
	public final void saveNote()
	{
	    FileOutputStream fos = null;
	    OutputStreamWriter osw = null;

	    try
	    {
	        fos = NoteViewerSd.this.openFileOutput(
                AppUtils.currentFileName,
			    Context.MODE_PRIVATE);

            osw = new OutputStreamWriter(fos);
            osw.write(AppUtils.noteText);
            osw.flush();
        }
	    catch(Exception e)
        {
            AppUtils.showToast(this, "Cannot access file");
            startSdCardList();
            finish();
        }
	    finally
	    {
	        try
	        {
                if(osw != null)
                    osw.close();
                if(fos != null)
                    fos.close();
            }
	        catch (IOException e)
            {
                AppUtils.showToast(this, "Cannot access file");
                startSdCardList();
                finish();
            }
	    }

		// once IO is completed, copy file to SD card
        try
        {
            copyToSdCard();
        }
        catch (IOException e)
        {
            AppUtils.showToast(this, "Cannot access file");
            startSdCardList();
            finish();
        }
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		notificationManager = (NotificationManager)
			getSystemService(Context.NOTIFICATION_SERVICE);

		helper = new AlarmDatabase(this);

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
            AppUtils.showToast(this, "Cannot access file");
			startSdCardList();
            finish();
		}
		catch(IOException e)
		{
            AppUtils.showToast(this, "Cannot access file");
			startSdCardList();
            finish();
		}

        // The same trailing space as in NoteViewer; unlike there, no file-name header is
        // prepended.
        text += " ";

		AppUtils.noteText = text;

		setContentView(R.layout.noteviewersd);

        bodyView = (TextView) findViewById(R.id.body);
    	bodyView.setText(text);

		bodyView.setTextSize(AppUtils.noteTextSize);
		bodyView.setLineSpacing(AppUtils.noteLineSpacing, 1.0f);
		bodyView.setTextColor(AppUtils.noteTextColor);
        bodyView.setLinkTextColor(AppUtils.linkColor);
        bodyView.setLinksClickable(true);

		try
	    {
            // Web and email links come first, then each phone pattern gets the "tel:" scheme
            // prefixed to the matched text, e.g. "tel:123-4567".
            Linkify.addLinks(bodyView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            Linkify.addLinks(bodyView, sevenDigitPhone, "tel:");
            Linkify.addLinks(bodyView, tenDigitPhone, "tel:");
            Linkify.addLinks(bodyView, parenPhone, "tel:");
        }
		catch (Exception ex)
		{
			startSdCardList();
            finish();
		}

		Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(
            new NoteViewerSdCloseListener(this));
        
        Button copy = (Button) findViewById(R.id.copy);
        copy.setOnClickListener(
            new NoteViewerSdSaveAndCloseListener(this));
        
        Button help = (Button) findViewById(R.id.help);
        help.setOnClickListener(
            new NoteViewerSdHelpListener(this));
        
        Button delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(
            new NoteViewerSdDeletePromptListener(this));

		// The help dialog's text view is kept in helpText so code outside onCreate can fill it.
		helpDialog = new Dialog(this);

		helpDialog.setContentView(R.layout.diag_help);

        helpText = (TextView)
            helpDialog.findViewById(R.id.helptext);
		
		Button closehelp = (Button) helpDialog.findViewById(R.id.close);
        closehelp.setOnClickListener(
            new NoteViewerSdDismissHelpListener(this));
        
        // Delete confirmation dialog; its buttons go to the confirm and cancel listener classes,
        // and warningText holds its message view.
        deleteDialog = new Dialog(this);
        
        deleteDialog.setContentView(R.layout.diag_delete);
        deleteDialog.setTitle(getString(R.string.warning));
        
        warningText = (TextView)
            deleteDialog.findViewById(R.id.warndel);
        
        ((Button) deleteDialog.findViewById(R.id.delete)).setOnClickListener(
            new NoteViewerSdConfirmDeleteListener(this));
        
        ((Button) deleteDialog.findViewById(R.id.cancel)).setOnClickListener(
            new NoteViewerSdCancelDeleteListener(this));
       
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(helpDialog != null)
        {
            if(helpDialog.isShowing())
                helpDialog.dismiss();

            helpDialog = null;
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
            // Back always returns to SDcardList; there is no exit-request check as in NoteViewer.
            startSdCardList();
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

}
