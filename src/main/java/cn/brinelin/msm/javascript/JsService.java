/*
 * Gives scripts a "Service" class that controls a background location service and its log setting.
 * The static functions resolve the calling Page from the this object with JsUtils.asPage. They
 * pass that page, or its activity, to inherited LocationServiceManager helpers, and all but
 * getParameter return the same this object. stop also cancels a repeating alarm aimed at
 * BaiduAlarmReceiver. The log property switches LogUtil.enabled and saves the choice to shared
 * preferences.
 */
package cn.brinelin.msm.javascript;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.brinelin.msm.location.BaiduAlarmReceiver;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import java.util.ArrayList;
import java.util.List;

import app.bridge.LocationServiceManager;

import app.ui.Page;

import app.util.JsUtils;
import app.util.LogUtil;

public class JsService extends LocationServiceManager {
    @Override
    public void jsConstructor() {
        super.jsConstructor();
    }

    @Override
    public String getClassName() {
        return "Service";
    }

    public static Object jsFunction_start(Context env, Scriptable scope, final Object[] args, final Function f) {
        Page pv = JsUtils.asPage(scope);
        // One argument starts the named service; any other count, including zero or two, schedules
        // the service instead.
        if (args.length == 1 ) {
            startLocationService(pv, String.valueOf(args[0]));
        } else
            scheduleLocationService(pv) ;
        return scope;

    }

    public static Object jsFunction_stop(Context env, Scriptable scope, final Object[] args, final Function f) {
        Page pv = JsUtils.asPage(scope);
        if (args.length == 1) {
            stopLocationService(pv, String.valueOf(args[0]));
        } else
            stopAllServices(pv) ;
        // Alarm cancellation runs after either stop path, and a failure there is only printed, so
        // the call still returns.
        try { cancelAlarm(pv.getContext()); } catch (Exception e) { e.printStackTrace(); }
        return scope;
    }
    private static void cancelAlarm(android.content.Context context) {
        // AlarmManager.cancel matches on an equal intent, so the receiver class and the
        // "repeating" action must match those used when the alarm was set.
        Intent intent = new Intent(context, BaiduAlarmReceiver.class);
        intent.setAction("repeating");
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public static Object jsFunction_setParameter(Context env, Scriptable scope, final Object[] args, final Function f) {
        Page pv = JsUtils.asPage(scope);
        // Exactly two arguments are needed; any other count does nothing.
        if (args.length == 2) {
            saveLocationOptions(pv.getActivity(),pv,scope,args) ;
        }

        return scope;

    }

    /**
     * The single argument is cast to NativeObject, so passing any other type throws
     * ClassCastException.
     */
    public static Object jsFunction_setLocationParameter(Context env, Scriptable scope, final Object[] args, final Function f) {
        Page pv = JsUtils.asPage(scope);
        if (args.length == 1) {
            configureLocation(pv.getActivity(),pv,scope,(NativeObject)args[0]);
        }

        return scope;
    }

    public static boolean jsFunction_getParameter(Context env, Scriptable scope, final Object[] args, final Function f) {
        Page pv = JsUtils.asPage(scope);
        // Requires at least one argument; with none, reading args[0] throws
        // ArrayIndexOutOfBoundsException.
        return isPushServiceRunning(pv.getActivity(),pv,String.valueOf(args[0])) ;

    }

    public static Object jsFunction_uploadLog(Context env, Scriptable scope, final Object[] args, final Function f) {
        Page pv = JsUtils.asPage(scope);
        // With three arguments the type of args[1] chooses the form: a Function passes args[1] and
        // args[2] as callbacks, and args[2] must then be a Function too, while a String passes
        // both as text. Any other count does nothing.
        if (args.length == 1) {
            uploadLogFiles(pv.getActivity(),pv,scope,String.valueOf(args[0]),null,null,null,null);
        } else if(args.length == 3) {
            if(args[1] instanceof Function){
                uploadLogFiles(pv.getActivity(),pv,scope,String.valueOf(args[0]),(Function)args[1],(Function)args[2],null,null);
            }else if(args[1] instanceof String){
                uploadLogFiles(pv.getActivity(),pv,scope,String.valueOf(args[0]),null,null,String.valueOf(args[1]),String.valueOf(args[2]));
            }
        }
        return scope;
    }

    public boolean jsGet_log() {
        return LogUtil.enabled;
    }

    public void jsSet_log(Object obj) {
        // Boolean.valueOf accepts only "true" in any letter case, so the script number 1 becomes
        // "1.0" and turns logging off.
        Boolean enable = Boolean.valueOf(String.valueOf(obj));
        LogUtil.enabled = enable;
        SharedPreferences pref = activity.getSharedPreferences("config", android.content.Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("msmlog",enable);
        // commit writes synchronously, so the saved flag is in place when the setter returns.
        editor.commit();
    }

    /**
     * True only when the location service appears among the running services.
     */
    public boolean jsFunction_locateServiceOn(){
        // All running services are collected by class name, and the check compares the full name
        // exactly.
        ActivityManager manager = (ActivityManager) pluginContext.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<String> strList = new ArrayList<String>();
        for(ActivityManager.RunningServiceInfo service:manager.getRunningServices(Integer.MAX_VALUE)){
            strList.add(service.service.getClassName());
        }
        return strList.contains("cn.brinelin.msm.location.LocationService");
    }

}
