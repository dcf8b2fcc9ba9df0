/*
 * Keeps at most one partial wake lock for the whole process: it keeps the CPU running and turns
 * the screen on when acquired. acquireWakeLock makes and takes it only when none is held, and
 * releaseWakeLock drops it.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHolder
{
    private static PowerManager.WakeLock wakeLock;

    public WakeLockHolder()
    {
    }

    static void acquireWakeLock(Context context)
    {
        // Repeated acquire calls do nothing while a lock is held, so one release call ends it.
        if (wakeLock == null)
        {
            PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK, "okTag");
            wakeLock.acquire();
        }
    }

    static void releaseWakeLock()
    {
        if (wakeLock != null)
        {
            wakeLock.release();
            // Cleared after release so the next acquireWakeLock builds and takes a new lock.
            wakeLock = null;
        }
    }
}
