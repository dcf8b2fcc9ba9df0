/*
 * Starts the ringer's media player and adds one ring to ringCount, which AlarmLoopThread checks
 * against its thresholds.
 */
package com.dalvivex.extranote;

final class AlarmTickTask implements Runnable {

    AlarmRinger ringer;
    
    AlarmTickTask(AlarmRinger alarmRinger) {
        super();
        ringer = alarmRinger;
    }

    public final void run() {
        ringer.mediaPlayer.start();
        ringer.ringCount ++;
    }
}
