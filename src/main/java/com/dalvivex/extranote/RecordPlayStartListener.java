package com.dalvivex.extranote;

import android.os.SystemClock;
import android.view.View;

final class RecordPlayStartListener
        implements android.view.View.OnClickListener
{

    final RecordPlay recordPlay;

    RecordPlayStartListener(RecordPlay play)
    {
        recordPlay = play;
    }

    @Override
    public final void onClick(View view)
    {
        // startTime is the uptime base for the timer. After completion the count restarts at zero.
        // After a pause it is shifted back by the played time: 12 s played gives startTime = now -
        // 12000.
        if(recordPlay.playbackComplete)
            recordPlay.startTime = SystemClock.uptimeMillis();
        else
            recordPlay.startTime = SystemClock.uptimeMillis() - recordPlay.playedTime;
        recordPlay.handler.removeCallbacks(recordPlay.timerTask);
        recordPlay.handler.postDelayed(recordPlay.timerTask, 100L);
        recordPlay.player.start();
    }
}
