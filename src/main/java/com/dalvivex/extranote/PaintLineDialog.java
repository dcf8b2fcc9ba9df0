/*
 * Dialog for choosing the drawing tool, color, alpha, stroke width, fill, and an emboss or blur
 * mask for Painter's stroke paint. The constructor inflates one of two layouts, wires the widgets,
 * and seeds values from AppUtils and the current stroke paint. The seek bars go to
 * PaintLineProgressBinder, and the color wheel is added in onCreate. Nothing reaches Painter until
 * SaveClickListener reads these fields on Save.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public final class PaintLineDialog extends Dialog {

	Context context;

	Spinner toolSpinner;
	Paint overlayPaint;
	int toolType;
	int strokeWidth;
	MaskFilter embossFilter;
	CheckBox embossCheck;
	MaskFilter blurFilter;
	CheckBox blurCheck;
	CheckBox fillCheck;
	private Button saveButton;
	private Button cancelButton;
	TextView progressLabel;
	private PaintLineProgressBinder alphaBinder;
	private PaintLineProgressBinder strokeBinder;
	private RelativeLayout colorLayout;

	// opaque red
	static int paintColor = 0xFFFF0000;
	static int paintAlpha = 255;


	public PaintLineDialog(Context context, int screenSize) {
		super(context);

		this.context = context;

		//conditional load of layout
		if (screenSize == 0) {
			setContentView(R.layout.paint_line_diag);
		} else {
			setContentView(R.layout.paint_line_diag_la);
		}

		//tool spinner
		toolSpinner = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.tools,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		toolSpinner.setAdapter(adapter);  

		//paint color picker container
		colorLayout = (RelativeLayout) findViewById(R.id.laycolor);

		//paint fill check box
		fillCheck = (CheckBox) findViewById(R.id.fillcheck);

		//paint alpha level
		SeekBar seekAlpha  = (SeekBar) findViewById(R.id.seekAlpha);
		// The range 0–255 matches Paint's alpha. paintAlpha is reset from AppUtils.alpha on every
		// construction, so an earlier dialog's alpha is discarded.
		seekAlpha.setMax(255);
		seekAlpha.setProgress(AppUtils.alpha);
		alphaBinder = new PaintLineProgressBinder(this, seekAlpha, "alpha");
		paintAlpha = AppUtils.alpha;

		//paint stroke width
		SeekBar seekStroke = (SeekBar) findViewById(R.id.seekStroke);
		// The range is 0–50. Both the bar and strokeWidth start from AppUtils.paddingSmall,
		// truncated to an int.
		seekStroke.setMax(50);
		seekStroke.setProgress((int) AppUtils.paddingSmall);
		strokeWidth = (int) AppUtils.paddingSmall;
		strokeBinder = new PaintLineProgressBinder(this, seekStroke, "stroke");

		//paint masks
		embossFilter = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6.0f, 3.5f);
		embossCheck = (CheckBox) findViewById(R.id.embosscheck);
		blurFilter = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL); 
		blurCheck = (CheckBox) findViewById(R.id.blurcheck);

		//start from the current paint color
		if (Painter.strokePaint != null ) {
			paintColor = Painter.strokePaint.getColor();
		}

		//save button
		saveButton = (Button) findViewById(R.id.btnsave);
		saveButton.setOnClickListener(new SaveClickListener(this));
		//close button
		cancelButton = (Button) findViewById(R.id.btncancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The wheel is added here rather than in the constructor, after super.onCreate;
		// colorLayout was already found by the constructor.
		super.onCreate(savedInstanceState);
		PaintLineWheelHost wheelHost = new PaintLineWheelHost(this);
		colorLayout.addView(new PaintColorWheelView(getContext(), wheelHost));
	} 

}
