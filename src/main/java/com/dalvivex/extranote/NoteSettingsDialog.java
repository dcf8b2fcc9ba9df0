/*
 * Shows the note settings: a spinner that says which colour the wheel sets, seek bars for text
 * size and line spacing, and save and cancel buttons. The constructor seeds both bars and the
 * fields sizeProgress and lineValue from AppUtils. It then hands each bar to a NoteSeekBarBinder,
 * whose listener updates those fields and the labels as the user drags. onCreate adds the colour
 * wheel, which writes pickedColor. NoteSettingsSaveListener later copies pickedColor, the size and
 * the spacing into AppUtils and saves them.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public final class NoteSettingsDialog extends Dialog {	
	String selectedItem = "";
	private Button saveButton;
	private Button cancelButton;
	Context context;
	Spinner colorSpinner;
	private int colorIndex = -1;
	/**
	 * Static, so the wheel writes it on every touch; it starts from AppUtils.noteTextColor at class
	 * load.
	 */
	static int pickedColor = AppUtils.noteTextColor;
	private RelativeLayout colorLayout;
	/**
	 * Shared by both seek bars and reassigned by the binders and their listener, so it points to
	 * whichever label was touched last.
	 */
	TextView progressText;
	/**
	 * Raw size progress. sizeValue is derived from it as progress / 10 + 10, while lineValue holds
	 * the spacing directly.
	 */
	int sizeProgress;
	int lineValue;
	int sizeValue;
	NoteSeekBarBinder sizeBinder, lineBinder;
	
	
	public NoteSettingsDialog(final Context context_) {
		
		super(context_);
		context = context_;
		setTitle(R.string.noteset);
		setContentView(R.layout.note_dialog);
		
		colorSpinner = (Spinner) findViewById(R.id.spinnercolor);
	    ArrayAdapter<CharSequence> adapter_ = ArrayAdapter.createFromResource(getContext(),
	            R.array.txtcolor, android.R.layout.simple_spinner_item);
	    adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    colorSpinner.setAdapter(adapter_);
	    
	    colorLayout = (RelativeLayout) findViewById(R.id.laycolor);
	    
	    SeekBar sizeSeekBar = (SeekBar) findViewById(R.id.seeksize);
		// Size maps progress 0..200 to 10..30 as progress / 10 + 10. For example, noteTextSize 16
		// gives progress 60.
		sizeSeekBar.setMax(200);
		// The cast drops any fraction. A size below 10 gives negative progress, which the SeekBar
		// clamps to 0.
		int sizeValue_ = (int) AppUtils.noteTextSize;
		sizeProgress = (sizeValue_ - 10) * 10;
		// Seeding sizeProgress above lets the save keep the current size when the bar is never
		// moved.
		sizeSeekBar.setProgress(sizeProgress);
		sizeBinder = new NoteSeekBarBinder(this, sizeSeekBar, "size");
		
		SeekBar lineSeekBar = (SeekBar) findViewById(R.id.seekline);
		lineSeekBar.setMax(30);
		lineSeekBar.setProgress((int) AppUtils.noteLineSpacing);
		// Seeded so that saving without touching the bar keeps the current spacing.
		lineValue = (int)  AppUtils.noteLineSpacing;
		lineBinder = new NoteSeekBarBinder(this, lineSeekBar, "line");
	    
	    saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new NoteSettingsSaveListener(this));
		
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new NoteSettingsCancelListener(this));
	
	}
	 /**
	  * The wheel is added when the dialog is first created, after the constructor has found
	  * colorLayout.
	  */
	 @Override
	    protected final void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        NoteColorListener colorListener = new NoteColorWheelListener(this);
	        colorLayout.addView(new NoteColorWheelView(getContext(), colorListener));
	    }
}
