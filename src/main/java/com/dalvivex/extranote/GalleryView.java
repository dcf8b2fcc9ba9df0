package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/* GalleryView.java
 * Shows the images of the current directory in a gallery.
 * Features: - the selected image is shown in a large image view
 *           - the selected image can be opened in Painter for editing
 *           - the selected image can be deleted (a dialog window asks before)
 *           - the selected image can be mailed (a dialog window is opened)
 *           - an image from the SD card can be imported into the app
 */
public class GalleryView extends Activity 
{

	/**
	 * The layout and listener fields are set in onCreate only when at least one image is found;
	 * with no images the activity finishes straight away.
	 */
	Gallery gallery;
	ImageView imageView;	
	Dialog deleteDialog;
	Dialog mailDialog;	
	Dialog helpDialog;	
	TextView warningText;
	TextView helpText;
	Button editButton;
	Button cancelButton;
	Button deleteButton;
	Button copyButton;
	Button mailButton;	
	private Button mailCancelButton;
	Button helpButton;
	ProgressDialog progressDialog;
	ImageLoaderThread loadingThread;
	Intent intent;
	Bundle extras;
	String source = "---";
	String filePath = "";
 
	int slotCounter = 0;
	int imageCount = 0;
	int loadedCount = 0;
	int decodeCounter = 0;
	int thumbWidth = 120; // the width of the thumbnail images
	int thumbHeight = 100;
	int screenHeight;
	int screenWidth;
	int fileCount;
	int fileIndex;
	int selectedIndex;
	
	boolean reloadPending = false;
	boolean imageSelected = false;
	
	/**
	 * This is read once, when the activity object is constructed, so a later change of
	 * AppUtils.currentNotesDir does not affect this gallery.
	 */
	File galleryDir = AppUtils.currentNotesDir;
	File[] files;
	File currentFile;
	String fileName;

	Bitmap[] bitmaps; // the bitmaps to show in the list
	Bitmap[] tempBitmaps;
	/**
	 * Only image files get a gallery slot, so positions translates a gallery index into an index
	 * of files, which can also hold other entries.
	 */
	int[] positions; // the chosen position (file item) in files array (all files)
	int[] tempPositions;
	
	final Handler handler = new GalleryProgressHandler(this); // initialize the thread messages handler

	
	/* Show the content of the current records directory
	 */
	final void openDirContent()
	{
		intent = new Intent(GalleryView.this, DirContent.class);
		startActivityForResult(intent, 1);
	}

	
	/* Show the image at the given gallery position in the image view
	 * Parameter: index of the image in the positions array
	 */
	final void showImage(int position)
	{
		// Until loadedCount reaches imageCount the thumbnails are still being decoded, and only a
		// toast is shown.
		if (loadedCount == imageCount) 
		{
			try
			{
				imageSelected = true;
				// position is a gallery index, not an index into files.
				fileIndex = positions[position]; // index of the files array
				currentFile = files[fileIndex]; // the current record filename
				if(currentFile.exists())
				{
					try 
					{
						filePath = files[fileIndex].getPath();
						// With no slash in the path, lastIndexOf gives -1 and the whole path
						// becomes the name.
						int slash = filePath.lastIndexOf("/");
						fileName = filePath.substring(slash + 1);    
					
						// The large view is decoded for the full display size.
						Display display = getWindowManager().getDefaultDisplay();
						int width = display.getWidth();  
						int height = display.getHeight();
						displayFile(currentFile, width, height); // show the image				
					}
					catch (Exception exc)
					{
						// Any failure returns to the notes directory list and closes the gallery,
						// the same recovery used throughout this class.
						AppUtils.currentNotesDir = AppUtils.notesDir;
						openDirContent();
						finish();
					}
				}
				else
				{
					// If the file was removed since the list was read, the view is left empty
					// instead of showing a stale image.
					imageView.setImageBitmap(null); // removes the current visible bitmap content
					AppUtils.showToast(this, getString(R.string.filedel));	
				}
			}
			catch (Exception exc)
			{
				AppUtils.currentNotesDir = AppUtils.notesDir;
				openDirContent();
				finish();
			}
		}
		else // wait for the image content loading
		{
			AppUtils.showToast(this, getString(R.string.loadingimg));
		}
	}

	
	/* Decode the image of a file scaled down and store it in the bitmap list
	 * Parameter: the file, the target size and the index in the bitmap list
	 */
	final void loadBitmap(File file, int width, int height, int index)
	{
		int scale;
		BitmapFactory.Options options;
		
		try
		{
			options = new BitmapFactory.Options();
			// The first pass reads only outWidth and outHeight, so no pixel memory is allocated
			// and decodeFile returns null.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			// The test is on pixel count: at least 8192 pixels, e.g. 128 x 64, get a sample size;
			// smaller images decode at full size.
			if (options.outHeight * options.outWidth * 2 >= 16384) // only scale down larger images
			{
				// For a landscape target the height ratio decides, otherwise the width ratio.
				if(width >= height)
				{
				  scale = options.outHeight / height;
				}
				else
				{
				  scale = options.outWidth / width;
				}
				// The ratio is rounded down to a power of two: 3000 / 800 = 3 gives 2, a half-size
				// decode. A ratio of 1 gives 1 and a ratio of 0 gives 0, and both decode at full
				// size.
				scale = (int)Math.pow(2d, Math.floor(Math.log(scale) / Math.log(2d)));
				options.inSampleSize = scale;
			}
			// This must be reset, otherwise the second decode would again return no bitmap.
			options.inJustDecodeBounds = false; // decode bitmap with inSampleSize set
			options.inTempStorage = new byte[256];
			// decodeFile returns null for a file it cannot decode, and the slot then stays empty.
			bitmaps[index] = BitmapFactory.decodeFile(file.getPath(), options);
		}
		catch (Exception exc)
		{
			AppUtils.currentNotesDir = AppUtils.notesDir;
			openDirContent();
			finish();
		}
	}

	
    /* Display the chosen photo (file item) in the imageview
     * Called from: showImage
     */
    final void displayFile(File file, int screenWidth, int screenHeight)
    {
    	int scale;
    	BitmapFactory.Options options;
    	Bitmap bitmap;
    	
    	try
    	{
    		// determine how much to scale down the image
    		options = new BitmapFactory.Options();
    		options.inJustDecodeBounds = true;
    		BitmapFactory.decodeFile(file.getPath(), options);
    		// This uses the same sizing rule as loadBitmap, with the display size as the target.
    		if (options.outHeight * options.outWidth * 2 >= 16384) // only scale down larger images
    		{
    			if(screenWidth >= screenHeight)
    			{
    			  scale = options.outHeight / screenHeight;
    			}
    			else
    			{
        		  scale = options.outWidth / screenWidth;
    			}
    			scale = (int)Math.pow(2d, Math.floor(Math.log(scale) / Math.log(2d)));
    			options.inSampleSize = scale;
    		}
    		options.inJustDecodeBounds = false; // decode bitmap with inSampleSize set
    		options.inTempStorage = new byte[256];
    		bitmap = BitmapFactory.decodeFile(file.getPath(), options);
    		imageView.setImageBitmap(bitmap); // transfer the bitmap to the imageview
    	}
    	catch (Exception exc)
    	{
			AppUtils.currentNotesDir = AppUtils.notesDir;
			openDirContent();
			finish();
    	}
    }
    
    
	/* Show the list of the SD card
	 */
	final void openSdCardList()
	{
		startActivityForResult(new Intent(GalleryView.this, SDcardList.class), 1);
	}

	
	/* Open the current image in Painter for editing
	 */
	final void openPainter()
	{
		AppUtils.currentFileName = fileName;
		Intent paintIntent = new Intent(GalleryView.this, Painter.class);
		extras = new Bundle();
		extras.putBoolean("newPaint", false);
		extras.putString("source", "DirContent");
		paintIntent.putExtras(extras);
		startActivityForResult(paintIntent, 1);
	}

	
	/* Collect the names of all visible image files of the directory
	 */
	final void collectImageNames()
	{
		int count = 0;
		
		// The array is sized by the count from onCreate, and the name filter below matches the one
		// used there, so names fill it in files order.
		AppUtils.fileNames = new String[imageCount];
		for(int i = 0; i < files.length; i++)
		{
			try
			{
				String path = files[i].getPath();
				String name = path.substring(path.lastIndexOf("/") + 1);
				// Names starting with a dot are skipped, and only exact lower- or upper-case
				// extensions match, so ".Jpg" is not listed.
				if(!name.startsWith(".") && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif")
					|| path.endsWith(".JPG") || path.endsWith(".PNG") || path.endsWith(".GIF")))
				{
					path.lastIndexOf("/");
					AppUtils.fileNames[count] = name;
					count++;
				}
			}
			catch(Exception e)
			{
				AppUtils.currentNotesDir = AppUtils.notesDir;
				openDirContent();
				finish();
			}
		}
	}

	
	/* Import the current image into the app directory:
	 * either as a scaled JPEG copy or by moving the file
	 */
	final void importImage()
	{
		// The selection is published to AppUtils first, because both import paths below read it
		// from there.
		AppUtils.currentDir = currentFile;
		AppUtils.currentFileName = fileName;
		try
		{
			// Any mode other than "keep" moves the file.
			if(AppUtils.keepPolicy.equals("keep"))
			{
				// keep the original and save a scaled copy
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// The path is rebuilt from parent and name, which gives the path of currentFile.
				BitmapFactory.decodeFile(AppUtils.currentDir.getParent() + "/" + AppUtils.currentFileName, options);
				Display display = getWindowManager().getDefaultDisplay();
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
				// This uses the same sizing rule as displayFile; the display size goes into the
				// screenWidth and screenHeight fields.
				if (options.outHeight * options.outWidth * 2 >= 16384) // only scale down larger images
				{
					int scale;
					if(screenWidth >= screenHeight)
					{
					  scale = options.outHeight / screenHeight;
					}
					else
					{
					  scale = options.outWidth / screenWidth;
					}
					options.inSampleSize = (int)Math.pow(2d, Math.floor(Math.log(scale) / Math.log(2d)));
				}
				options.inJustDecodeBounds = false;
				options.inTempStorage = new byte[256];
				Bitmap bitmap = BitmapFactory.decodeFile(AppUtils.currentDir.getParent() + "/" + AppUtils.currentFileName, options);
				// The copy keeps the source name inside selectedName; an existing file of that name
				// is overwritten, since FileOutputStream truncates it.
				File file = new File(AppUtils.selectedName, AppUtils.currentFileName);
				if(!file.exists())
				{
					file.createNewFile();
				}
				BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file), 8000);
				// The copy is always written as JPEG at quality 90, whatever the source format
				// was.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				stream.flush();
				stream.close();
				// The bitmap is only needed for the copy, so its pixel memory is released at once.
				bitmap.recycle();
			}
			else
			{
				// move the original file
				File file = new File(AppUtils.selectedName, AppUtils.currentFileName);
				// renameTo moves the file rather than copying it, so on success the original is
				// gone from its old directory.
				AppUtils.currentDir.renameTo(file);
			}
		}
		catch(Exception e)
		{
			AppUtils.currentNotesDir = AppUtils.notesDir;
			openDirContent();
			finish();
		}
	}

	
	/* Remove the selected image from the gallery lists and show the next one
	 */
	final void removeImage()
	{
		if(imageCount > selectedIndex)
		{
			for(int pos = selectedIndex; pos < imageCount; pos++)
			{
				bitmaps[pos] = bitmaps[pos + 1];
				positions[pos] = positions[pos + 1];
			}
		}
		if(imageCount > 1)
		{
			// The arrays are rebuilt with length imageCount; with one image or none left, length 1
			// is kept so that index 0 stays valid.
			tempBitmaps = new Bitmap[imageCount];
			tempPositions = new int[imageCount];
			for(int i = 0; i < imageCount; i++)
			{
				tempBitmaps[i] = bitmaps[i];
				tempPositions[i] = positions[i];
			}
			bitmaps = new Bitmap[imageCount];
			positions = new int[imageCount];
			for(int i = 0; i < imageCount; i++)
			{
				bitmaps[i] = tempBitmaps[i];
				positions[i] = tempPositions[i];
			}
		}
		else
		{
			tempBitmaps = new Bitmap[1];
			tempPositions = new int[1];
			tempBitmaps[0] = bitmaps[0];
			tempPositions[0] = positions[0];
			bitmaps = new Bitmap[1];
			positions = new int[1];
			bitmaps[0] = tempBitmaps[0];
			positions[0] = tempPositions[0];
		}
		// A new adapter makes the gallery read the rebuilt bitmaps and positions arrays.
		gallery.setAdapter(new GalleryImageAdapter(this, this));
		// If the removed slot was the last one, selectedIndex steps back one so it stays inside
		// the list.
		if(imageCount > selectedIndex)
		{
			showImage(selectedIndex);
			gallery.setSelection(selectedIndex);
		}
		else
		{
			selectedIndex--;
			showImage(selectedIndex);
			gallery.setSelection(selectedIndex);
		}
		gallery.clearDisappearingChildren();
		gallery.refreshDrawableState();
	}

	
	/* Open the mail list to send the image
	 */
	final void openMailList()
	{
		intent = new Intent(GalleryView.this, MailList.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "paint");
		bundle.putString("msg", " ");
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
		// The gallery closes right away, so the result of MailList is not delivered to this
		// activity.
		finish();
	}


	/* Start a loading pass from the first file (runs on the loader thread, touches no view)
	 */
	final void prepareRun()
	{
		decodeCounter = 0;
		slotCounter = 0;
		loadedCount = 0;
	}


	/* Stop the loader: end its pass and close the "loading" message
	 */
	final void removeLoader()
	{
		loadingThread.running = 0;
		decodeCounter = fileCount;
		progressDialog.dismiss();
	}


	/* Drop the current selection and its large image before a new one is chosen
	 */
	final void resetView()
	{
		imageSelected = false;
		imageView.setImageBitmap(null);
	}


	/* Load all thumbnails again with a new loader thread
	 */
	final void reloadImages()
	{
		reloadPending = false;
		removeLoader();
		loadingThread = new ImageLoaderThread(this, handler);
		loadingThread.start();
	}

    
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// A fresh adapter makes the gallery rebuild its item views after the configuration change.
		gallery.setAdapter(new GalleryImageAdapter(this, this));
	}	

	
	@Override
	/** Construct the view of this Activity */
	public void onCreate(Bundle state)
	{
		int i;
		
		super.onCreate(state);
		// requestWindowFeature must come before setContentView, which the layout branches below
		// call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		extras = getIntent().getExtras();
		if(extras != null)
		{
		  source = extras.getString("source");
		}
		// files keeps the listFiles order, and positions and showImage index into this array.
		files = galleryDir.listFiles();
		fileCount = files.length;
		imageCount = 0;
		for(i = 0; i < files.length; i++)
		{
			filePath = files[i].getPath();
			// Only regular files are counted, so subdirectories never get a slot.
			if(files[i].isFile())
			{
				try
				{
					int slash = filePath.lastIndexOf("/");
					String name = filePath.substring(slash + 1);    
					// Hidden names are never counted, and only exact lower- or upper-case
					// extensions are, as in collectImageNames.
					if(!name.startsWith("."))
					{
						if(filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".gif")
							|| filePath.endsWith(".JPG") || filePath.endsWith(".PNG") || filePath.endsWith(".GIF"))
						{
							imageCount++;	
						}
					}
				}
				catch(Exception e)
			    {
			    	AppUtils.currentNotesDir = AppUtils.notesDir;
					openDirContent();
					finish();
			    }
			}
		}
		if(imageCount > 0)
		{
		    // Both arrays hold one slot per counted image.
		    bitmaps = new Bitmap[imageCount];
		    positions = new int[imageCount];
			// The first showDialog call for 456 goes through onCreateDialog, which also starts the
			// loading thread.
			showDialog(456);   // show the "loading" message
			
			// The caller decides the layout and the buttons: gallery_view1 when opened from
			// DirContent, gallery_view2 when opened from SDcardList.
			if(source.equals("DirContent"))
			{
			    setContentView(R.layout.gallery_view1);
			    ((LinearLayout) findViewById(R.id.mainlayout)).setBackgroundColor(AppUtils.backgroundColor);
			    gallery = (Gallery) findViewById(R.id.Gallery01);
			    
				// configure the edit button
				editButton = (Button)findViewById(R.id.paintedit);
				editButton.setTextColor(AppUtils.titleColor);
				editButton.setOnClickListener(new GalleryEditListener(this)); // add the click listener for the button
				// Every action button starts hidden.
				editButton.setVisibility(View.GONE);
			  
				// configure the cancel button
				cancelButton = (Button)findViewById(R.id.paintcancel);
				cancelButton.setTextColor(AppUtils.titleColor);
				cancelButton.setOnClickListener(new GalleryExitListener(this)); // add the click listener for the button
				cancelButton.setVisibility(View.GONE);

				// configure the delete button
				deleteButton = (Button)findViewById(R.id.paintdelete);
				deleteButton.setTextColor(AppUtils.titleColor);
				deleteButton.setOnClickListener(new GalleryDeletePromptListener(this)); // add the click listener for the button
				deleteButton.setVisibility(View.GONE);
				
				// configure the mail button
				mailButton = (Button)findViewById(R.id.mailImg);
				mailButton.setTextColor(AppUtils.titleColor);
				mailButton.setOnClickListener(new ScanImagesClickListener(this)); // add the click listener for the button
				mailButton.setVisibility(View.GONE);
			}
		    
			if(source.equals("SDcardList"))
			{
			    setContentView(R.layout.gallery_view2);
			    ((LinearLayout) findViewById(R.id.mainlayout)).setBackgroundColor(-10066330);
			    gallery = (Gallery) findViewById(R.id.Gallery01);

				// configure the copy button
				copyButton = (Button)findViewById(R.id.copyfoto);
				copyButton.setTextColor(Color.WHITE);
				copyButton.setOnClickListener(new RemoveImageClickListener(this)); // add the click listener for the button
				copyButton.setVisibility(View.GONE);			

				// configure the cancel button
				cancelButton = (Button)findViewById(R.id.paintcancel);
				cancelButton.setTextColor(Color.WHITE);
				cancelButton.setOnClickListener(new CloseGalleryClickListener(this)); // add the click listener for the button
				cancelButton.setVisibility(View.GONE);

				// configure the help button
				helpButton = (Button)findViewById(R.id.help);
				helpButton.setTextColor(Color.WHITE);
				helpButton.setOnClickListener(new GalleryHelpClickListener(this)); // add the click listener for the button
				helpButton.setVisibility(View.GONE);
			  
				// configure the delete button
				deleteButton = (Button)findViewById(R.id.paintdelete);
				deleteButton.setTextColor(Color.WHITE);
				deleteButton.setOnClickListener(new DeleteImageClickListener(this)); // add the click listener for the button
				deleteButton.setVisibility(View.GONE);
			}

			helpDialog = new Dialog(GalleryView.this);
			helpDialog.setContentView(R.layout.diag_help);  

			// configure the button for dismissing the help dialog
			helpText = (TextView)helpDialog.findViewById(R.id.helptext); // text view variable for the help dialog
			Button button = (Button)helpDialog.findViewById(R.id.close); // close the dialog window
			button.setOnClickListener(new DismissDialogClickListener(this)); // add the click listener for the button
			
			mailDialog = new Dialog(GalleryView.this);
			mailDialog.setContentView(R.layout.diagmail);

			// configure the buttons for the mailing dialog window
			button = (Button)mailDialog.findViewById(R.id.btnok);
			button.setOnClickListener(new GalleryDismissFinishListener(this)); // add the click listener for the button

			mailCancelButton = (Button)mailDialog.findViewById(R.id.btncancel);
			mailCancelButton.setOnClickListener(new GalleryDismissListener(this)); // add the click listener for the button

			button = (Button)mailDialog.findViewById(R.id.btnno);
			button.setOnClickListener(new GalleryShareListener(this)); // add the click listener for the button

			mailDialog.setTitle(getString(R.string.openmail));
				
			imageView = (ImageView)findViewById(R.id.ImageView01);
		
		    gallery.setOnItemClickListener(new GalleryItemClickListener(this)); // add the click listener for the gallery items
			
			// prepare the dialog to ask before deleting the picture
			deleteDialog = new Dialog(GalleryView.this);
			deleteDialog.setContentView(R.layout.diag_delete);  
			deleteDialog.setTitle(getString(R.string.warning));
			// configure the buttons for the delete dialog window
			warningText = (TextView)deleteDialog.findViewById(R.id.warndel); // text view variable for the delete warning dialog
			button = (Button)deleteDialog.findViewById(R.id.delete); // yes, delete the image
			button.setOnClickListener(new GalleryDeleteListener(this)); // add the click listener for the button
			button = (Button)deleteDialog.findViewById(R.id.cancel); // close the dialog window
			button.setOnClickListener(new GalleryCancelListener(this)); // add the click listener for the button
		}
		else
		{
			// With no images, the activity returns to the list it came from with a toast.
			if(source.equals("DirContent"))
			{
			  AppUtils.showToast(this, getString(R.string.nofoto));
			  openDirContent();
			  finish();
			}
			else
			{
			  AppUtils.showToast(this, getString(R.string.noimg));
			  openSdCardList();
			  finish();
			}
		}
	}

	   
	@Override
	/** Create the progress dialog used to load the images */
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		
		switch(id) 
		{
		  case 456:
		    progressDialog = new ProgressDialog(this);
		    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    progressDialog.setMessage(getString(R.string.loading));
		    // The thread starts only when the dialog is first created; later showDialog(456) calls
		    // reuse the cached dialog and start no new thread.
		    loadingThread = new ImageLoaderThread(this, handler); // loads the images and reports to the handler
		    loadingThread.start();
		    dialog = progressDialog;
		    break;
		  default:
		    dialog = null;
		}
		// For any other id this returns null, which makes showDialog throw.
		return dialog;
	}
	
	
	/** Stop the loading thread when the view is destroyed */
	@Override
	protected void onDestroy() 
	{
		// Open dialogs are dismissed before the activity goes, so no dialog window outlives it.
		if (deleteDialog != null) 
		{
		  if (deleteDialog.isShowing()) 
		  {
		    deleteDialog.dismiss();
		  }
		  deleteDialog = null;
		}
		if (mailDialog != null) 
		{
		  if (mailDialog.isShowing()) 
		  {
		    mailDialog.dismiss();
		  }
		  mailDialog = null;
		}
		if (helpDialog != null) 
		{
		  if (helpDialog.isShowing()) 
		  {
		    helpDialog.dismiss();
		  }
		  helpDialog = null;
		}
	    if (loadingThread != null) 
	    {
		  // dismissDialog throws if dialog 456 was never created; loadingThread is set only inside
		  // its creation, so this call is reached only after it.
		  dismissDialog(456);
		  loadingThread.running = 0;
	      loadingThread.running = 0;
	      // interrupt ends a sleep or wait of the thread with an exception.
	      loadingThread.interrupt();
	    }
	    super.onDestroy();
	}
	
	/* The back key returns to the list the gallery was opened from
	 * Parameter: the key code and event associated with the onKeyDown
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		boolean success;
		
		// Only the first event of a held key acts, so one press starts one list activity.
		if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0)
		{
			// Back starts the list of the caller and finishes this activity, instead of the
			// default back handling.
			if(source.equals("DirContent"))
			{
			  openDirContent();
              finish();
			}
			else
			{
			  openSdCardList();
              finish();
			}
			success = true; // key pressed and used
        }
        else 
        {
           success = super.onKeyDown(keyCode, keyEvent); // another key
        }
        return success;
    }	
	

}
