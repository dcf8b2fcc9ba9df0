/*
 * Builds a dialog whose spinner lists the checkpref array and is preselected from the current
 * AppUtils.alignment. Save hands off to ChecklistSaveListener, which maps the picked label back to
 * "top" or "bottom" and saves settings, while Cancel only dismisses. The spinner and selectedItem
 * are package-visible so that the save listener can read the choice and record it.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/**
 * Chooses checklist alignment. ChecklistSaveListener stores the choice in AppUtils.alignment.
 */
public final class ChecklistDialog extends Dialog {
	Context context;
	private Button saveButton;
	private Button cancelButton;
	public Spinner spinner;
	static int defaultColor = AppUtils.noteTextColor;
	String selectedItem = "";

	public ChecklistDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.checklist);
		setContentView(R.layout.diag_checkpref);
		spinner = (Spinner) findViewById(R.id.spinnernotif);
		ArrayAdapter<CharSequence> arrayadapter = ArrayAdapter.createFromResource(this.getContext(), R.array.checkpref, 
			android.R.layout.simple_spinner_item);
		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(arrayadapter);
		// Preselection comes from AppUtils.alignment: "top" selects the first entry, and any other
		// value selects the second.
		if (AppUtils.alignment.equals("top")) { 
			spinner.setSelection(0);
		} else {
			spinner.setSelection(1);
		}
		saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new ChecklistSaveListener(ChecklistDialog.this));
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new ChecklistCancelListener(ChecklistDialog.this));
	}
}
