package com.dalvivex.extranote;

import android.widget.SeekBar;
import android.widget.TextView;

/*
 * This class binds the opacity and stroke width sliders of a
 * PaintLineDialog to their progress labels
 */

public final class ActivityProgressBinder {

	String key;
	final PaintLineDialog activity;
	SeekBar seekBar;
	private SeekBar.OnSeekBarChangeListener listener;

	public ActivityProgressBinder(PaintLineDialog activity, SeekBar seekBar,
			String key) {
		this.activity = activity;
		this.listener = new ActivityProgressListener(this);
		this.seekBar = seekBar;
		this.key = key;

		// Any other key leaves activity.textView as it was, and that label is the one cleared
		// below.
		if (this.key.equals("alpha"))
			activity.textView = (TextView) activity.findViewById(R.id.progalpha);
		
		if (this.key.equals("stroke"))
			activity.textView = (TextView) activity.findViewById(R.id.progstroke);
		
		// The label stays blank until the slider first changes.
		activity.textView.setText("");
		this.seekBar.setOnSeekBarChangeListener(this.listener);

	}
}
