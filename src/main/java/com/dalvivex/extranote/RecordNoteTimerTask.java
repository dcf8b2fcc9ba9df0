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
        // Shows the elapsed time as m:ss. For example, 75 s gives "1:15" and 65 s gives "1:05".
        long l = recordNote.startTime;
        int i = (int)((SystemClock.uptimeMillis() - l) / 1000L);
        int j = i / 60;
        i %= 60;
        if(i < 10)
            recordNote.timerLabel.setText((new StringBuilder()).append(j).append(":0").append(i).toString());
        else
            recordNote.timerLabel.setText((new StringBuilder()).append(j).append(":").append(i).toString());
        // Reschedules for the next whole second after startTime, so ticks do not drift. At 75 s
        // elapsed it posts for startTime + 76000.
        recordNote.handler.postAtTime(this, ((i + j * 60 + 1) * 1000) + l);
    }
}
