package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/**
 * Each of the three buttons sets Painter.toolMode to 9 and a drawable in Painter.stampResId, then
 * closes the dialog.
 */
public final class IconDialog extends Dialog {
	Context context;

	public IconDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.diag_icon);
		Button myButton = (Button) findViewById(R.id.icon1);
		myButton.setOnClickListener(new PaintIconListener(IconDialog.this));
		myButton = (Button) findViewById(R.id.icon2);
		myButton.setOnClickListener(new UndoIconListener(IconDialog.this));
		myButton = (Button) findViewById(R.id.icon3);
		myButton.setOnClickListener(new RedoIconListener(IconDialog.this));
	}
}
