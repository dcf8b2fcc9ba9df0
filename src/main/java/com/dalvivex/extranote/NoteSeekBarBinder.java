/*
 * Connects one seek bar of the note settings dialog to a NoteSeekBarListener, and clears the label
 * picked by kind, which is "size" or "line".
 */
package com.dalvivex.extranote;

import android.widget.SeekBar;
import android.widget.TextView;

public final class NoteSeekBarBinder {
	final NoteSettingsDialog dialog;
	private SeekBar.OnSeekBarChangeListener changeListener;
	SeekBar seekBar;
	String kind; 
	
	
	
	
	
	public NoteSeekBarBinder(NoteSettingsDialog dialog_, SeekBar seekBar_, String kind_) {
        dialog = dialog_;
        
        changeListener = new NoteSeekBarListener(this);
        seekBar = seekBar_;
        kind = kind_;
        
        // progressText is one field shared by both binders, so the listener looks up the label
        // again on each change instead of relying on it.
        if (kind.equals("size")) {
        dialog.progressText = (TextView) dialog.findViewById(R.id.progsize);
        }
        if (kind.equals("line")) {
        	dialog.progressText = (TextView) dialog.findViewById(R.id.progline);
            }
        dialog.progressText.setText("");
        // The listener is attached after the dialog has already set the initial progress, so that
        // value does not fill the label.
        seekBar.setOnSeekBarChangeListener(changeListener);
    }
}
