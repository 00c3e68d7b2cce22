/*
 * Runs a stored script function when a scheduled alarm arrives. The intent's action picks the
 * table: "timeout" looks the job up in the state manager's timeout map by the "timeoutKey" extra,
 * and any other action uses the interval map with "intervalKey". Keys are the int extra turned
 * into a decimal string, so entries must be stored under that form to be found. The job's function
 * is then called on its page's UI thread.
 */
package cn.brinelin.msm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.brinelin.msm.application.MSMApplication;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import java.util.Map;

import app.ui.Page;

import app.util.ErrorDialogs;

public class TimeoutAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MSMApplication application = (MSMApplication)context.getApplicationContext();
        Map<String, ScheduledJob> timeOutMap = application.getStateManager().getTimeOutMap();
        Map<String, ScheduledJob> intervalMap = application.getStateManager().getIntervalMap();

        if (intent.getAction().equals("timeout")) {
            // A missing "timeoutKey" extra reads as 0, so that id is looked up as "0". An id with
            // no entry gives a null job, and the alarm is then ignored.
            ScheduledJob scheduledJob = timeOutMap.get(String.valueOf(intent.getIntExtra("timeoutKey",0)));
            if (scheduledJob == null) return;
            final Page page = scheduledJob.getPage();
            final Scriptable http = scheduledJob.getHttpModule();
            final Function function = scheduledJob.getFunction();
            // Jobs lacking a page or a function are skipped without error.
            if (page != null && function != null) {
                page.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // Per Rhino's Function.call signature, the page callback, the page and
                            // the http module go in as context, scope and this-object, with an
                            // empty argument array.
                            function.call(page.getPageCallback(), page, http, new Object[0]);
                        } catch (Exception e) {
                            // A script error is shown as a dialog on the page instead of escaping
                            // the Runnable.
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                });
            }
        } else {
            // Interval alarms take the same path as timeouts; entries are read but not removed
            // here, so a repeating alarm finds its job each time.
            ScheduledJob scheduledJob = intervalMap.get(String.valueOf(intent.getIntExtra("intervalKey",0)));
            if (scheduledJob == null) return;
            final Page page = scheduledJob.getPage();
            final Scriptable http = scheduledJob.getHttpModule();
            final Function function = scheduledJob.getFunction();
            if (page != null && function != null) {
                page.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            function.call(page.getPageCallback(), page, http, new Object[0]);
                        } catch (Exception e) {
                            ErrorDialogs.showJsError(page, e);
                        }
                    }
                });
            }
        }
    }
}
