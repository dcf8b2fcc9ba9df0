package com.dalvivex.extranote;

import android.os.SystemClock;
import android.view.View;

final class RecordPlayPauseListener
        implements android.view.View.OnClickListener
{

    final RecordPlay recordPlay;

    RecordPlayPauseListener(RecordPlay play)
    {
        recordPlay = play;
    }

    @Override
    public final void onClick(View view)
    {
        // Only a playing player is paused; otherwise the played time stored below would count
        // from a stale start.
        if(!recordPlay.player.isPlaying())
            return;
        // Pauses the player only once playback has moved past 0.
        if(recordPlay.player.getCurrentPosition() > 0)
            recordPlay.player.pause();
        // Stores the played time in playedTime. Setting playbackComplete to false makes start resume
        // from it.
        recordPlay.playbackComplete = false;
        recordPlay.playedTime = SystemClock.uptimeMillis() - recordPlay.startTime;
        recordPlay.handler.removeCallbacks(recordPlay.timerTask);
    }
}
