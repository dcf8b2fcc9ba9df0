/*
 * Shows a spinner for how the list title is shown, preselected from AppUtils.showPathKey.
 * TitleSaveListener maps the choice back to a key and saves it.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public final class TitleDialog extends Dialog {
	
	String selectedItem = "";
	private Button saveButton;
	private Button cancelButton;
	Context context;
	public Spinner titleSpinner;
	
public TitleDialog(final Context context_) {
		
		super(context_);
		context = context_;
		setTitle(R.string.title);
		setContentView(R.layout.diag_title);
		titleSpinner = (Spinner) findViewById(R.id.spinnerlist);
	    ArrayAdapter<CharSequence> adapter_ = ArrayAdapter.createFromResource(getContext(),
	            R.array.listtitle, android.R.layout.simple_spinner_item);
	    adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    titleSpinner.setAdapter(adapter_);
	    // Any key other than "showpath" selects position 1, which must match the order of
	    // R.array.listtitle.
	    if(AppUtils.showPathKey.equals("showpath")) {
	    	titleSpinner.setSelection(0);
	    }
	    else {
	    	titleSpinner.setSelection(1);
	    }
	    
	    saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new TitleSaveListener(this));
		
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new TitleCancelListener(this));
	
	}
}
