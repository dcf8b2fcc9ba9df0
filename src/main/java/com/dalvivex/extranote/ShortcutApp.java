package com.dalvivex.extranote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.List;

// summary of how this works:
// this activity is called when making a shortcut
// it creates the intent which links to the item, sends it to the launcher
// and opens DirContent

public class ShortcutApp extends Activity {  // the shortcut app

	private boolean shortcutCreated = false;

	/**
	 * Request code 1 is the only code this activity uses; nothing here reads the result, because
	 * the activity finishes right away.
	 */
	private void openDirContent(){
		Intent startDirContent = new Intent(this, DirContent.class);
	    startActivityForResult(startDirContent, 1);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {    	
		super.onCreate(savedInstanceState);

		String whatApp = AppUtils.appName;
		PackageManager pm = this.getPackageManager();
		
		Intent main = new Intent(Intent.ACTION_MAIN, null);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> launchables = pm.queryIntentActivities(main, 0);
		int counter;
		boolean found = false;
		int where = -1;
		for(counter=0; counter<launchables.size(); counter++){
			ResolveInfo ri = launchables.get(counter);
			String appName = ri.activityInfo.loadLabel(pm).toString();
			if(appName.equals(whatApp)){
				where = counter;
				found = true;
				break;
			}
		}
			
		// pendingSubject and currentFileName must be non-null here, since equals and endsWith are
		// called on them directly.
		if(found){
			// gets the type of note
			String subj = AppUtils.pendingSubject;
			
			ResolveInfo ri = launchables.get(where);
			ActivityInfo ai = ri.activityInfo;
			Intent newIntent = new Intent();
	    	newIntent.setClassName(ai.packageName, ai.name);
	    	// The two flags are distinct bits, so adding them gives the same value as OR-ing them.
	    	newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	newIntent.putExtra("notetype", AppUtils.pendingSubject);
	    	newIntent.putExtra("notename", AppUtils.currentFileName);

	    	// For a folder the path includes the folder itself. For any other note it stops at the
	    	// parent directory.
	    	if(subj.equals("folder")){  // the note is a directory -- goes to it within the parent dir
	    		newIntent.putExtra("notepath", AppUtils.currentNotesDir.getPath() + "/" + AppUtils.currentFileName);
	    	} else {  // the note is not a directory -- goes to the parent dir
	    		newIntent.putExtra("notepath", AppUtils.currentNotesDir.getPath());
	    	}
	    	
	    	Intent sendIntent = new Intent();
	    	sendIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, newIntent);
	    	
	    	// setup name for shortcut
	    	String nom = AppUtils.currentFileName;
	    	// The match is case-sensitive. Only all-lower or all-upper extensions are stripped, so
	    	// "a.Txt" keeps its extension.
	    	if(nom.endsWith(".txt") || nom.endsWith(".TXT") 
	    			|| nom.endsWith(".jpg") || nom.endsWith(".png") || nom.endsWith(".gif")
	    			|| nom.endsWith(".GIF") || nom.endsWith(".JPG") || nom.endsWith(".PNG")
	    			|| nom.endsWith(".3gp") || nom.endsWith(".mp3") || nom.endsWith(".wav")
	    			|| nom.endsWith(".m4a") || nom.endsWith(".3GP") || nom.endsWith(".MP3")
	    			|| nom.endsWith(".WAV") || nom.endsWith(".M4A")){
	    			// Example: "notes.chk.txt" has its last dot at 9, minus 4 gives 5, so the name
	    			// becomes "notes".
	    			int decim = AppUtils.currentFileName.lastIndexOf(".");
	    			if(nom.endsWith(".chk.txt") || nom.endsWith(".alr")){
	    				decim -= 4;
	    				if(nom.endsWith(".chk.txt.alr")){
	    					decim -= 4;
	    				}
	    			}
	    			nom = nom.substring(0, decim );
	    	}    	
	    	sendIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, nom ); // the file name without its extension
	    	
	    	// checks which type of note and adds an icon
	    	shortcutCreated = false;
	    	// Each known type sets its own icon and marks shortcutCreated, so the default icon
	    	// below is skipped.
	    	if(subj.equals("folder")){  // is a folder
		    	sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortfol));
		    	shortcutCreated = true;
		    	openDirContent();
	    	}
	    	
	    	if(subj.equals("text")){  // is a text note
		    	sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortwri));
		    	shortcutCreated = true;
		    	openDirContent();
	    	}
	    	
			if(subj.equals("drawing")){  // is a drawing note
		    	  sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortdra));
		    	  shortcutCreated = true;
		    }
			
			if(subj.equals("audio")){  // is an audio note
		    	  sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortaud));
		    	  shortcutCreated = true;
		    	  openDirContent();
		    }
			
			if(subj.equals("checklist")){  // is a checklist
		    	  sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortchk));
		    	  shortcutCreated = true;
		    	  openDirContent();
		    }
			
			if(subj.equals("priority")){  // is a p-list (priorities)
		    	  sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortpri));
		    	  shortcutCreated = true;
		    }
			
			if(subj.equals("photo")){  // is a photo note
		    	  sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortpho));
		    	  shortcutCreated = true;
		    	  openDirContent();
		    }
			
			// Any other subject gets the default icon.
			if(!shortcutCreated){
	    		sendIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.notescribe));
	    		shortcutCreated = true;
	    		openDirContent();
	    	}
	    	
	    	// The launcher reads the extras above from this broadcast.
	    	sendIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
	    	sendBroadcast(sendIntent);
	    	this.finish();    			
			
		} else {  // app not found among the launchers
			// Without a matching launcher entry no shortcut is sent; the app only opens
			// DirContent.
			openDirContent();
		}			
		
		this.finish();
    }

}
