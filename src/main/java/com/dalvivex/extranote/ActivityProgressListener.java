package com.dalvivex.extranote;

import android.widget.SeekBar;
import android.widget.TextView;

final class ActivityProgressListener implements
		SeekBar.OnSeekBarChangeListener {

	final ActivityProgressBinder binder;

	ActivityProgressListener(ActivityProgressBinder binder) {
		this.binder = binder;
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// activity.textView is one field shared by both sliders. It is pointed at this slider's
		// label on every change before the text is written.
		if (binder.key.equals("alpha")) {
			// Opacity goes to a static field, while width goes to this activity.
			PaintLineDialog.paintAlpha = progress;
			binder.activity.textView = (TextView) binder.activity.findViewById(R.id.progalpha);
		}

		if (binder.key.equals("stroke")) {
			binder.activity.strokeWidth = progress;
			binder.activity.textView = (TextView) binder.activity.findViewById(R.id.progstroke);
		}
		
		String progString = Integer.toString(progress);
		binder.activity.textView.setText(progString);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
