/*
 * Hooks one slider of a PaintLineDialog to a PaintLineProgressListener. The key, "alpha" or
 * "stroke", tells the listener which value and which label to update.
 */
package com.dalvivex.extranote;

import android.widget.SeekBar;
import android.widget.TextView;

/*
 * This class binds the opacity and stroke width sliders of a
 * PaintLineDialog to their progress labels
 */

public final class PaintLineProgressBinder {

	String key;
	final PaintLineDialog dialog;
	SeekBar seekBar;
	private SeekBar.OnSeekBarChangeListener listener;

	public PaintLineProgressBinder(PaintLineDialog dialog, SeekBar seekBar,
			String key) {
		this.dialog = dialog;
		// The listener keeps this binder and reads key and dialog from it on every change. Because
		// of that, the fields set below must hold before the slider moves.
		this.listener = new PaintLineProgressListener(this);
		this.seekBar = seekBar;
		this.key = key;

		// Any other key leaves dialog.progressLabel as it was, and that label is the one cleared
		// below.
		if (this.key.equals("alpha"))
			dialog.progressLabel = (TextView) dialog.findViewById(R.id.progalpha);
		
		if (this.key.equals("stroke"))
			dialog.progressLabel = (TextView) dialog.findViewById(R.id.progstroke);
		
		// The label stays blank until the slider first changes.
		dialog.progressLabel.setText("");
		this.seekBar.setOnSeekBarChangeListener(this.listener);

	}
}
