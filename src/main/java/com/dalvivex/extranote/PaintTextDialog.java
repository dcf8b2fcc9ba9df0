/*
 * Builds the text dialog from one of two layouts, links its size and opacity sliders through
 * DialogProgressBinder, and attaches the save and cancel listeners to the buttons. The chosen
 * values are kept in package fields: textSize, textAlpha, textInput and the effect checkboxes.
 * PaintTextSaveListener reads these when saving. The colour instead goes through the static
 * selectedColor, which the wheel added in onCreate writes on each touch.
 */
package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/*
 * Dialog with controls for entering text and choosing its
 * color, size, opacity and effects
 */
public final class PaintTextDialog extends Dialog {
	private Button saveButton;
	private Button cancelButton;
	/**
	 * Static, so the wheel can write it without a reference to the dialog; it keeps the last pick
	 * across dialogs until the constructor reseeds it from fillPaint.
	 */
	static int selectedColor = Color.RED;
    TextUtils.TruncateAt ellipsize;
    TextView progressLabel;
    private RelativeLayout colorContainer;
    EditText textInput;
    CheckBox blurCheck, stencilCheck, shadowCheck, glowCheck;
    MaskFilter blurFilter;
    int textSize = 30, textAlpha = 255, strokeScale = 30, strokeMin = 10;
    private int strokeMax = 2000;
    DialogProgressBinder strokeBinder, alphaBinder;
    
    public PaintTextDialog(Context context, int smallOrLarge) {
        super(context);
        
        // Any value other than 0 picks the large layout.
        if (smallOrLarge == 0)
     	   setContentView(R.layout.paint_text_diag);
        else
        	setContentView(R.layout.paint_text_diag_la);
        
        textInput = ((EditText) findViewById(R.id.writtentxt));
        textInput.setCursorVisible(true);
        textInput.setEllipsize(ellipsize);
        textInput.setHorizontallyScrolling(false);
        textInput.requestFocus();
        textInput.setFocusable(true);
        textInput.setFocusableInTouchMode(true);
        colorContainer = (RelativeLayout)findViewById(R.id.laycolor);
        
       	SeekBar seekbar = (SeekBar) findViewById(R.id.seekStroke);
    	seekbar.setMax(strokeMax);
    	// Inverse of the listener's stroke mapping: textSize 30 gives (30 - 10) * 30 = 600 out of
    	// 2000. This runs before the binder attaches its listener, so the label stays blank until
    	// the slider moves.
    	seekbar.setProgress((textSize-strokeMin)*strokeScale);
    	strokeBinder = new DialogProgressBinder(this, seekbar, "stroke");
    	
       	seekbar = (SeekBar) findViewById(R.id.seekAlpha);
    	seekbar.setMax(255);
    	seekbar.setProgress(255);
    	alphaBinder = new DialogProgressBinder(this, seekbar,"alpha");

        shadowCheck = (CheckBox) findViewById(R.id.shadowcheck);
 	       glowCheck = (CheckBox) findViewById(R.id.glowcheck);
 	       stencilCheck = (CheckBox) findViewById(R.id.stencilcheck);
 	       blurCheck = (CheckBox) findViewById(R.id.blurcheck);
 	       if (Painter.fillPaint != null)
 	    	   selectedColor = Painter.fillPaint.getColor();
       
	       saveButton = (Button) findViewById(R.id.btnsave);
	       saveButton.setOnClickListener(new PaintTextSaveListener(this));
	
	       cancelButton = (Button) findViewById(R.id.btncancel);
	       cancelButton.setOnClickListener(new PaintTextCancelListener(this));
	       }
	
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wheel reads Painter.fillPaint's colour in its constructor, so fillPaint must already
        // be set when the dialog is created.
        PaintTextWheelHost wheelHost = new PaintTextWheelHost(this);
        DialogColorWheelView colorWheel = new DialogColorWheelView(this.getContext(), wheelHost); 
        this.colorContainer.addView(colorWheel);
    }
}
