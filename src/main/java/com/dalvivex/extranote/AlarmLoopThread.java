package com.dalvivex.extranote;

final class AlarmLoopThread extends Thread {

    AlarmRinger Ringer;
    
    AlarmLoopThread(AlarmRinger alarmRinger) {
        super();
        Ringer = alarmRinger;
    }

    public final void run() {
      try {
             // Plays once per nagInterval while ringing; the sound is posted so it runs on the
             // handler's thread.
             while (Ringer.ringing) {  
                   Ringer.handler.post(Ringer.ringRunnable);
                   sleep(Ringer.nagInterval);
                   // Past volumeLevel rings, each loop raises the volume again.
                   if (Ringer.ringCount > Ringer.volumeLevel)
                       Ringer.increaseVolume();
                   // After maxRings, unless snooze is off, waits snoozeInterval and then snoozes.
                   if (Ringer.ringCount > Ringer.maxRings 
                      && (! Ringer.snoozeChoice.equals(Ringer.getString(R.string.snoozeno)))) {
                       Thread.sleep(Ringer.snoozeInterval);
                       Ringer.snoozeAlarm();
                   }
              } 
          } catch (InterruptedException e) {
              // Interrupting the thread closes the ringer.
              Ringer.finish();
          }
    }
}
