/*
 * Builds a settings dialog whose spinner lists the impsetting array; Save goes to
 * ImportSaveListener and Cancel only dismisses. The spinner is looked up under the id spinnerdate
 * in the diag_imp layout.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/**
 * Chooses whether gallery photos are kept or deleted after import. The choice goes to
 * AppUtils.keepPolicy and is not written through the database here.
 */
public final class ImportDialog extends Dialog {
	Context context;
	private Button saveButton;
	private Button cancelButton;
	public Spinner spinner;
	static int defaultSetting = AppUtils.noteTextColor;
	String selectedItem = "";

	public ImportDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.impsetting);
		setContentView(R.layout.diag_imp);
		spinner = (Spinner) findViewById(R.id.spinnerdate);
		ArrayAdapter<CharSequence> arrayadapter = ArrayAdapter.createFromResource(this.getContext(), R.array.impsetting, 
			android.R.layout.simple_spinner_item);
		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// No preselection is made, so the spinner opens on its first entry whatever
		// AppUtils.keepPolicy currently holds.
		spinner.setAdapter(arrayadapter);
		saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new ImportSaveListener(ImportDialog.this));
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new ImportCancelListener(ImportDialog.this));
	}
}
