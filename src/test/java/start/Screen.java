package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.crash.CrashHandler;
import app.ui.AppConfig;
import app.util.ActivityStack;
import cn.brinelin.msm.android.Main;
import cn.brinelin.msm.android.SearchActivity;
import pageserver.PageServer;

/**
 * Runs the program as a user starts it, under Robolectric: the stand-in page server serves a
 * folder, the app's server setting points at it, the launcher starts, and every activity that
 * the app starts is brought up in turn. The screen is what the top activity and its dialogs show.
 */
public class Screen {

	/**
	 * Bottom activity first, top last: launch adds at the end and settle removes finished ones, so
	 * the last entry is what top() returns.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** What the app asked other apps to do (intents with no component of this app), in order. */
	public final List<Intent> external = new ArrayList<>();
	private PageServer server;

	/** Serves the folder, writes the server setting as the settings screen does, and starts the launcher. */
	public Screen start(File pages) throws Exception {
		server = new PageServer(pages);
		String base = server.start(0);
		Application app = RuntimeEnvironment.getApplication();
		// commit, not apply, so the setting is written before the launcher starts and reads it.
		app.getSharedPreferences("setting", 0).edit().putString("mana_url", base)
				.putBoolean("switchChecked", true).putBoolean("serverSwitchChecked", true).commit();
		// a new process: no activity and no setting is left from an earlier run in this JVM
		ActivityStack.activities.clear();
		// Every public field of AppConfig goes back to false if boolean, else null. So each such
		// field must be static, non-final, and boolean or a reference type, or this set throws.
		for (Field field : AppConfig.class.getFields()) {
			field.set(null, field.getType() == boolean.class ? false : null);
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// and the app's crash handler hands a crash on to the JVM's handler, not to an earlier run's
		Thread.setDefaultUncaughtExceptionHandler(null);
		CrashHandler.getInstance().init(app);
		// what a thread throws is shown before the app's crash handler takes it
		final Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			e.printStackTrace();
			crash.uncaughtException(t, e);
		});
		// native graphics sets itself up on the first file decode: do it here, not beside the app's image threads
		File probe = File.createTempFile("probe", ".png");
		try (FileOutputStream out = new FileOutputStream(probe)) {
			Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapFactory.decodeFile(probe.getPath());
		probe.delete();
		launch(new Intent(app, SearchActivity.class));
		settle();
		// the start's own threads may be slow on a busy machine: wait while it shows nothing yet
		long end = System.currentTimeMillis() + 60000;
		// Ends when the top is no longer Main, a dialog is shown, or a minute has passed. On
		// timeout it returns with whatever shows.
		while (top() instanceof Main && ShadowDialog.getShownDialogs().isEmpty() && System.currentTimeMillis() < end) {
			settle();
		}
		return this;
	}

	/**
	 * Destroys from the top down whatever is not destroyed yet, then stops the server. Call only
	 * after start, which sets server.
	 */
	public void stop() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (!stack.get(i).get().isDestroyed()) {
				stack.get(i).pause().stop().destroy();
			}
		}
		server.stop();
	}

	public Activity top() {
		// Null before the first launch.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		stack.add(controller);
		controller.setup();
	}

	/** Lets the app work (main looper, its threads, the activities that it starts and ends) until nothing changes for a while. */
	public void settle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + 30000;
		long quietSince = System.currentTimeMillis();
		// Returns once 1.5 s pass with no activity started or finished, or after 30 s in all, even
		// if the app keeps starting activities.
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				// An intent with no component, or one for another package, is only recorded in
				// external.
				if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
					launch(next);
				} else {
					external.add(next);
				}
				quietSince = System.currentTimeMillis();
				// One start per pass: the looper runs again before the next intent or any finish
				// is handled.
				continue;
			}
			// Top down, so removing entry i leaves the entries still to check in place.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					ActivityController<? extends Activity> gone = stack.remove(i);
					gone.pause().stop().destroy();
					// Only when the top finished does the one below get the result and resume; a
					// finishing one lower down is just destroyed.
					if (i == stack.size() && i > 0) {
						Activity below = stack.get(i - 1).get();
						try {
							shadowOf(below).receiveResult(gone.getIntent(), shadowOf(gone.get()).getResultCode(),
									shadowOf(gone.get()).getResultIntent());
						} catch (RuntimeException notForResult) {
							// it was started without a request for its result
						}
						stack.get(i - 1).resume();
					}
					quietSince = System.currentTimeMillis();
				}
			}
			// The sleep lets the app's own threads work between looper passes.
			Thread.sleep(20);
		}
	}

	/** Lets the app work until the screen shows the text (a busy machine may take several settles), a minute at most. */
	public String await(String text) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		// Returns the screen even when the text never shows, so the caller must check it.
		while (!print().contains(text) && System.currentTimeMillis() < end) {
			settle();
		}
		return print();
	}

	/** Each visible view's class, id and text, the top activity first, then its dialogs. */
	public String print() {
		StringBuilder out = new StringBuilder();
		Activity activity = top();
		if (activity != null) {
			out.append("== ").append(activity.getClass().getSimpleName()).append('\n');
			print(activity.getWindow().getDecorView(), 0, out);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				out.append("== dialog\n");
				print(dialog.getWindow().getDecorView(), 0, out);
			}
		}
		return out.toString();
	}

	private void print(View view, int depth, StringBuilder out) {
		// A view that is not shown or has no visible area is left out, with all its children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (Resources.NotFoundException e) {
				// Ids without a resource entry, such as generated ones, print as the number.
				id = " #" + view.getId();
			}
		}
		// Layout groups with no id and no text print no line, but their children are still
		// indented one level deeper, e.g. "    TextView #title \"Hi\"".
		if (!text.isEmpty() || !id.isEmpty() || !(view instanceof ViewGroup)) {
			Class<?> type = view.getClass();
			// Anonymous classes have an empty simple name, so the first named superclass is
			// printed.
			while (type.getSimpleName().isEmpty()) {
				type = type.getSuperclass();
			}
			out.append("  ".repeat(depth)).append(type.getSimpleName()).append(id);
			if (!text.isEmpty()) {
				// Newlines are escaped so that each view stays on one line.
				out.append(" \"").append(text.replace("\n", "\\n")).append('"');
			}
			out.append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), depth + 1, out);
			}
		}
	}

	/** Clicks the visible view that shows the text (or its nearest clickable parent), then lets the app work. */
	public void click(String text) throws Exception {
		// Dialogs are searched before the activity, in the order shown, and the first match wins.
		// Matching is exact against the trimmed text; unlike print, a view needs no visible area
		// here.
		View found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && found == null) {
				found = find(dialog.getWindow().getDecorView(), text);
			}
		}
		if (found == null && top() != null) {
			found = find(top().getWindow().getDecorView(), text);
		}
		if (found == null) {
			throw new IllegalArgumentException("no visible view shows \"" + text + "\"");
		}
		View target = found;
		while (!target.isClickable() && target.getParent() instanceof View) {
			target = (View) target.getParent();
		}
		(target.isClickable() ? target : found).performClick();
		settle();
	}

	private View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws the top activity into a PNG file. */
	public void screenshot(File file) throws Exception {
		// Needs a top activity. Sizes are at least 1 because createBitmap throws on a zero width
		// or height.
		View root = top().getWindow().getDecorView();
		int width = Math.max(1, root.getWidth());
		int height = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
