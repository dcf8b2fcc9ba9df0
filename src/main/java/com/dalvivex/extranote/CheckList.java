package com.dalvivex.extranote;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;


public class CheckList extends ListActivity {
	Bundle extras;
	CommandRunner shellRunner;
	private Intent intent;
	FileInputStream inputStream = null;
	FileOutputStream outputStream = null;
	OutputStreamWriter writer = null;
	InputStreamReader reader = null;
	private CheckListAdapter listAdapter;
	String newItemName;
	String pendingName;
	Dialog saveAsDialog; // file save dialog
	Dialog renameDialog; // rename item dialog
	Dialog addItemDialog; // add item dialog
	Dialog deleteItemDialog; // delete dialog
	Dialog deleteAllDialog; // delete file dialog
	Dialog commentDialog; // edit comment dialog
	Dialog helpDialog; // help dialog
	private Dialog spareDialog1;
	private Dialog spareDialog2;
	private Dialog spareDialog3;
	EditText saveAsInput;
	EditText renameInput;
	EditText itemInput;
	EditText commentInput;
	TextView secondWarningText;
	private TextView deleteWarningText;
	TextView helpText;
	private ItemColorDialog colorDialog; // color selection dialog box
	/**
	 * Must equal the number of fields per item that loadItems, loadFile, saveList and writeList
	 * read and write. The separator character must not occur inside item text, or every later
	 * field shifts.
	 */
	private int columnCount = 9; // column count of item lines in list
	private String menuMode = "menu"; // used to set the context menu
	/**
	 * Holds one cut record in store format, including its trailing separator, between the cut and
	 * insert steps of a move.
	 */
	private String clipboard = ""; // used for moving check list items to
									// the right place in the list
	String separator = "\ufffd"; // used to separate values in our list
	boolean isNewList = false; // flag for new check lists
	String[] itemNames;
	String[] itemColors;
	String[] itemTextColors;
	String[] itemComments;
	private String[] itemExtra1;
	private String[] itemExtra2;
	private String[] itemExtra3;
	String[] checkStates;
	String[] checkTimes;
	private String[] checkStatesCache;
	String[] itemNamesCache;
	private String[] checkTimesCache;
	private String[] itemColorsCache;
	private String[] textColorsCache;
	private String[] commentsCache;
	private String[] itemExtra1Cache;
	private String[] itemExtra2Cache;
	private String[] itemExtra3Cache;
	/**
	 * Static, so shared by every instance of this activity. It is set by context item 12 and read
	 * on the next long press in move mode.
	 */
	private static long movingIndex = 0; // Used during context menu
											// processing to keep
											// track which item we're moving
	static long selectedIndex = 0; // keeps up with the listbox selection

	/**
	 * Load the list from file into the item arrays. In "cut" mode the item at index is
	 * left out of the arrays, in "insert" mode the clipboard item is placed at index.
	 * 
	 * @param mode	(the command - one of {none, cut, insert})
	 * @param index	(the target index to perform the "move" on - effect depends upon mode)
	 * @return piece of the store string representing the cut item
	 */
    private String loadItems(String mode, int index) {
    	int offset;
    	String loaded = "";
    	String tmpString = "";
    	// Reads the copy in the notes directory. writeList writes the private file and then copies
    	// it there, so a load only sees changes after that copy.
    	File file = new File(AppUtils.currentNotesDir + "/" + AppUtils.currentFileName);
        if (file.exists()) {
	        try {
	            FileInputStream fIn = new FileInputStream(file);
	            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
	            String aDataRow = "";
	            while ((aDataRow = myReader.readLine()) != null) {
		            loaded += aDataRow + "\n";
	            }
	        } catch (FileNotFoundException e1) {
	            // finish() only asks the activity to close. The parsing below still runs on
	            // whatever was read before the failure.
	            AppUtils.showToast(this, "Cannot open checklist");
	            if (!AppUtils.exitRequested) {
	            	openFileChooser();
	            }
	            this.finish();
	        } catch (IOException e1) {
	            AppUtils.showToast(this, "Cannot open checklist");
	            if (!AppUtils.exitRequested) {
	            	openFileChooser();
	            }
	            this.finish();	        	
	        }
	        try {
	        	// Each item is nine fields, each followed by the separator, and rows are rejoined
	        	// with "\n". The newline left after the final separator becomes one extra piece,
	        	// which the integer division drops. For example, 2 items give 18 fields plus "\n",
	        	// so 19 pieces and 19 / 9 = 2 items.
	        	String[] fields = loaded.split(separator);
	        	if (mode.equals("none")) {
		            checkStates = new String[fields.length / columnCount];
		            itemNames = new String[fields.length / columnCount];
		            checkTimes = new String[fields.length / columnCount];
		            itemColors = new String[fields.length / columnCount];
		            itemTextColors = new String[fields.length / columnCount];
		            itemComments = new String[fields.length / columnCount];
		            itemExtra1 = new String[fields.length / columnCount];
		            itemExtra2 = new String[fields.length / columnCount];
		            itemExtra3 = new String[fields.length / columnCount];
		            offset = 0;
		            for (int i = 0; i < (fields.length / columnCount); i++) {
		                checkStates[i] = fields[offset];
		                itemNames[i] = fields[offset + 1];
		                checkTimes[i] = fields[offset + 2];
		                itemColors[i] = fields[offset + 3];
		                itemTextColors[i] = fields[offset + 4];
		                itemComments[i] = fields[offset + 5];
		                itemExtra1[i] = fields[offset + 6];
		                itemExtra2[i] = fields[offset + 7];
		                itemExtra3[i] = fields[offset + 8];
		                offset += columnCount;
		            }
	        	}
	        	if (mode.equals("cut")) {
		            // Cut arrays are one item shorter. An index outside 0 to count - 1 throws, and
		            // that is reported through the catch below as a bad file.
		            checkStates = new String[fields.length / columnCount -1];
		            itemNames = new String[fields.length / columnCount -1];
		            checkTimes = new String[fields.length / columnCount -1];
		            itemColors = new String[fields.length / columnCount -1];
		            itemTextColors = new String[fields.length / columnCount -1];
		            itemComments = new String[fields.length / columnCount -1];
		            itemExtra1 = new String[fields.length / columnCount -1];
		            itemExtra2 = new String[fields.length / columnCount -1];
		            itemExtra3 = new String[fields.length / columnCount -1];
		            offset = 0;
		            for (int i = 0; i < index; i++) {
		                checkStates[i] = fields[offset];
		                itemNames[i] = fields[offset + 1];
		                checkTimes[i] = fields[offset + 2];
		                itemColors[i] = fields[offset + 3];
		                itemTextColors[i] = fields[offset + 4];
		                itemComments[i] = fields[offset + 5];
		                itemExtra1[i] = fields[offset + 6];
		                itemExtra2[i] = fields[offset + 7];
		                itemExtra3[i] = fields[offset + 8];
		                offset += columnCount;
		            }
		            // Steps over the nine fields of the cut item so the following items move up
		            // one slot.
		            offset = offset + columnCount;
		            for (int i = index; i < (fields.length / columnCount -1); i++) {
		                checkStates[i] = fields[offset];
		                itemNames[i] = fields[offset + 1];
		                checkTimes[i] = fields[offset + 2];
		                itemColors[i] = fields[offset + 3];
		                itemTextColors[i] = fields[offset + 4];
		                itemComments[i] = fields[offset + 5];
		                itemExtra1[i] = fields[offset + 6];
		                itemExtra2[i] = fields[offset + 7];
		                itemExtra3[i] = fields[offset + 8];
		                offset += columnCount;
		            }
		            // index now points to our item
		            offset = columnCount * (index);
		            // Rebuilt with a trailing separator so writeList can prepend or append it and
		            // still keep the nine-field record layout.
		            tmpString = fields[offset] + separator
		            		+ fields[offset + 1] + separator
		            		+ fields[offset + 2] + separator
		            		+ fields[offset + 3] + separator
		            		+ fields[offset + 4] + separator
		            		+ fields[offset + 5] + separator
		            		+ fields[offset + 6] + separator
		            		+ fields[offset + 7] + separator
		            		+ fields[offset + 8] + separator;
	        	}
	            if (mode.equals("insert")) {
	            	String[] tmpList = loaded.split(separator);
		            // Insert arrays are one item longer. The index may equal the current count,
		            // which places the clipboard item last.
		            checkStates = new String[tmpList.length / columnCount + 1];
		            itemNames = new String[tmpList.length / columnCount + 1];
		            checkTimes = new String[tmpList.length / columnCount + 1];
		            itemColors = new String[tmpList.length / columnCount + 1];
		            itemTextColors = new String[tmpList.length / columnCount + 1];
		            itemComments = new String[tmpList.length / columnCount + 1];
		            itemExtra1 = new String[tmpList.length / columnCount + 1];
		            itemExtra2 = new String[tmpList.length / columnCount + 1];
		            itemExtra3 = new String[tmpList.length / columnCount + 1];
		            offset = 0;
		            int i = 0;
		            for (int j = 0; j < index; j = j + 1) {
		                checkStates[i] = tmpList[offset];
		                itemNames[i] = tmpList[offset + 1];
		                checkTimes[i] = tmpList[offset + 2];
		                itemColors[i] = tmpList[offset + 3];
		                itemTextColors[i] = tmpList[offset + 4];
		                itemComments[i] = tmpList[offset + 5];
		                itemExtra1[i] = tmpList[offset + 6];
		                itemExtra2[i] = tmpList[offset + 7];
		                itemExtra3[i] = tmpList[offset + 8];
		                offset += columnCount;
		            	i++;
		            }
		            // The clipboard holds one record in store format from an earlier "cut". Its
		            // check state is flipped on insert: "checked" becomes "uncheck", and any other
		            // value becomes "checked".
		            String[] stringBits = clipboard.split(separator);
		            // toggle check status
		            if (stringBits[0].equals("checked")) {
		            	stringBits[0] = "uncheck";
		            } else {
		            	stringBits[0] = "checked";
		            }
		            // store values
		            checkStates[i] = stringBits[0];
		            itemNames[i] = stringBits[1];
		            checkTimes[i] = stringBits[2];
		            itemColors[i] = stringBits[3];
		            itemTextColors[i] = stringBits[4];
		            itemComments[i] = stringBits[5];
		            itemExtra1[i] = stringBits[6];
		            itemExtra2[i] = stringBits[7];
		            itemExtra3[i] = stringBits[8];
		            i++;
		            // Copies the remaining count - index records after the inserted one,
		            // continuing from the offset where the first loop stopped.
		            for (int j = index + 1; j < (tmpList.length / columnCount + 1); j++) {
		                checkStates[i] = tmpList[offset];
		                itemNames[i] = tmpList[offset + 1];
		                checkTimes[i] = tmpList[offset + 2];
		                itemColors[i] = tmpList[offset + 3];
		                itemTextColors[i] = tmpList[offset + 4];
		                itemComments[i] = tmpList[offset + 5];
		                itemExtra1[i] = tmpList[offset + 6];
		                itemExtra2[i] = tmpList[offset + 7];
		                itemExtra3[i] = tmpList[offset + 8];
		                offset += columnCount;
		                i++;
		            }
		        }
	        } catch (Exception e) {
	            AppUtils.showToast(this, getString(R.string.badfile));
	            if (!AppUtils.exitRequested) {
	            	openFileChooser();
	            }
	            this.finish();
			}
        }
        return tmpString;
    }

    /**
     * Cut the specified item out of the list adjusting the list to match
     * then move the cut item to the top of the list
     * 
     * @param index
     * 
     */
	private void moveToTop(int index) {
        String tmpString;
        // The cut item's record is returned so writeList can put it back in front of the rest.
        tmpString = loadItems("cut", index);
        writeList(tmpString, "top");
        refreshList();
	}

    /**
     * Cut the specified item out of the list, store the remaining list
     * and refresh the list box
     * 
     * @param list
     * @param index
     * 
     */
	static void deleteItem(CheckList list, int index) {
		// The cut record is discarded. An empty string with an empty alignment writes only the
		// remaining items.
		list.loadItems("cut", index);
		list.writeList("", "");
		list.refreshList();
	}

    /**
     * Cut the specified item out of the list adjusting the list to match
     * then move the cut item to the bottom of the list
     * 
     * @param index
     * 
     */
	private void moveToBottom(int index) {
		String tmpString = "";
		// The cut item's record is returned so writeList can append it after the rest.
		tmpString = loadItems("cut", index);
		writeList(tmpString, "bottom");
		refreshList();
	}

	/**
	 * Opens the file chooser activity to select a file
	 * 
	 */
    final void openFileChooser() {
        intent = new Intent(this, DirContent.class);
        startActivityForResult(intent, 1);
		
	}    
	
    /**
     * Copies a checklist to external storage
     * 
     * @throws IOException
     * 
     */
	private void copyToStorage() throws IOException {
		int read;
		// Source is the private app file that writeList and saveList have just written. The target
		// is the file of the same name in the notes directory.
		inputStream = openFileInput(AppUtils.currentFileName);
		if (!AppUtils.currentNotesDir.exists()) {
			AppUtils.currentNotesDir.mkdirs();
		}
		File finalFile = new File(
			AppUtils.currentNotesDir, AppUtils.currentFileName);
		// Creates the target only if it is absent. FileOutputStream then replaces any existing
		// content.
		finalFile.createNewFile();
		OutputStream fout = new BufferedOutputStream(new FileOutputStream(
				finalFile), 8000);
		// Copies in 1 KB chunks through an 8000-byte buffered stream. A read of 0 or -1 ends the
		// copy.
		byte[] buffer = new byte[1024];
		while ((read = inputStream.read(buffer)) > 0) {
			fout.write(buffer, 0, read);
		}
		fout.flush();
		fout.close();
        inputStream.close();
	}

	/**
	 * Load the checklist into the cache arrays
	 * 
	 */
    private void loadFile() {
    	String loaded = "";
    	File file = new File(AppUtils.currentNotesDir + "/" + AppUtils.currentFileName);
        if (file.exists()) {
	        try {
	            FileInputStream fIn = new FileInputStream(file);
	            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
	            String aDataRow = "";
	            while ((aDataRow = myReader.readLine()) != null) {
		            loaded += aDataRow + "\n";
	            }
	        } catch (FileNotFoundException e1) {
	            AppUtils.showToast(this, "Cannot open checklist");
	            if (!AppUtils.exitRequested) {
	            	openFileChooser();
	            }
	            this.finish();
	        } catch (IOException e1) {
	            AppUtils.showToast(this, "Cannot open checklist");
	            if (!AppUtils.exitRequested) {
	            	openFileChooser();
	            }
	            this.finish();	        	
	        }
	        // Same record layout as loadItems. Here the ninth field goes into itemExtra3Cache,
	        // and the cache arrays are what saveList writes back.
	        String[] fields = loaded.split(separator);
	        checkStatesCache = new String[fields.length / columnCount];
	        itemNamesCache = new String[fields.length / columnCount];
	        checkTimesCache = new String[fields.length / columnCount];
	        itemColorsCache = new String[fields.length / columnCount];
	        textColorsCache = new String[fields.length / columnCount];
	        commentsCache = new String[fields.length / columnCount];
	        itemExtra1Cache = new String[fields.length / columnCount];
	        itemExtra2Cache = new String[fields.length / columnCount];
	        itemExtra3Cache = new String[fields.length / columnCount];
	        int offset = 0;
	        for (int i = 0; i < (fields.length / columnCount); i++) {
	        	checkStatesCache[i] = fields[offset];
	        	itemNamesCache[i] = fields[offset + 1];
	        	checkTimesCache[i] = fields[offset + 2];
	        	itemColorsCache[i] = fields[offset + 3];
	        	textColorsCache[i] = fields[offset + 4];
	        	commentsCache[i] = fields[offset + 5];
	        	itemExtra1Cache[i] = fields[offset + 6];
	        	itemExtra2Cache[i] = fields[offset + 7];
	        	itemExtra3Cache[i] = fields[offset + 8];
                offset += columnCount;
	        }
        }
    }
        
    /**
     * Force the contents of the list box to update
     * 
     */
	final void refreshList() {
        // Reloads the item arrays from the file, so edits must already be written before a
        // refresh.
        loadItems("none", 0);
        if (listAdapter != null) {
            listAdapter = null;
        }        
        // A fresh adapter is built on each refresh so the list reads the newly loaded arrays.
        listAdapter = new CheckListAdapter(this);
        setListAdapter(listAdapter);
	}

    /**
     * Saves the cached check list to file.
     * 
     */
	public final void saveList() {
        String loaded = "";
        // build the store string from the cached values
        for (int i = 0; i < itemNamesCache.length; i++) {
        	// Writes the cache arrays in the same nine-field order that loadFile read them.
        	loaded += checkStatesCache[i] + separator
        			+ itemNamesCache[i] + separator
        			+ checkTimesCache[i] + separator
        			+ itemColorsCache[i] + separator
        			+ textColorsCache[i] + separator
        			+ commentsCache[i] + separator
        			+ itemExtra1Cache[i] + separator
        			+ itemExtra2Cache[i] + separator
        			+ itemExtra3Cache[i] + separator;
        }
        FileOutputStream outputStream = null;
        OutputStreamWriter writer = null;
        try {
            // MODE_PRIVATE replaces the private file's whole content with the rebuilt string.
            outputStream = openFileOutput(AppUtils.currentFileName, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(outputStream);
            writer.write(loaded);
            writer.flush();
        } catch (Exception e) {
        	// open file failure
            AppUtils.showToast(this, "Cannot open checklist");
            if (!AppUtils.exitRequested) {
            	openFileChooser();
            }
            this.finish();
        } finally {
            try {
				// both stay null when the private file could not be opened
				if (writer != null) writer.close();
	            if (outputStream != null) outputStream.close();
			} catch (IOException e) {
	            AppUtils.showToast(this, "Cannot open checklist");
	            if (!AppUtils.exitRequested) {
	            	openFileChooser();
	            }
	            this.finish();
			}
        }
        try {
			// Copy to the notes directory only after the private file is closed, so the full
			// content is copied.
			copyToStorage();
		} catch (IOException e) {
			// open file failure
            AppUtils.showToast(this, "Cannot open checklist");
            if (!AppUtils.exitRequested) {
            	openFileChooser();
            }
            this.finish();
		}
	}

    /**
     * Store checklist values.
     *
     * @param singleString
     * @param alignment
     * 
     */
	public final void writeList(String singleString, String alignment) {
        String loaded = "";
    	// itemNames stays null until loadItems has run, as for a new list. In that case only
    	// singleString is written.
    	if (itemNames != null) {
            for (int i = 0; i < itemNames.length; i++) {
                loaded += checkStates[i] + separator 
                		+ itemNames[i] + separator 
                		+ checkTimes[i] + separator 
                		+ itemColors[i] + separator 
                		+ itemTextColors[i] + separator
                		+ itemComments[i] + separator
                		+ itemExtra1[i] + separator 
                		+ itemExtra2[i] + separator 
                		+ itemExtra3[i] + separator;
            }
    	}

        // Set alignment to choose top or bottom
        if (alignment.equals("bottom")) {
            // Appends the cut record after the remaining items.
            loaded += singleString;
        }

        if (alignment.equals("top")) {
            // Prepends the cut record before the remaining items. "move", an empty string or any
            // other alignment adds nothing.
            loaded = singleString + loaded;
        }

        if (alignment.equals("move")) {
            // nothing to add in move mode
        }

        FileOutputStream outputStream = null;
        OutputStreamWriter writer = null;
        try {
            // Same write-then-copy sequence as saveList. loadItems reads the copied file, not this
            // private one.
            outputStream = openFileOutput(AppUtils.currentFileName, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(outputStream);
            writer.write(loaded);
            writer.flush();
        } catch (Exception e) {
        	// open file failure
            AppUtils.showToast(this, "Cannot open checklist");
            if (!AppUtils.exitRequested) {
            	openFileChooser();
            }
            this.finish();
        } finally {
            try {
				// both stay null when the private file could not be opened
				if (writer != null) writer.close();
	            if (outputStream != null) outputStream.close();
			} catch (IOException e) {
	            AppUtils.showToast(this, "Cannot open checklist");
	            if (!AppUtils.exitRequested) {
	            	openFileChooser();
	            }
	            this.finish();
			}
        }
        try {
			// The copy must follow the private write, or the next refreshList reloads stale
			// content.
			copyToStorage();
		} catch (IOException e) {
			// open file failure
            AppUtils.showToast(this, "Cannot open checklist");
            if (!AppUtils.exitRequested) {
            	openFileChooser();
            }
            this.finish();
		}
	}

    /**
     * Apply a color selection
     * 
     */
	public final void applyColorChange() {
		// selectedIndex is the item long-pressed in onCreateContextMenu. The color dialog passes
		// its choice back through AppUtils.itemBackgroundColor and itemTextColor.
		itemColors[(int) selectedIndex] = AppUtils.itemBackgroundColor;
		itemTextColors[(int) selectedIndex] = AppUtils.itemTextColor;
        // singleString is empty, so the alignment adds nothing and only the updated arrays are
        // stored.
        writeList("", AppUtils.alignment);
        // Clear pass-back content
        AppUtils.itemBackgroundColor = "";
        AppUtils.itemTextColor = "";
		refreshList();
	}
	
    /**
     * Calls refreshList when configuration is changed
     * 
     * @param newConfig
     * 
     */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshList();
    }

    /**
     * 	Processing context menu clicks
     * 
     * @param item information about the selected item.
	 *
     */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// These ids match the items added in onCreateContextMenu. selectedIndex is set there
		// before any of them run.
		switch (item.getItemId()) {
			case 5: // cancel
				break;
			case 6: // choose color
				// Prefills the pass-back fields with the item's current color so the dialog opens
				// on it.
				AppUtils.itemBackgroundColor = itemColors[(int) selectedIndex];
				AppUtils.itemTextColor = itemTextColors[(int) selectedIndex];
				colorDialog.show();
				break;
			case 7: // move to top
				moveToTop((int) selectedIndex);
				break;
			case 8: // move to bottom
				moveToBottom((int) selectedIndex);
				break;
			case 9: // edit comment
				commentDialog.setTitle(getString(R.string.commentfor) + " " + itemNames[(int) selectedIndex]);
				commentInput.setText(itemComments[(int) selectedIndex]);
				commentDialog.show();
				break;
			case 10: // delete
				deleteWarningText.setText(getString(R.string.delitem) + " " + itemNames[(int) selectedIndex] + " ?");
				deleteItemDialog.show();
				break;
			case 11: // rename
				renameInput.setText(itemNames[(int) selectedIndex]);
				renameDialog.show();
				break;
			case 12: // mark item to move
				// Only marks the item and switches mode. The move itself happens in
				// onCreateContextMenu on the next long press.
				movingIndex = selectedIndex;
	            AppUtils.showToast(this, getString(R.string.moveitem));
				menuMode = "move";
				break;
		}
		return true;
	}

    /**
     * Called when the activity is first created. This loads the values from file
     * and then delegates execution to the refreshList() method.
     * 
     * @param savedInstanceState
     * 
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Make the screen full screen
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        AppUtils.checkList = this;
		extras = getIntent().getExtras();
		if (extras != null) {
			// getBoolean returns false when "newList" is absent, so an existing list is opened.
			isNewList = extras.getBoolean("newList");
		}
        shellRunner = new CommandRunner();
        // Without mounted storage no views or dialogs are created and the activity closes.
        if (AppUtils.isStorageMounted()) {
	        // Initialize color selection dialog box
	        colorDialog = new ItemColorDialog(this);
	        // Set the content view
	        setContentView(R.layout.check_list);
            LinearLayout l = (LinearLayout) findViewById(R.id.mainlayout);
            l.setBackgroundColor(AppUtils.backgroundColor);
			setTitleColor(Color.YELLOW);
            try {
            	// lastIndexOf returns -1 when the name lacks ".chk.txt", so substring throws. The
            	// catch then shows the full name as the title.
            	int index = AppUtils.currentFileName.lastIndexOf(".chk.txt");
            	setTitle(AppUtils.currentFileName.substring(0, index));
            } catch (Exception e) {setTitle(AppUtils.currentFileName);}
			Button save = (Button)this.findViewById(R.id.save);
	    	save.setTextColor(AppUtils.titleColor);
	    	save.setOnClickListener(new CheckListRenameOpenListener(this));
			Button add = (Button)this.findViewById(R.id.add);
	    	add.setTextColor(AppUtils.titleColor);
			add.setOnClickListener(new CheckListAddDialogOpenListener(this));
			Button delete = (Button)this.findViewById(R.id.delete);
	    	delete.setTextColor(AppUtils.titleColor);
			delete.setOnClickListener(new CheckListDeleteDialogOpenListener(this));
			Button cancel = (Button)this.findViewById(R.id.cancel);
	    	cancel.setTextColor(AppUtils.titleColor);
	    	cancel.setOnClickListener(new CheckListCloseListener(this));
			
			// Initialize the save as dialogbox
			saveAsDialog = new Dialog(this);
			saveAsDialog.setContentView(R.layout.diagsave);
			saveAsDialog.setTitle(getString(R.string.saveas));
			saveAsInput = (EditText) saveAsDialog
					.findViewById(R.id.txt); // Text box for new filename
			saveAsInput.setInputType(InputType.TYPE_CLASS_TEXT);
			Button saveAsSaveButton = (Button) saveAsDialog
					.findViewById(R.id.btnsave); // Save button
			saveAsSaveButton.setOnClickListener(new CheckListRenameSaveListener(this));
			Button saveAsCancel = (Button) saveAsDialog
					.findViewById(R.id.btncancel); // Cancel button
			saveAsCancel.setOnClickListener(new CheckListRenameCancelListener(this));
			Button saveAsClose = (Button) saveAsDialog
					.findViewById(R.id.btnexit); // Close button
			saveAsClose.setOnClickListener(new CheckListCreateSaveListener(this));
	
			// Initialize the rename dialog box
			renameDialog = new Dialog(this);
			renameDialog.setContentView(R.layout.diagrename);
			renameInput = (EditText) renameDialog.findViewById(R.id.txt);
			Button renameSave = (Button) renameDialog.findViewById(R.id.btnsave);
			renameSave.setOnClickListener(new CheckListItemSaveListener(this));
			Button renameCancel = (Button) renameDialog.findViewById(R.id.btncancel);
			renameCancel.setOnClickListener(new CheckListItemCancelListener(this));
			
			// add comment dialog
			commentDialog = new Dialog(this);
			commentDialog.setContentView(R.layout.diag_comment);
			commentInput = (EditText) commentDialog.findViewById(R.id.comment);
			Button n = (Button) commentDialog.findViewById(R.id.save);
			n.setOnClickListener(new CheckListEditSaveListener(this));
			n = (Button) commentDialog.findViewById(R.id.cancel);
			n.setOnClickListener(new CheckListEditCancelListener(this));
			
			helpDialog = new Dialog(this);
	        helpDialog.setContentView(R.layout.diag_help);
	        helpText = (TextView) helpDialog.findViewById(R.id.helptext);
	        n = (Button) helpDialog.findViewById(R.id.close);
	        n.setOnClickListener(new CheckListItemDialogCancelListener(this));

	        // Initialize the add dialog box
			addItemDialog = new Dialog(this);
			addItemDialog.setContentView(R.layout.diag_item);
			addItemDialog.setTitle(getString(R.string.additem));
			itemInput = (EditText) addItemDialog.findViewById(R.id.itemtxt);
			n = (Button) addItemDialog.findViewById(R.id.save);
			n.setOnClickListener(new CheckListAddItemListener(this));
			n = (Button) addItemDialog.findViewById(R.id.help);
			n.setOnClickListener(new CheckListItemDialogOpenListener(this));
			n = (Button)addItemDialog.findViewById(R.id.close);
			n.setOnClickListener(new CheckListAddDialogCancelListener(this));
	        
			// Initialize the delete confirmation dialog
			deleteItemDialog = new Dialog(this);
			deleteItemDialog.setContentView(R.layout.diag_delete);
			deleteWarningText = (TextView)deleteItemDialog.findViewById(R.id.warndel);
			deleteItemDialog.setTitle(getString(R.string.warning));
			n = (Button)deleteItemDialog.findViewById(R.id.delete);
			n.setOnClickListener(new CheckListDeleteConfirmListener(this));
			n = (Button)deleteItemDialog.findViewById(R.id.cancel);
			n.setOnClickListener(new CheckListDeleteCancelListener(this));
			
			// Initialize the delete confirmation dialog
			deleteAllDialog = new Dialog(this);
			// Uses the same layout as the item delete dialog. Its own warning text field keeps the
			// two messages apart.
			deleteAllDialog.setContentView(R.layout.diag_delete);
			secondWarningText = (TextView)deleteAllDialog.findViewById(R.id.warndel);
			deleteAllDialog.setTitle(getString(R.string.warning));
			n = (Button)deleteAllDialog.findViewById(R.id.delete);
			n.setOnClickListener(new CheckListDeleteFileListener(this));
			n = (Button)deleteAllDialog.findViewById(R.id.cancel);
			n.setOnClickListener(new CheckListDeleteDialogCancelListener(this));
            if (isNewList) {
                // A new list gets a timestamp name with the ".chk.txt" suffix, which the title
                // code strips.
                AppUtils.currentFileName = AppUtils.currentTimestamp() + ".chk.txt";
                File file = new File(AppUtils.currentNotesDir, AppUtils.currentFileName);
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    AppUtils.showToast(this, "Cannot open checklist");
                    if (!AppUtils.exitRequested) {
                    	openFileChooser();
                    }
                    this.finish();	        	
                }
                itemInput.setText("");
                // A new list skips loadFile and refreshList, and opens straight into adding its
                // first item.
                addItemDialog.show();
            } else {
				// Fills the cache arrays used by saveList, then the item arrays used by the list
				// view.
				loadFile();
				this.refreshList();
            }
			this.registerForContextMenu(getListView());
        } else {
        	AppUtils.showToast(this, getString(R.string.nocard));
            this.finish();
        }
	}

    /**
	 * Create the context menu used for selecting a specific item in the checklist
	 * and operating on that item in one of several ways.
	 * 
	 * @param    menu  the context menu to create
	 * @param    v  the view the menu is built for
	 * @param    menuInfo details and events related to the display of the context menu
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterContextMenuInfo info;
		try {
			info = (AdapterContextMenuInfo) menuInfo;
		} catch (ClassCastException e) {
            AppUtils.showToast(this, "Cannot open checklist");
            if (!AppUtils.exitRequested) {
            	openFileChooser();
            }
            this.finish();
            return;
        }
		// Set on every long press, including in move mode, where it becomes the insert position.
		selectedIndex = this.getListAdapter().getItemId(info.position);
		// Create menu only in this mode
		if (menuMode.equals("menu")) {
			// Ids 5 to 12 must match the cases in onContextItemSelected.
			menu.add(0, 6, 0, R.string.setcolor); // choose color
			menu.add(0, 7, 0, R.string.toplist); // move to top of list
			menu.add(0, 8, 0, R.string.bottomlist); // move to bottom of list
			menu.add(0, 12, 0, R.string.moveinlist); // move to a different location in the list
			menu.add(0, 11, 0, R.string.rename); // rename item
			menu.add(0, 9, 0, R.string.comment); // edit comment field
			menu.add(0, 10, 0, R.string.delete); // delete item
			menu.add(0, 5, 0, R.string.cancel); // cancel
		}
		// Move mode is entered from context item 12. The next long press shows no menu and drops
		// the marked item at the pressed position.
		if (menuMode.equals("move")) {
			// we're moving a list item around now
			// Store item in the clipboard
			String loaded = loadItems("cut", (int) movingIndex);
			// The cut list must be written before the insert because loadItems reads the file back
			// from the notes directory. Insert therefore works on the shortened list, and
			// selectedIndex counts positions in it. For example, moving B (1) onto D (3) in A B C
			// D E cuts to A C D E, then inserts at 3 to give A C D B E.
			writeList("", "");
			clipboard = loaded;
			loadItems("insert", (int) selectedIndex);
			// After the insert the list is written and reloaded, and the normal menu comes back on
			// the next long press.
			writeList("", "");
			this.refreshList();
			// back to normal menu mode
			menuMode = "menu";
		}
	}  
	

	/**
	 * Adds the help item to the options menu.
	 * 
	 * @param menu options menu
	 */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, 1, 1, R.string.help).setIcon(android.R.drawable.ic_menu_help);
    	return true;
    }    

    /**
	 * Clean up.
	 */
	@Override
    protected void onDestroy() {
		// Dialogs still showing when the activity is destroyed would leak their windows, so each
		// is dismissed before super.onDestroy().
		if (deleteAllDialog != null) {
			if (deleteAllDialog.isShowing()) {
				deleteAllDialog.dismiss();
			}
			deleteAllDialog = null;
		}
		if (deleteItemDialog != null) {
			if (deleteItemDialog.isShowing()) {
				deleteItemDialog.dismiss();
			}
			deleteItemDialog = null;
		}
		if (renameDialog != null) {
			if (renameDialog.isShowing()) {
				renameDialog.dismiss();
			}
			renameDialog = null;
		}
		if (colorDialog != null) {
			if (colorDialog.isShowing()) {
				colorDialog.dismiss();
			}
			colorDialog = null;
		}
		if (saveAsDialog != null) {
			if (saveAsDialog.isShowing()) {
				saveAsDialog.dismiss();
			}
			saveAsDialog = null;
		}
		if (spareDialog2 != null) {
			if (spareDialog2.isShowing()) {
				spareDialog2.dismiss();
			}
			spareDialog2 = null;
		}
		if (commentDialog != null) {
			if (commentDialog.isShowing()) {
				commentDialog.dismiss();
			}
			commentDialog = null;
		}
		if (spareDialog1 != null) {
			if (spareDialog1.isShowing()) {
				spareDialog1.dismiss();
			}
			spareDialog1 = null;
		}
		if (spareDialog3 != null) {
			if (spareDialog3.isShowing()) {
				spareDialog3.dismiss();
			}
			spareDialog3 = null;
		}
		if (addItemDialog != null) {
			if (addItemDialog.isShowing()) {
				addItemDialog.dismiss();
			}
			addItemDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Event action based on keys pressed (Handles BACK key - KEYCODE_BACK)
	 * 
	 * @param keyCode		the code for the key pressed
	 * @param event		the key event object
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first press is handled; auto-repeat events go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // When exitRequested is set the flag is cleared and the file chooser is not opened. The
            // activity closes in both cases.
            if (!AppUtils.exitRequested) {
            	openFileChooser();
            } else {
            	AppUtils.exitRequested = false;
            }
            this.finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
	 * Mark each item checked or uncheck, and store the list to disk
     * 
     * @param l
     * @param v
     * @param position
     * @param id
     * 
     */
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        try {
			// A click also leaves move mode. The state is compared with the uncheck resource
			// string, so any other value becomes unchecked, and the timestamp is updated in both
			// directions.
			menuMode = "menu";  // Set menu mode to the default
			// clicking a list item changes its state to the opposite state
			if (checkStates[position].equals(getString(R.string.uncheck))) {
				// do a check/timestamp
				checkStates[position] = getString(R.string.checked);
				// The new state is written to file before the refresh, because refreshList reloads
				// from file.
				checkTimes[position] = AppUtils.currentTimestamp();
			} else {
				// do an uncheck/timestamp
				checkStates[position] = getString(R.string.uncheck);
				checkTimes[position] = AppUtils.currentTimestamp();
			}
			// store to disk
		    writeList("", AppUtils.alignment);
		    // refresh listbox content
			this.refreshList();
		} catch (Exception e) {
            AppUtils.showToast(this, "Cannot open checklist");
            if (!AppUtils.exitRequested) {
            	openFileChooser();
            }
            this.finish();
		}
	}

	/**
	 * Handles the options menu; the help item opens the help page
	 * 
	 * @param featureId The panel that the menu is in.
     * @param item The menu item that was selected.
	 * 
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled = false;
        switch (item.getItemId()) {
    	case 1:
    		// Item 1 is the help entry added in onCreateOptionsMenu. "source" is passed along to
    		// HelpPage.
    		intent = new Intent(this, HelpPage.class);
			extras = new Bundle();
			extras.putString("source", "CheckList");
			intent.putExtras(extras);
    		startActivityForResult(intent, 1);
            // This activity closes as soon as the help page is started.
            this.finish();
    		handled = true;
            break;
        default:
    		handled = super.onMenuItemSelected(featureId, item);
    		break;
        }
		return handled;
	}
	
	/**
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Finishes the instance when the return flag is set
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		// When exitRequested is set, leaving the screen also closes this activity.
		if (AppUtils.exitRequested) {
			this.finish();
		}
		super.onStop();
	}
}
