/*
 * Dialog for choosing a theme color: a spinner names the item to color, a ColorWheelView added to
 * the preview layout picks the color, and Save and Cancel buttons act on the choice. The wheel
 * writes the picked color into the static selectedColor, which the save listener reads together
 * with the spinner's selected name.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

public final class ThemeColorDialog extends Dialog
{
	Context context;
	/**
	 * Static, so a color picked in one dialog is still there in the next until the wheel writes a
	 * new one.
	 */
	static int selectedColor = -1;
	private int lastColor = -1;
	String selectedName = "";

	Spinner colorSpinner;
	private RelativeLayout previewLayout;
	private Button saveButton;
	private Button cancelButton;

	public ThemeColorDialog(Context context)
	{
		super(context);
		this.context = context;
	    setTitle(this.context.getString(R.string.themecolors));
	    setContentView(R.layout.diag_themecolor);

	    colorSpinner = (Spinner)findViewById(R.id.spinnercolor);
		ArrayAdapter<CharSequence> spinAdapter = ArrayAdapter.createFromResource(getContext(), R.array.bckcolor, android.R.layout.simple_spinner_item);
		spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		colorSpinner.setAdapter(spinAdapter);
	    
	    previewLayout = (RelativeLayout)findViewById(R.id.laycolor);
	    saveButton = (Button)findViewById(R.id.btnsave);
	    saveButton.setOnClickListener(new ThemeSaveListener2(this));
	    cancelButton = (Button)findViewById(R.id.btncancel);
	    cancelButton.setOnClickListener(new ThemeCancelListener2(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		DialogColorCallback dialogCallback = new DialogColorCallback(this);
	    // Added here rather than in the constructor; previewLayout was already looked up there.
	    previewLayout.addView(new ColorWheelView(getContext(), dialogCallback));
	}
}
