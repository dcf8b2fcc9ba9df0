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
        // 4 is INVISIBLE and 0 is VISIBLE, so only stop stays usable while recording.
        recordNote.startButton.setVisibility(4);
        recordNote.stopButton.setVisibility(0);
        recordNote.saveButton.setVisibility(4);
        recordNote.playButton.setVisibility(4);
        recordNote.cancelButton.setVisibility(4);
        // text holds the full file path. Stop and play treat an empty text as nothing recorded.
        recordNote.text = AppUtils.currentNotesDir.getAbsolutePath() + "/" + recordNote.fileName + ".3gp";
        recordNote.startRecording(recordNote.text);
    }
}
