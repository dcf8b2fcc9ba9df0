package com.dalvivex.extranote;

final class AlarmTickTask implements Runnable {

    AlarmRinger Ringer;
    
    AlarmTickTask(AlarmRinger alarmRinger) {
        super();
        Ringer = alarmRinger;
    }

    /**
     * Posted once per loop; ringCount drives the volume and snooze checks in AlarmLoopThread.
     */
    public final void run() {
        Ringer.mediaPlayer.start();
        Ringer.ringCount ++;
    }
}
