/*
 * Shows a spinner of list sort orders with save and cancel buttons. The constructor preselects the
 * entry that matches AppUtils.caseSortKey, and ListOrderSaveListener maps the chosen entry back to
 * a key and saves it.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public final class ListOrderDialog extends Dialog {
	
	String selectedItem = "";
	private Button saveButton;
	private Button cancelButton;
	Context context;
	public Spinner orderSpinner;
	/**
	 * Read once at class load from AppUtils.noteTextColor.
	 */
	static int defaultColor = AppUtils.noteTextColor;
	
	
	
public ListOrderDialog(final Context context_) {
		
		super(context_);
		context = context_;
		setTitle(R.string.listorder);
		setContentView(R.layout.diag_order);
		orderSpinner = (Spinner) findViewById(R.id.spinnerlist);
	    ArrayAdapter<CharSequence> adapter_ = ArrayAdapter.createFromResource(getContext(),
	            R.array.order, android.R.layout.simple_spinner_item);
	    adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    orderSpinner.setAdapter(adapter_);
	    
	    // Positions 0, 1 and 2 must line up with the entries of R.array.order and with the key
	    // strings that ListOrderSaveListener writes. An unknown key leaves the spinner on its
	    // default first entry.
	    if(AppUtils.caseSortKey.equals("casesort")) {
	    	orderSpinner.setSelection(0);
	    }
	    if(AppUtils.caseSortKey.equals("revsort")) {
	    	orderSpinner.setSelection(1);
	    }
	    if(AppUtils.caseSortKey.equals("createsort")) {
	    	orderSpinner.setSelection(2);
	    }
	    
	    saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new ListOrderSaveListener(this));
		
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new ListOrderCancelListener(this));
	
	}
}
