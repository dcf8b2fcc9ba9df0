/*
 * Reacts to seek bar moves by writing the new value into the note settings dialog and showing it
 * in that bar's label.
 */
package com.dalvivex.extranote;

import android.widget.SeekBar;
import android.widget.TextView;

final class NoteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NoteSeekBarBinder binder;
	NoteSeekBarListener(NoteSeekBarBinder binder_) {
        binder = binder_;
    }
    public final void onProgressChanged(final SeekBar sb, final int progress, final boolean fromUser) {
    	
    	if (binder.kind.equals("size")) {
        binder.dialog.sizeProgress = progress;
        // Integer division maps progress to a text size. For example, 57 gives 5 + 10 = 15, and
        // 200 gives 30.
        binder.dialog.sizeValue = (binder.dialog.sizeProgress/10) + 10;
        // The label is found again here because progressText may currently point at the other
        // bar's label.
        binder.dialog.progressText = (TextView) binder.dialog.findViewById(R.id.progsize);
        String progressNow = Integer.toString(binder.dialog.sizeValue);
        binder.dialog.progressText.setText(progressNow);
    	}
    	
    	if (binder.kind.equals("line")) {
            // Line spacing uses the raw progress from 0 to 30.
            binder.dialog.lineValue = progress;
            binder.dialog.progressText = (TextView) binder.dialog.findViewById(R.id.progline);
            String progressNow = Integer.toString(binder.dialog.lineValue);
            binder.dialog.progressText.setText(progressNow);
        	}
    }
    /**
     * Start and stop of tracking need no handling, because every step is handled in
     * onProgressChanged.
     */
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

}
