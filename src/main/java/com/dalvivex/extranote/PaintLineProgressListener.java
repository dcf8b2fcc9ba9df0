/*
 * Slider listener that writes each progress value into the paint setting named by its binder's
 * key. It then shows the number in that slider's label. Touch start and stop are ignored.
 */
package com.dalvivex.extranote;

import android.widget.SeekBar;
import android.widget.TextView;

final class PaintLineProgressListener implements
		SeekBar.OnSeekBarChangeListener {

	final PaintLineProgressBinder binder;

	PaintLineProgressListener(PaintLineProgressBinder binder) {
		this.binder = binder;
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// dialog.progressLabel is one field shared by both sliders. It is pointed at this slider's
		// label on every change before the text is written.
		if (binder.key.equals("alpha")) {
			// Opacity goes to a static field, while width goes to this dialog.
			PaintLineDialog.paintAlpha = progress;
			binder.dialog.progressLabel = (TextView) binder.dialog.findViewById(R.id.progalpha);
		}

		if (binder.key.equals("stroke")) {
			binder.dialog.strokeWidth = progress;
			binder.dialog.progressLabel = (TextView) binder.dialog.findViewById(R.id.progstroke);
		}
		
		// The label shows the raw progress: 128 on the opacity slider gives "128". With an unknown
		// key, the text goes to whichever label was pointed at last.
		String progString = Integer.toString(progress);
		binder.dialog.progressLabel.setText(progString);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
