package cn.brinelin.msm.application;

import android.content.Context;

import cn.brinelin.msm.android.ScheduledJob;
import cn.brinelin.msm.android.WakeLockManager;

import java.util.HashMap;
import java.util.Map;

public class StateManager {

    private int timeOutMapCount = 0;

    private Map<String, ScheduledJob> timeOutMap = new HashMap<String, ScheduledJob>();

    private int intervalMapCount = 0;

    private Map<String, ScheduledJob> intervalMap = new HashMap<String, ScheduledJob>();

    private WakeLockManager wakeLockManager;

    public StateManager(Context context){
        wakeLockManager = new WakeLockManager(context);
    }

    public int getTimeOutMapCount() {
        return timeOutMapCount;
    }

    public void setTimeOutMapCount(int timeOutMapCount) {
        this.timeOutMapCount = timeOutMapCount;
    }

    public Map<String, ScheduledJob> getTimeOutMap() {
        return timeOutMap;
    }

    public void setTimeOutMap(Map<String, ScheduledJob> timeOutMap) {
        this.timeOutMap = timeOutMap;
    }

    public int getIntervalMapCount() {
        return intervalMapCount;
    }

    public void setIntervalMapCount(int intervalMapCount) {
        this.intervalMapCount = intervalMapCount;
    }

    public Map<String, ScheduledJob> getIntervalMap() {
        return intervalMap;
    }

    public void setIntervalMap(Map<String, ScheduledJob> intervalMap) {
        this.intervalMap = intervalMap;
    }

    public WakeLockManager getWakeLockManager() {
        return wakeLockManager;
    }

    public void setWakeLockManager(WakeLockManager wakeLockManager) {
        this.wakeLockManager = wakeLockManager;
    }
}
