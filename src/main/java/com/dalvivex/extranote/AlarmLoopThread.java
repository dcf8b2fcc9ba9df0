/*
 * Repeats the alarm in the background while ringer.ringing is true: each pass posts ringRunnable
 * to the ringer's handler and then sleeps nagInterval. Past maxRings, unless the snooze choice is
 * the snoozeno string, it waits snoozeInterval and calls snoozeAlarm. An interrupt during either
 * sleep ends the loop and finishes the ringer.
 */
package com.dalvivex.extranote;

final class AlarmLoopThread extends Thread {

    AlarmRinger ringer;
    
    AlarmLoopThread(AlarmRinger alarmRinger) {
        super();
        ringer = alarmRinger;
    }

    public final void run() {
      try {
             while (ringer.ringing) {  
                   ringer.handler.post(ringer.ringRunnable);
                   sleep(ringer.nagInterval);
                   // Past ringsBeforeLouder rings, each loop raises the volume again.
                   if (ringer.ringCount > ringer.ringsBeforeLouder)
                       ringer.increaseVolume();
                   if (ringer.ringCount > ringer.maxRings 
                      && (! ringer.snoozeChoice.equals(ringer.getString(R.string.snoozeno)))) {
                       Thread.sleep(ringer.snoozeInterval);
                       ringer.snoozeAlarm();
                   }
              } 
          } catch (InterruptedException e) {
              ringer.finish();
          }
    }
}
