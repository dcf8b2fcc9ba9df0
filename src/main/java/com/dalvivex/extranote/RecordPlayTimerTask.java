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
        // Same m:ss display as recording, counted from position.
        long l = recordPlay.position;
        int i = (int)((SystemClock.uptimeMillis() - l) / 1000L);
        int j = i / 60;
        i %= 60;
        if(i < 10)
            recordPlay.timerLabel.setText((new StringBuilder()).append(j).append(":0").append(i).toString());
        else
            recordPlay.timerLabel.setText((new StringBuilder()).append(j).append(":").append(i).toString());
        // Reschedules at the next whole second after position. At 9 s played it posts for position
        // + 10000.
        recordPlay.handler.postAtTime(this, ((i + j * 60 + 1) * 1000) + l);
    }
}
