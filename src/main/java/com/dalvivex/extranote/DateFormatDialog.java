/*
 * Builds a dialog listing the ladateformat array, preselected from the pattern currently held in
 * AppUtils.dateFormat. Save goes to DateFormatSaveListener, which writes a pattern back and saves
 * settings, and Cancel only dismisses.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/**
 * Chooses the pattern kept in AppUtils.dateFormat.
 */
public final class DateFormatDialog extends Dialog {
	Context context;
	private Button saveButton;
	private Button cancelButton;
	public Spinner spinner;
	static int defaultColor = AppUtils.noteTextColor;
	String selectedItem = "";

	public DateFormatDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.dateformat);
		setContentView(R.layout.diag_date);
    spinner = (Spinner) findViewById(R.id.spinnerdate);
		ArrayAdapter<CharSequence> arrayadapter = ArrayAdapter.createFromResource(this.getContext(), R.array.ladateformat, 
			android.R.layout.simple_spinner_item);
		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayadapter);
		// Each known pattern maps to one fixed spinner position. The checks exclude one another,
		// and an unknown pattern matches none, which leaves the spinner on its default first
		// entry. In these patterns, hh with a is the 12-hour clock with AM/PM, and kk is the
		// 24-hour clock counted from 1 to 24.
		if (AppUtils.dateFormat.equals("MM/dd/yyyy hh:mm a")) {
			spinner.setSelection(0);
		}
		if (AppUtils.dateFormat.equals("dd/MM/yyyy hh:mm a")) {
			spinner.setSelection(1);
		}
		if (AppUtils.dateFormat.equals("dd/MM/yyyy kk:mm")) {
			spinner.setSelection(2);
		}
		if (AppUtils.dateFormat.equals("MM/dd/yyyy")) {
			spinner.setSelection(3);
		}
		if (AppUtils.dateFormat.equals("dd/MM/yyyy")) {
			spinner.setSelection(4);
		}
		if (AppUtils.dateFormat.equals("EE. MMM. dd yyyy hh:mm a")) {
			spinner.setSelection(5);
		}
		if (AppUtils.dateFormat.equals("EE. dd MMM. yyyy hh:mm a")) {
			spinner.setSelection(6);
		}
		if (AppUtils.dateFormat.equals("EE. dd MMM. yyyy kk:mm")) {
			spinner.setSelection(7);
		}
		// A single space stands for no date and must stay identical to the value
		// DateFormatSaveListener writes for "No date".
		if (AppUtils.dateFormat.equals(" ")) {
			spinner.setSelection(8);
		}
		if (AppUtils.dateFormat.equals("yyyy/MM/dd")) {
			spinner.setSelection(9);
		}
		saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new DateFormatSaveListener(DateFormatDialog.this));
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new DateFormatCancelListener(DateFormatDialog.this));	}
}
