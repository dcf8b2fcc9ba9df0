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
        if (wakeLock == null)
        {
            PowerManager powerManager = (PowerManager)context.getSystemService("power");
            wakeLock = powerManager.newWakeLock(268435457, "okTag");
            wakeLock.acquire();
        }
    }

    static void releaseWakeLock()
    {
        if (wakeLock != null)
        {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
