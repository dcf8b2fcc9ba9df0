package com.dalvivex.extranote;

import android.os.SystemClock;

final class RecordPlayTimerTask
        implements Runnable
{

    final RecordPlay recordPlay;

    RecordPlayTimerTask(RecordPlay play)
    {
        recordPlay = play;
    }

    @Override
    public final void run()
    {
        // Same m:ss display as recording, counted from startTime.
        long start = recordPlay.startTime;
        int seconds = (int)((SystemClock.uptimeMillis() - start) / 1000L);
        int minutes = seconds / 60;
        seconds %= 60;
        if(seconds < 10)
            recordPlay.timerLabel.setText((new StringBuilder()).append(minutes).append(":0").append(seconds).toString());
        else
            recordPlay.timerLabel.setText((new StringBuilder()).append(minutes).append(":").append(seconds).toString());
        // Reschedules at the next whole second after startTime. At 9 s played it posts for
        // startTime + 10000.
        recordPlay.handler.postAtTime(this, ((seconds + minutes * 60 + 1) * 1000) + start);
    }
}
