/*
 * Holds the note settings dialog for the wheel and declares no behaviour of its own.
 */
package com.dalvivex.extranote;

final class NoteColorWheelListener implements NoteColorListener {
	final NoteSettingsDialog dialog;
	NoteColorWheelListener(NoteSettingsDialog dialog_) {
       dialog = dialog_;
   }

}
