package com.dalvivex.extranote;

import android.view.View;

final class RecordNoteStopListener
        implements android.view.View.OnClickListener
{

    final RecordNote recordNote;

    RecordNoteStopListener(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void onClick(View view)
    {
        // An empty text means nothing was recorded, so the click does nothing. Otherwise recording
        // and the timer stop, and stop is swapped for the other four buttons.
        if(recordNote.text.length() > 0)
        {
            recordNote.stopRecording();
            recordNote.handler.removeCallbacks(recordNote.timerTask);
            recordNote.stopButton.setVisibility(4);
            recordNote.startButton.setVisibility(0);
            recordNote.saveButton.setVisibility(0);
            recordNote.playButton.setVisibility(0);
            recordNote.cancelButton.setVisibility(0);
        }
    }
}
