package com.dalvivex.extranote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hosts the drawing canvas, its button menu and its dialogs. Everything in the layout is built in
 * setupScreen, which runs on create and again after every configuration change.
 */
public class Painter extends Activity{
	public static int toolMode = 0;
	public static int glareColor;
	
	public static int stampResId; 
	public static float penWidth; 
	Paint eraserPaint;
	public static int glareAlpha = 255;
	
	public static NoteCanvasView paintView;
	PaintLineDialog paintMenu;
	PaintTextDialog textMenu;
	private IconDialog optionsDialog;

	public static Paint fillPaint;
	public static Paint strokePaint;
	Bundle extras;

	public static Button drawButton;

	public static Button writeButton;
	public static Button redoButton;
	public static Button undoButton;
	public static Button eraserButton;
	public static Button zoomMoveButton;
	public static Button saveButton;

	private View menuView;
	private ViewGroup.LayoutParams menuLayoutParams;
	private LayoutInflater inflater;
	Bitmap undoBitmap;
	Bitmap tempBitmap;
	Bitmap redoBitmap;
    BitmapDrawable[] bitmapDrawables; 
	
	private Button cancelButton;
	private Button exitButton;
	private Button resetOkButton;
	private Button resetCancelButton;
	
	Dialog resetDialog;
	Dialog zoomMoveDialog;
	Dialog saveDialog;
	
    Path drawPath;
    public boolean newPaint = true;
    NoteStore noteStore;
    EditText nameInput;
    String noteName; 
    Bitmap bitmap;
    private int orientation;
    private Display display;
    private Intent intent;
    String source;
    boolean isSaving = true;
    boolean spacer = false;
    private String blankText = " ";
    public static StaticLayout textLayout;
	public static TextPaint textPaint;
	int firstLaunch = 1;
	
	// screen size
		int screenWidth;
		int screenHeight;
		
		int historyIndex;
		// Undo history depth: NoteCanvasView keeps historyDepth + 1 full copies of the note
		// (slots 0..historyDepth), so it is set before the canvas is constructed.
		int historyDepth = 3;
	
	/**
	 * Called with paintView already created; onCreate constructs it and the AppUtils paint settings
	 * first. Any exception shows a toast and leaves the screen.
	 */
	private void setupScreen(){
		try{
			// Determine the screen width, height, and orientation. 
	        display = ((WindowManager) getSystemService(WINDOW_SERVICE))
	        .getDefaultDisplay();
	        orientation = display.getOrientation();

	        // AppUtils.screenWidth receives the display width and AppUtils.screenHeight the height; the
	        // screen fields below copy them.
	        AppUtils.screenWidth = display.getWidth();
	        AppUtils.screenHeight = display.getHeight();
			
	        // Screen size fields are filled before loadImage runs. While isSaving is set, every
	        // rotation reloads the image too, because onConfigurationChanged comes back through
	        // here.
	        if(  isSaving ){
				screenHeight = AppUtils.screenHeight;
				screenWidth = AppUtils.screenWidth;
				paintView.loadImage();
			}
			// The canvas becomes the content view first; the menu is added on top of it later with
			// addContentView.
			setContentView(paintView);
			// Menu
			paintMenu = new PaintLineDialog (this, orientation);
			textMenu = new PaintTextDialog (this, orientation);
			optionsDialog = new IconDialog (this);

			//Zoom Move
			zoomMoveDialog = new Dialog(this);
			// Only ROTATION_0 takes the portrait layout; every other rotation uses the _la
			// variant. The same rule picks the menu layout below.
			if (orientation == Surface.ROTATION_0){
				zoomMoveDialog.setContentView(R.layout.diagzoomove);
			}
			else{
				zoomMoveDialog.setContentView(R.layout.diagzoomove_la);
			}// end if/else
			Button btnZoom = (Button) zoomMoveDialog.findViewById(R.id.btnzoom);
			btnZoom.setOnClickListener(new SelectSlideModeClick(this));
			
			Button btnMove = (Button) zoomMoveDialog.findViewById(R.id.btnmove);
			btnMove.setOnClickListener(new SelectMoveModeClick(this));
			
			Button btnReset = (Button) zoomMoveDialog.findViewById(R.id.btnreset);
			btnReset.setOnClickListener(new ResetCanvasClick(this));
			
			Button btnResize = (Button) zoomMoveDialog.findViewById(R.id.btnresize);
			btnResize.setOnClickListener(new SwitchToNextPanelClick(this));
			
			Button btnCrop = (Button) zoomMoveDialog.findViewById(R.id.btncrop);
			btnCrop.setOnClickListener(new SelectAreaModeClick(this));
			
			// cancelButton is reassigned for the save dialog further down. The zoom dialog keeps
			// its listener, but the field ends up holding the save dialog's button.
			cancelButton = (Button) zoomMoveDialog.findViewById(R.id.btncancel);
			cancelButton.setOnClickListener(new DismissOptionsClick(this));

			
			resetDialog = new Dialog(this);
			resetDialog.setContentView(R.layout.diagreset);
			
			resetOkButton = (Button) resetDialog.findViewById(R.id.resetok);
			resetOkButton.setOnClickListener(new ToggleImageClick(this));
							
			resetCancelButton = (Button) resetDialog.findViewById(R.id.resetcancel);
			resetCancelButton.setOnClickListener(new DismissResetClick(this));
			resetDialog.setTitle(getString(R.string.resetcanvas));
			
			// "Save As" dialog
			saveDialog = new Dialog(this);
			saveDialog.setContentView(R.layout.diagsavepaint);

			nameInput = (EditText) saveDialog.findViewById(R.id.txt);
			nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
			
			int position;
			
			try{
				// For an existing note the name is the file name without its extension, e.g.
				// "trip.png" gives position 4 and "trip". A name that is only the extension gives
				// 0, and one with no ".jpg" gives -1; both close the activity.
				if( newPaint != true ){
					if (AppUtils.currentFileName.endsWith(".png") ){
						position = AppUtils.currentFileName.lastIndexOf(".png");
					}
					else{
						position = AppUtils.currentFileName.lastIndexOf(".jpg");
					}// end if/else jpg, png
					
						if(position > 0){
							noteName = AppUtils.currentFileName.substring(0, position);
						}
						else{
							finish();
						}// end if/else name
					
					
				}
				else{
					// A new note is named by the current timestamp, and the user can edit that
					// name in the save dialog.
					noteName = AppUtils.currentTimestamp();
				}// end if/else new note
			}// end try
			catch(Exception m){
				finish();
			}// end catch
			
			nameInput.setText(noteName);

			// Both the save dialog and the menu layout use R.id.btnsave. This one is looked up on
			// saveDialog and the menu copy on the activity, so the two stay separate.
			saveButton = (Button) saveDialog.findViewById(R.id.btnsave);
			saveButton.setOnClickListener(new ComposeBitmapClick(this));

			cancelButton = (Button) saveDialog.findViewById(R.id.btncancel);
			cancelButton.setOnClickListener(new DismissDialogClick(this));

			exitButton = (Button) saveDialog.findViewById(R.id.btnexit);
			exitButton.setOnClickListener(new DismissAndFinishClick(this));

			saveDialog.setTitle(getString(R.string.saveas));

			
			// ---Menu---	        
			if(orientation == Surface.ROTATION_0){
				// The view is inflated without a root, so menuLayoutParams (wrap_content both
				// ways) decides its size when it is added.
				menuView = inflater.inflate(R.layout.paint_menu, null);
			}else{
				menuView = inflater.inflate(R.layout.paint_menu_la, null);
			}// end if/else
			
			getWindow().addContentView(menuView,menuLayoutParams);

			 // These lookups work only after menuView has been added to the window above.
			 drawButton= (Button) findViewById(R.id.btndraw);
			drawButton.setOnClickListener(new ShowPanelClick(this));

			writeButton = (Button) findViewById(R.id.btnwrite);
			writeButton.setOnClickListener(new ShowTextMenuClick(this));

			redoButton = (Button) findViewById(R.id.btnredo);
			redoButton.setOnClickListener(new PainterRedoListener(this));

			undoButton = (Button) findViewById(R.id.btnundo);
			undoButton.setOnClickListener(new UndoCanvasClick(this));

			eraserButton = (Button) findViewById(R.id.btneraser);
			eraserButton.setOnClickListener(new SelectEraserClick(this));

			zoomMoveButton = (Button) findViewById(R.id.btnzoomove);
			zoomMoveButton.setOnClickListener(new ShowOptionsClick(this));

			Button menuSaveButton = (Button) findViewById(R.id.btnsave);
			menuSaveButton.setOnClickListener(new ShowSaveDialogClick(this));
			// end Menu
			
			paintMenu.setTitle(getString(R.string.paintmenu));
			textMenu.setTitle(getString(R.string.txtmenu));
			
			// Fill paint
			fillPaint = new Paint ();
			fillPaint.setAntiAlias(true); 		// "half shaded" for smoothness of curves
			fillPaint.setDither (true);
			fillPaint.setColor(Color.RED); 		// stroke color
			// AppUtils.alpha and AppUtils.paddingSmall are set in onCreate before setupScreen
			// runs. That gives full opacity (255) and a width of 10.
			fillPaint.setAlpha(AppUtils.alpha);  	// transparency
			fillPaint.setStrokeJoin (Paint.Join.ROUND);
			fillPaint.setStrokeCap (Paint.Cap.ROUND);
			fillPaint.setStrokeWidth(AppUtils.paddingSmall);
			fillPaint.setStyle(Paint.Style.FILL);  // default

			// Stroke paint
			strokePaint = new Paint ();
			strokePaint.setAntiAlias (true); 	// "half shaded" for smoothness of curves
				strokePaint.setDither (true);
				strokePaint.setColor (Color.RED); 		// stroke color			
				strokePaint.setStrokeJoin (Paint.Join.ROUND);
				strokePaint.setStrokeCap (Paint.Cap.ROUND);
				strokePaint.setStrokeWidth(AppUtils.paddingSmall);
				strokePaint.setStyle(Paint.Style.STROKE);  // default

			eraserPaint = new Paint ();
			eraserPaint.setAntiAlias(false);
			eraserPaint.setDither (false);
			eraserPaint.setStyle (Paint.Style.STROKE);
			eraserPaint.setStrokeWidth (30);
			// Transparent colour with SRC_IN yields zero alpha wherever it is drawn, so strokes
			// clear pixels to transparent. Anti-aliasing is off, so the cleared edges are hard.
			eraserPaint.setColor (0);
			eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			
			// Text paint
			textPaint = new TextPaint();

		} catch (Exception e) {
			AppUtils.showToast(this, "Cannot edit image");
			if( AppUtils.exitRequested != true){
	    		goBack();
	    		}
	    		else{
	    			AppUtils.exitRequested = false;
	    		}
				finish();
		}//end try/catch
	
	}// end setupScreen
	
	// GoBack Method 
		final void goBack(){
			if(source.equals("SafeContent")){
			AppUtils.showPreview = false;
			intent = new Intent(this, SafeContent.class);
			startActivityForResult(intent, 1);
			}
			else{
			intent = new Intent(this, DirContent.class);
			startActivityForResult(intent, 1);
			}// end if/else
		}//end goBack

		// Called by the canvas on each first touch: the finger's path is recorded afresh, so
		// nothing left from an interrupted gesture joins the new stroke.
		final void resetDrawPath(){
			drawPath.reset();
		}
	/*******************************************
	 * Saves the image under the current note name,
	 * as a file or in the safe database.
	 *******************************************/
	public final void saveBitmap(Bitmap bitmap){
		try{
			if( source.equals("DirContent")){
			File dir;
			// Only an existing .png note stays PNG. New notes and everything else are saved as
			// JPEG at quality 90.
			if (newPaint != true && AppUtils.currentFileName.endsWith(".png") ){
				dir = new File(AppUtils.currentNotesDir, noteName + ".png" ); // PNG
			}
			else{
				dir = new File(AppUtils.currentNotesDir, noteName + ".jpg" ); // JPG
			}// end if/else
			// Applies only when the intent marked this as a new drawing. If a file of that name
			// exists, nothing is written, and the painter and its save dialog stay open for another
			// name.
			if(extras != null && extras.getBoolean("newPaint") == true && dir.exists()) {
				// Our stuff exists 
		        AppUtils.showToast(this, getString(R.string.othernote));
		        return;

			}
			else{
			BufferedOutputStream imageOut = new BufferedOutputStream(new FileOutputStream(dir),8000);

			// png		
			if (newPaint != true && AppUtils.currentFileName.endsWith(".png") ){
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, imageOut);
			}
			else{
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
			}// end if/else

			imageOut.flush();
			imageOut.close();
			}// end if/else exists
			}// close if DirContent
			
			if( source.equals("SafeContent")){
				String dbName;
				String dbType;
			
				// The row is updated in place only for an existing note saved under its unchanged
				// name. Otherwise a new row is inserted.
				if(newPaint != true && ((noteName + ".jpg").equals( AppUtils.currentFileName ) || (noteName + ".png").equals( AppUtils.currentFileName ))  ){
						try{
						// Bundle.getLong returns 0 when "rowid" is absent.
						long rowid = extras.getLong("rowid");
						noteStore.open();
						ByteArrayOutputStream imageOut = new ByteArrayOutputStream();

						// png
						if (AppUtils.currentFileName.endsWith(".png") ){
							// This branch compresses the bitmap field, not the argument.
							this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, imageOut);
						}
						else{
						this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
						}// end if/else			
						
						noteStore.updateNoteImage(rowid, imageOut.toByteArray());
						noteStore.close();
						}catch(Exception m){
							if( AppUtils.exitRequested != true){
					    		goBack();
					    		}
					    		else{
					    			AppUtils.exitRequested = false;
					    		}
								finish();
						}
				}
				else{
						try{
						noteStore.open();
						ByteArrayOutputStream imageOut = new ByteArrayOutputStream();
						
						// png
						
						if (AppUtils.currentFileName.endsWith(".png") ){
							// PNG content is stored with type "photo" and JPEG content with
							// "drawing".
							dbType = "photo";
							this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, imageOut);
						}
						else{
							dbType = "drawing";
							this.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
						}// end if/else
						dbName = noteName;

						long noteID = noteStore.insertImageNote( dbName, AppUtils.separator , imageOut.toByteArray() , dbType ); 
							// A result of -1 is treated as a failed insert. The user is told, but
							// the flow continues and exits as usual.
							if( noteID == -1 ){
								AppUtils.showLongToast(this, "Cannot save the note");
							}// end if		
						noteStore.close();
						}
						catch(Exception m){
							if( AppUtils.exitRequested != true){
					    		goBack();
					    		}
					    		else{
					    			AppUtils.exitRequested = false;
					    		}
								finish();
						}// end try/catch
				}// end if/else update			
				
			}// end if SafeContent
			
			saveDialog.dismiss();		
			// When exitRequested is set, no screen is started and the flag is cleared, so only
			// finish runs. The same pattern appears in every exit path here.
			if( AppUtils.exitRequested != true){
	    		goBack();
	    		}
	    		else{
	    			AppUtils.exitRequested = false;
	    		}// end if/else 
				finish();		
			
		}// end try
		catch(IOException w){
			// Writing the file failed (a full card, a name it refuses): the painter and its save
			// dialog stay open, so the drawing can be saved again.
			AppUtils.showLongToast(this, "Cannot save the note");
		}
		catch(Exception w){
			if( AppUtils.exitRequested != true){
	    		goBack();
	    		}
	    		else{
	    			AppUtils.exitRequested = false;
	    		}// end if/else	
				finish();
			
		}// end catch
		
	}// end saveBitmap()
	
	/**********************************************************
	 * 1. Handle orientation changes. 
	 * 2. Dismiss any open dialogs. 
	 * 3. Reset the screen. 
	 **********************************************************/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

       // Every dialog holds views built for the old orientation. Each one is dismissed and dropped
       // so setupScreen can rebuild it with the new layouts.
       if (saveDialog != null){
            if( saveDialog.isShowing()){
            	saveDialog.dismiss();
            }
            saveDialog = null;
        }// save
	   
       if (resetDialog != null){
           if( resetDialog.isShowing()){
           	resetDialog.dismiss();
           }
           resetDialog = null;
           }//reset
       
       if (paintMenu != null){
           if( paintMenu.isShowing()){
        	   paintMenu.dismiss();
           }
           paintMenu = null;
           }//Menu
       
       if (zoomMoveDialog != null){
           if( zoomMoveDialog.isShowing()){
        	   zoomMoveDialog.dismiss();
           }//if
           zoomMoveDialog = null;
           }//if
       
       if (textMenu != null){
           if( textMenu.isShowing()){
        	   textMenu.dismiss();
       		
           }//if
           textMenu = null;
           }//if
	   
       if (optionsDialog != null){
           if( optionsDialog.isShowing()){
        	   optionsDialog.dismiss();
       		
           }//if
           optionsDialog = null;          
           }//if
       
       setupScreen();
	   
	}// end changes in config
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, which happens inside
        // setupScreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);      
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// Never let the title bar come on.
        noteStore = new NoteStore(this);
    
        // Without extras, newPaint stays true and source stays null.
        extras = getIntent().getExtras();
        if (extras != null) {
        	newPaint = extras.getBoolean("newPaint");
        	source = extras.getString("source");
        }
        
        menuLayoutParams = new ViewGroup.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inflater = getLayoutInflater();

        // paintView is static. setupScreen needs it for loadImage and as the content view.
        paintView = new NoteCanvasView(this, this);
        AppUtils.alpha = 255;
        AppUtils.rowHeight = 30;
        AppUtils.paddingSmall = 10.0f;
        // toolMode is static: each drawing starts with the pen, as its paint menu does, and not
        // with the tool the last drawing was left in.
        toolMode = 0;
        
        
   		setupScreen();
		
	 }

	// Recycle canvas bitmaps, reset pointers.
	// All Canvas bitmaps deleted.
	   
	@Override
	protected void onDestroy(){
	
		// Recycled bitmaps cannot be drawn again, so these references are cleared at the same
		// time.
		if ( bitmap != null){
			bitmap.recycle(); 
			bitmap = null;
		}
		if ( undoBitmap != null){
			undoBitmap.recycle(); 
			undoBitmap = null;
		}
		if ( redoBitmap != null){
			redoBitmap.recycle(); 
			redoBitmap = null;
		}
		if ( tempBitmap != null){
			tempBitmap.recycle(); 
			tempBitmap = null;
		}
		
		if(extras != null){
    		extras = null;
    	}
		
		if( bitmapDrawables != null){
			bitmapDrawables = null;
		}
        
        if (saveDialog != null){
            if( saveDialog.isShowing()){
            	saveDialog.dismiss();
            }
            saveDialog = null;
        }// save
	   
       if (resetDialog != null){
           if( resetDialog.isShowing()){
           	resetDialog.dismiss();
           }
           resetDialog = null;
           }//reset
       
       if (paintMenu != null){
           if( paintMenu.isShowing()){
        	   paintMenu.dismiss();
           }
           paintMenu = null;
           }//Menu
       
       if (zoomMoveDialog != null){
           if( zoomMoveDialog.isShowing()){
        	   zoomMoveDialog.dismiss();
           }//if
           zoomMoveDialog = null;
           }//if
       
       if (textMenu != null){
           if( textMenu.isShowing()){
        	   textMenu.dismiss();
       		
           }//if
           textMenu = null;
           }//if
	   
       if (optionsDialog != null){
           if( optionsDialog.isShowing()){
        	   optionsDialog.dismiss();
       		
           }//if
           optionsDialog = null;          
           }//if
		
       // These statics are shared across instances. Code that reads them after destroy gets null.
       if( paintView != null){
    	   paintView = null;
       }
       
       if(fillPaint != null){
    	   fillPaint = null;
       }
       
       if(strokePaint != null){
    	   strokePaint = null;
       }
       
		super.onDestroy();
	}// end onDestroy

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		    // A repeat count of 0 means only the first press of Back is acted on. Auto-repeats of
		    // a held key fall through to the default handling.
		    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		    			    	
		    		if( AppUtils.exitRequested != true){
			    		goBack();
			    		}
			    		else{
			    			AppUtils.exitRequested = false;
			    		}
		    			finish();
		    			handled = true;
		    
		    }
		    
		    if (!handled){
		    	handled = super.onKeyDown(keyCode, event);
		    }

		    return handled;
	}// onKeyDOwn
	
	@Override
	protected void onPause() {
	    super.onPause();

	}// pause
	
	@Override
	protected void onResume() {
	    super.onResume();

	}// onResume
	
	@Override
	protected void onStop() {
	    // If an exit was requested, the activity closes as soon as it is no longer visible.
	    if(	AppUtils.exitRequested == true ){
	    	finish();
	    }

	    super.onStop();
	}// stop
	
}// end Painter
