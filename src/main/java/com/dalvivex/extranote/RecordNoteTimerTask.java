/*
 * Updates the recording timer label as m:ss counted from startTime, then reposts itself for the
 * next whole second.
 */
package com.dalvivex.extranote;

import android.os.SystemClock;

final class RecordNoteTimerTask
        implements Runnable
{

    final RecordNote recordNote;

    RecordNoteTimerTask(RecordNote note)
    {
        recordNote = note;
    }

    @Override
    public final void run()
    {
        long start = recordNote.startTime;
        // Whole seconds since start: 65 s gives minutes 1 and seconds 5, shown as "1:05".
        int seconds = (int)((SystemClock.uptimeMillis() - start) / 1000L);
        int minutes = seconds / 60;
        seconds %= 60;
        if(seconds < 10)
            recordNote.timerLabel.setText((new StringBuilder()).append(minutes).append(":0").append(seconds).toString());
        else
            recordNote.timerLabel.setText((new StringBuilder()).append(minutes).append(":").append(seconds).toString());
        // In that case the next run is at start + 66000.
        recordNote.handler.postAtTime(this, ((seconds + minutes * 60 + 1) * 1000) + start);
    }
}
