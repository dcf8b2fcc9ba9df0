/*
 * Shows fifteen help entries as an expandable list, where each group is a heading with one child
 * row holding its text. onCreate fills groupNames and childNames from string resources, then
 * buildGroupData and buildChildData turn them into the map lists that SimpleExpandableListAdapter
 * binds. The calling activity's name comes in as the "source" extra. Expanding or clicking entry
 * 14, or pressing back, calls openSourceActivity to start that activity and then finishes this
 * page; a source that matches no known name leads to DirContent.
 */
package com.dalvivex.extranote;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** HelpPage.java
 *  Activity to show help text.
 */
public class HelpPage extends ExpandableListActivity 
{	
	private Intent intent;
	private Bundle extras;
	
	/**
	 * Fifteen placeholders that onCreate overwrites at indices 0 to 14. Both arrays must keep the
	 * same length, because group i is paired by index with the child list built from
	 * childNames[i].
	 */
	String[] groupNames = {" "," "," "," "," "," "," "," "," "," "," ", // entries in information list 
			               " "," "," "," "};
	String[] childNames = {" "," "," "," "," "," "," "," "," "," "," ", // entries in information list 
			               " "," "," "," "};
	/**
	 * The empty default matches none of the names in openSourceActivity, so a page opened without
	 * extras returns to DirContent.
	 */
	private String source = ""; //activity that called this page
	
	
	  /**
	   * Each group map stores its heading under "colorName", the key the adapter binds to
	   * R.id.childname in help1_row.
	   */
	  private List buildGroupData() {
	 
	    List groups = new ArrayList();
	 
	    for (int i=0; i < groupNames.length; ++i) 
	    {
	      Map group = new HashMap();
	      group.put("colorName", groupNames[i]);
	      groups.add(group);
	    }
	    return groups;
	  }
	 
	  /**
	   * Builds one list per child name, each holding a single map, so every group expands to
	   * exactly one row. "shadeName" is the key the adapter binds to R.id.childname in help2_row.
	   */
	  private List buildChildData() {
	 
	    List groups = new ArrayList();
	    for (int j=0; j < childNames.length; ++j) 
	    {
	      List children = new ArrayList();
	      Map rgb = new HashMap();        
	 
		  rgb.put("shadeName", childNames[j]);
		  rgb.put("check", childNames[j]);
		  
	      children.add(rgb);
	 
	      groups.add(children);
	    }
	    return groups;
	  }
	
	  /**
	   * The names are compared one by one in separate ifs, and since they all differ at most one
	   * matches. navigationSuccess records that match; without one, DirContent is started. Only
	   * SafeContent also sets AppUtils.confirmExit before it is started.
	   */
	  private void openSourceActivity()
      {
      boolean navigationSuccess = false;

	  if(source.equals("SafeContent"))
	  {
		  AppUtils.confirmExit = true;
	      intent = new Intent(HelpPage.this, SafeContent.class);
		  startActivityForResult(intent, 2);
		  navigationSuccess = true;
	  }
	  if(source.equals("DirContent"))
	  {
	      intent = new Intent(HelpPage.this, DirContent.class);
		  startActivityForResult(intent, 2);
		  navigationSuccess = true;
	  }
	  if(source.equals("MailList"))
	  {
		  intent = new Intent(HelpPage.this, MailList.class);
	      startActivityForResult(intent, 2); 
		  navigationSuccess = true;
	  }
	  if(source.equals("PaintViewer"))
	  {
		  intent = new Intent(HelpPage.this, PaintViewer.class);
	      startActivityForResult(intent, 2);
		  navigationSuccess = true;
	  }
	  if(source.equals("CheckList"))
	  {
		  intent = new Intent(HelpPage.this, CheckList.class);
	      startActivityForResult(intent, 2); 
		  navigationSuccess = true;
	  }
	  if(source.equals("NoteViewer"))
	  {
		  intent = new Intent(HelpPage.this, NoteViewer.class);
	      startActivityForResult(intent, 2); 
		  navigationSuccess = true;
	  }
	  if(source.equals("NoteEncViewer"))
	  {
		  intent = new Intent(HelpPage.this, NoteEncViewer.class);
	      startActivityForResult(intent, 2);
		  navigationSuccess = true;
	  }
	  if(source.equals("MailViewer"))
	  {
		  intent = new Intent(HelpPage.this, MailViewer.class);
	      startActivityForResult(intent, 2); 
		  navigationSuccess = true;
	  }
	  if(source.equals("PriorityList"))
	  {
		  intent = new Intent(HelpPage.this, PriorityList.class);
	      startActivityForResult(intent, 2); 
		  navigationSuccess = true;
	  }     
	  if(source.equals("RecordPlay"))
	  {
		  intent = new Intent(HelpPage.this, RecordPlay.class);
	      startActivityForResult(intent, 2);
		  navigationSuccess = true;
	  }
      if(source.equals("Calendrier"))
	  {
		  intent = new Intent(HelpPage.this, Calendrier.class);
	      startActivityForResult(intent, 2);
		  navigationSuccess = true;
	  }     
	  if(!navigationSuccess)
	  {
		  intent = new Intent(HelpPage.this, DirContent.class);
		  startActivityForResult(intent, 2);		  
	  }
	}

	  @Override
	  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
	        int childPosition, long id) 
	  {
	    // Only group 14, the exit entry, navigates. Returning false leaves the click unconsumed
	    // for every other row.
	    switch(groupPosition)
	    {  // return to the proper activity just from this row
	      case 14:
	    	openSourceActivity();
	    	this.finish();
	        break;
	      default:
	        break;
	    }
	    return false;
	  }
	 
	  @Override
	  public void onContentChanged() {
	    super.onContentChanged();
	  }
	 
	  @Override
	  /** Creates the layout and views */
	  public void onCreate(Bundle savedInstanceState) 
	  {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // The "source" extra names the calling activity and selects where openSourceActivity goes
	    // back to.
	    extras = getIntent().getExtras(); // retrieve where the page is called from
		if(extras != null)
		{
		  source = extras.getString("source");
		}
		// initialize the strings with the help text
		groupNames[0] = getString(R.string.update1) + "  ";
		childNames[0] = getString(R.string.update2) + getString(R.string.mailaddr);
		groupNames[1] = getString(R.string.help31) + "  ";
		childNames[1] = getString(R.string.help32);
		groupNames[2] = getString(R.string.help91) + "  ";
		childNames[2] = getString(R.string.help92);
		groupNames[3] = getString(R.string.hlpzip1) + "  ";
		childNames[3] = getString(R.string.hlpzip2);
		groupNames[4] = getString(R.string.hlpenc1) + "  ";
		childNames[4] = getString(R.string.hlpenc2);
		groupNames[5] = getString(R.string.help41) + "  ";
		childNames[5] = getString(R.string.help42);
		groupNames[6] = getString(R.string.help121) + "  ";
		childNames[6] = getString(R.string.help122);
		groupNames[7] = getString(R.string.help131) + "  ";
		childNames[7] = getString(R.string.help132);
		groupNames[8] = getString(R.string.help81) + "  ";
		childNames[8] = getString(R.string.help82);
		groupNames[9] = getString(R.string.help51) + "  ";
		childNames[9] = getString(R.string.help52);
		groupNames[10] = getString(R.string.help61) + "  ";
		childNames[10] = getString(R.string.help62);
		groupNames[11] = getString(R.string.help21) + "  ";
		childNames[11] = getString(R.string.help22);
		groupNames[12] = getString(R.string.help101) + "  ";
		childNames[12] = getString(R.string.help102);
		groupNames[13] = getString(R.string.help111) + "  ";
		childNames[13] = getString(R.string.help112);
		// Index 14 must remain the exit entry, because onGroupExpand and onChildClick both treat
		// group 14 as the return action. Moving it would turn a different entry into the exit.
		groupNames[14] = getString(R.string.helpexit1) + "  ";
		childNames[14] = getString(R.string.helpexit2);
	 
	    // The content view is set only after both arrays are filled, because the build methods
	    // below read them when the adapter is created.
	    setContentView(R.layout.helppage);
	    ((LinearLayout) findViewById(R.id.mainlayout)).setBackgroundColor(-10066330);
	 
	    // load content
	    ExpandableListAdapter adapter = new SimpleExpandableListAdapter(
	        this,
	        buildGroupData(),
	        R.layout.help1_row,
	        new String[] {"colorName", "choice"},
	        new int[] { R.id.childname, R.id.choice },
	        buildChildData(),
	        R.layout.help2_row,
	        new String[] {"shadeName", "rgb"},
	        new int[] { R.id.childname, R.id.rgb }
	        );
	 
	    // Group rows are inflated from help1_row and child rows from help2_row, each filled from
	    // the maps built above.
	    setListAdapter(adapter);
	  }
	  
		@Override
		protected void onDestroy()
		{
			// Clears the references held by this page before the superclass teardown.
			if(extras != null)
			{
			  extras = null;
			}
			if(intent != null)
			{
			  intent = null;
			}  
		    if(groupNames != null)
		    {
		      groupNames = null;
		    }
		    if(childNames != null)
		    {
		      childNames = null;
		    }
			super.onDestroy();
		}

	  @Override
	  public void onGroupExpand(int groupPosition) 
	  {	
	    // Opening group 14 navigates at once and finishes the page, so its child text is left as
	    // soon as that group expands.
	    switch(groupPosition)
	    { // return to the proper activity as soon as the list containing the last text is opened
	      case 14:
	    	openSourceActivity();
	    	this.finish();
	        break;
	      default:
	        break;
	    }
	  }
	
	  /* The back key returns to the activity that called this page
		* Parameter: the key code and event associated with the onKeyDown
		*/
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	    {
	        boolean success;
	        
	        // Only the first back event counts; repeat events from a held key go to the superclass
	        // instead.
	        if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0)
	        {
	        	openSourceActivity();
	            finish();
	            success = true; // key pressed and used
	        }
	        else 
	        {
	           success = super.onKeyDown(keyCode, keyEvent); // another key
	        }
	        return success;
	    }
	    
	  @Override
		protected void onPause()
		{		
		  super.onPause();
		}	
	
}
