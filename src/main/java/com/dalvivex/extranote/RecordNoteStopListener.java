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
        // An empty recordingPath means nothing was recorded, so the click does nothing. Otherwise recording
        // and the timer stop, and stop is swapped for the other four buttons.
        if(recordNote.recordingPath.length() > 0)
        {
            recordNote.stopRecording();
            recordNote.handler.removeCallbacks(recordNote.timerTask);
            recordNote.stopButton.setVisibility(View.INVISIBLE);
            recordNote.startButton.setVisibility(View.VISIBLE);
            recordNote.saveButton.setVisibility(View.VISIBLE);
            recordNote.playButton.setVisibility(View.VISIBLE);
            recordNote.cancelButton.setVisibility(View.VISIBLE);
        }
    }
}
