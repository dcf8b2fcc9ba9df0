/*
 * Shows a dialog for choosing a colour and the part of a list item it applies to. A spinner lists
 * the parts, and the save and cancel buttons get listeners that keep a reference to this dialog.
 * onCreate adds a colour wheel to the layout. The wheel writes the static selectedColor on each
 * touch, and the save listener reads that value together with the spinner's choice.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

public final class ItemColorDialog extends Dialog {
	/**
	 * Static and shared with ItemColorWheelView, which writes it directly. It stays -1 until a
	 * wheel is touched, and it keeps its last value across dialog instances.
	 */
	static int selectedColor = -1;	
	String selectedItem = "";
	private Button saveButton;
	private Button cancelButton;
	Context context;
	Spinner colorSpinner;
	private int colorIndex = -1;
	private RelativeLayout colorLayout;
	
	public ItemColorDialog(final Context context_) {
		
		super(context_);
		context = context_;
		setTitle(context.getString(R.string.setcolor));
		// setContentView must come before the findViewById calls below, which look up views in
		// this layout.
		setContentView(R.layout.diag_itemcolor);
		
		colorSpinner = (Spinner) findViewById(R.id.spinnercolor);
	    ArrayAdapter<CharSequence> adapter_ = ArrayAdapter.createFromResource(getContext(),
	            R.array.itemcolor, android.R.layout.simple_spinner_item);
	    adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    colorSpinner.setAdapter(adapter_);
	    
	    colorLayout = (RelativeLayout) findViewById(R.id.laycolor);
	    
	    saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new ItemColorSaveListener(this));
		
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new ItemColorCancelListener(this));
	
	}
	 /**
	  * The wheel is added here rather than in the constructor, so the view is built when the
	  * dialog is first created.
	  */
	 @Override
	    protected final void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        ItemColorListener colorListener = new ItemColorWheelListener(this);
	        colorLayout.addView(new ItemColorWheelView(getContext(), colorListener));
	    }
}
