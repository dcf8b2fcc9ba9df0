/*
 * Turns slider moves into PaintTextDialog values. For the alpha binder the raw progress becomes
 * textAlpha; for the stroke binder it is scaled into textSize. In both cases the matching label is
 * looked up on the dialog and shows the resulting number.
 */
package com.dalvivex.extranote;

import android.widget.SeekBar;
import android.widget.TextView;

final class DialogProgressListener implements
		SeekBar.OnSeekBarChangeListener {

	final DialogProgressBinder binder;

	DialogProgressListener(DialogProgressBinder binder) {
		this.binder = binder;
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	
		if (binder.key.equals("alpha")) {
			binder.dialog.textAlpha = progress;
			binder.dialog.progressLabel = (TextView) binder.dialog.findViewById(R.id.progalpha);
		}

		if (binder.key.equals("stroke")) {
			// Integer division undoes the dialog's setProgress mapping: with strokeScale 30 and
			// strokeMin 10, progress 600 gives 600 / 30 + 10 = 30, and the maximum 2000 gives 66 +
			// 10 = 76.
			progress /= binder.dialog.strokeScale;
			progress += binder.dialog.strokeMin;
			binder.dialog.textSize = progress;
			binder.dialog.progressLabel = (TextView) binder.dialog.findViewById(R.id.progstroke);
		}
		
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
