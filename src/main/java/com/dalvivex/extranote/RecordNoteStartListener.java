package com.dalvivex.extranote;

import android.os.SystemClock;
import android.view.View;

final class RecordNoteStartListener
        implements android.view.View.OnClickListener
{

    final RecordNote recordNote;

    RecordNoteStartListener(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void onClick(View view)
    {
        // startTime is the uptime base the timer counts from. Old callbacks are removed first so
        // only one timer chain runs.
        recordNote.startTime = SystemClock.uptimeMillis();
        recordNote.handler.removeCallbacks(recordNote.timerTask);
        recordNote.handler.postDelayed(recordNote.timerTask, 30L);
        // Only stop stays usable while recording.
        recordNote.startButton.setVisibility(View.INVISIBLE);
        recordNote.stopButton.setVisibility(View.VISIBLE);
        recordNote.saveButton.setVisibility(View.INVISIBLE);
        recordNote.playButton.setVisibility(View.INVISIBLE);
        recordNote.cancelButton.setVisibility(View.INVISIBLE);
        // recordingPath holds the full file path. Stop and play treat an empty path as nothing
        // recorded.
        recordNote.recordingPath = AppUtils.currentNotesDir.getAbsolutePath() + "/" + recordNote.fileName + ".3gp";
        recordNote.startRecording(recordNote.recordingPath);
    }
}
