/*
 * Keeps one partial wake lock per tag string so callers can hold and release the CPU wake state by
 * name. acquireWakeLock reuses the lock cached for a tag or creates one from the PowerManager,
 * acquires it, then caches it. releaseWakeLock looks the tag up again and drops the entry once no
 * hold remains. The map is shared by both calls, and the shown code does not synchronize access to
 * it.
 */
package cn.brinelin.msm.android;

import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import java.util.HashMap;
import java.util.Map;

public class WakeLockManager {
    private Context context;

    /**
     * Maps a tag to its lock; an entry exists only for a lock whose acquire returned without
     * throwing.
     */
    private Map<String, WakeLock> wakeLocks = new HashMap<String, WakeLock>();

    public WakeLockManager(Context context) {
        this.context = context;
    }

    public void acquireWakeLock(String tag) {
        WakeLock wakeLock = wakeLocks.get(tag);
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // A new lock is built only when none is cached, so repeated acquires with one tag
            // reuse one object.
            wakeLock = pm.newWakeLock(
                    PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK,
                    tag);
        }

        if (wakeLock != null) {
            try{
            wakeLock.acquire();
            // The put comes after acquire, so a failed acquire leaves no entry for releaseWakeLock
            // to find.
            wakeLocks.put(tag, wakeLock);
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
    }

    public void releaseWakeLock(String tag) {
        WakeLock wakeLock = wakeLocks.get(tag);
        if (wakeLock != null) {
            try{
                wakeLock.release();
                // Removed only after release succeeds and no hold remains; if release throws, the
                // entry stays and a later release can try again.
                if (!wakeLock.isHeld()) {
                    wakeLocks.remove(tag);
                }
            }catch(Exception e){
            	e.printStackTrace();
            }
        }
    }

}
