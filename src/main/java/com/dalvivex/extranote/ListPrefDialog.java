/*
 * Shows a menu of list preferences in a spinner. Saving either changes AppUtils.themeName or opens
 * one of three sub-dialogs that the constructor builds in advance. ListPrefSaveListener reads
 * listSpinner and calls show on those sub-dialogs.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public final class ListPrefDialog extends Dialog {
	
	String selectedItem = "";
	private Button saveButton;
	private Button cancelButton;
	Context context;
	public Spinner listSpinner;
	/**
	 * Read once at class load, so later changes to AppUtils.noteTextColor are not seen here.
	 */
	static int defaultColor = AppUtils.noteTextColor;
	/**
	 * Created once per ListPrefDialog, so ListOrderDialog and TitleDialog read their preselection
	 * from AppUtils only at that point, not each time they are shown.
	 */
	ThemeColorDialog iconDialog;
	ListOrderDialog orderDialog;
	TitleDialog titleDialog;
	
public ListPrefDialog(final Context context_) {
		
		super(context_);
		context = context_;
		setTitle(R.string.listpref);
		setContentView(R.layout.diag_listpref);
		iconDialog = new ThemeColorDialog(context);
		orderDialog = new ListOrderDialog(context);
		titleDialog = new TitleDialog(context);
		listSpinner = (Spinner) findViewById(R.id.spinnerlist);
	    ArrayAdapter<CharSequence> adapter_ = ArrayAdapter.createFromResource(getContext(),
	            R.array.listpref, android.R.layout.simple_spinner_item);
	    adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    // The spinner has no preselection, so it opens on its first entry each time this dialog is
	    // built.
	    listSpinner.setAdapter(adapter_);
	    
	    
	    
	    saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new ListPrefSaveListener(this));
		
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new ListPrefCancelListener(this));
	
	}
}
