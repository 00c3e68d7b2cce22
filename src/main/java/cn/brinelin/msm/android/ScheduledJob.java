/*
 * Holds one scheduled script call: the page it belongs to, the http module object and the script
 * function, which TimeoutAlarmReceiver reads and invokes when an alarm fires.
 */
package cn.brinelin.msm.android;

import android.os.Handler;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Function;

import java.util.Timer;

import app.ui.Page;

public class ScheduledJob {

	private Page page;
    private Scriptable httpModule;
    private Function function;

	/**
	 * Timer, Handler and Runnable are only stored and returned here; no method in this class
	 * starts or cancels them.
	 */
	private Timer timer;    
    private Handler handler;
    private Runnable runnable;

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public Scriptable getHttpModule() {
		return httpModule;
	}

	public void setHttpModule(Scriptable httpModule) {
		this.httpModule = httpModule;
	}

	public Function getFunction() {
		return function;
	}

	public void setFunction(Function function) {
		this.function = function;
	}

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Runnable getRunnable() {
		return runnable;
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
}
