package cn.brinelin.msm.javascript;

import static cn.brinelin.msm.javascript.PhoneTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import start.Screen;

/** $phone jobs that hand work to other apps, asserted on what the app sends and on what comes back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneIntentsTest {

	/** The phone's call log (the rows of one number, in the columns asked for) and media store. */
	public static class PhoneProvider extends ContentProvider {
		/**
		 * Returning true marks the provider as loaded, so the resolver hands it the queries.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// A null projection is taken as a request for a recording's file; ".../media/5"
			// answers "/rec/5".
			if (columns == null) { // a recording's file
				MatrixCursor file = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
				file.addRow(new Object[] { "/rec/" + uri.getLastPathSegment() });
				return file;
			}
			// Values go in by position, so a query must name its columns in the order of the row
			// below.
			MatrixCursor cursor = new MatrixCursor(columns); // date, number, type, name, _id, duration
			// Only 10086 has a call; any other number gets an empty cursor, which the page shows
			// as "none".
			if (args != null && "10086".equals(args[0])) {
				cursor.addRow(new Object[] { 0L, "10086", CallLog.Calls.OUTGOING_TYPE, null, 7, 65L });
			}
			return cursor;
		}

		/**
		 * Whatever the method, the path comes back as a file Uri under EXTRA_STREAM.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		/**
		 * The remaining operations are not used by these tests and answer null or 0.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * The newest intent sent out, at the end of the list; an empty list throws
	 * IndexOutOfBoundsException.
	 */
	private static Intent last(Screen screen) {
		return screen.external.get(screen.external.size() - 1);
	}

	/**
	 * The file the camera was asked to write to, from the EXTRA_OUTPUT Uri.
	 */
	private static File photoOf(Intent camera) {
		return new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
	}

	/**
	 * True as soon as one pixel has red above 128; a file that does not decode leaves image null
	 * and the loop throws.
	 */
	private static boolean red(File photo) throws Exception {
		Bitmap image;
		try (FileInputStream in = new FileInputStream(photo)) {
			image = BitmapFactory.decodeStream(in);
		}
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if (Color.red(image.getPixel(x, y)) > 128) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A fresh bitmap is all zeros, so the JPEG is black and red() is false until something is
	 * drawn on it.
	 */
	private static File jpeg(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** J27: call, SMS, e-mail and the mail app go to other apps; the call log comes in on the next query. */
	@Test
	public void callSmsEmailAndCallLog() throws Exception {
		// The provider must be registered under the call log's authority before the program starts
		// querying.
		Robolectric.buildContentProvider(PhoneProvider.class).create(CallLog.AUTHORITY);
		Screen screen = start("calls");
		try {
			screen.await("Contact");
			// Dropped first, so the four intents counted below all come from this one click.
			screen.external.clear();
			screen.click("Contact");
			assertEquals(4, screen.external.size()); // the latest first
			assertEquals(Intent.ACTION_CALL + " tel:10086", screen.external.get(3).getAction() + " " + screen.external.get(3).getData());
			Intent sms = screen.external.get(2);
			assertEquals("smsto:10086 hi", sms.getData() + " " + sms.getStringExtra("sms_body"));
			Intent mail = screen.external.get(1);
			assertEquals("mailto:a@b.cn S C", mail.getData() + " " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " "
					+ mail.getStringExtra(Intent.EXTRA_TEXT));
			assertTrue(screen.external.get(0).getSelector().hasCategory(Intent.CATEGORY_APP_EMAIL));
			screen.click("Log"); // the query answers for the next call
			screen.click("Log");
			assertTrue(screen.print(), screen.print().contains("\"1 10086 65 2\""));
			screen.click("Other"); // a number with no calls
			screen.click("Other");
			assertTrue(screen.print(), screen.print().contains("\"none\""));
		} finally {
			screen.stop();
		}
	}

	/** J28: a photo from the camera (none written: the error callback), picked images, a crop. */
	@Test
	public void cameraPickAndCrop() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File photo = jpeg(File.createTempFile("photo", ".jpg"));
		// The page reads the photo's path from imag_params.
		app.getSharedPreferences("imag_params", 0).edit().putString("file", photo.getPath()).commit();
		Robolectric.buildContentProvider(PhoneProvider.class).create(MediaStore.AUTHORITY);
		Screen screen = start("camera");
		try {
			screen.await("Camera");
			screen.click("Camera");
			Intent camera = last(screen);
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			// Nothing was written to the output file, so the page must take its error callback.
			shadowOf(screen.top()).receiveResult(camera, Activity.RESULT_OK, new Intent());
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"no photo\""));
			screen.click("Camera");
			camera = last(screen);
			// This time a real JPEG is waiting at the output path before the result arrives.
			jpeg(photoOf(camera));
			shadowOf(screen.top()).receiveResult(camera, Activity.RESULT_OK, new Intent());
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"photo true .jpg\""));
			// The photo was black, so a red pixel can only come from the watermark.
			assertTrue("the watermark is drawn in red", red(photoOf(camera)));

			screen.click("Pick");
			Activity picker = screen.top();
			assertEquals("ImageSelectActivity", picker.getClass().getSimpleName());
			// One path exists and one does not; the expected line reports both.
			picker.setResult(7, new Intent().putStringArrayListExtra("select_result",
					new ArrayList<>(Arrays.asList(photo.getPath(), photo.getPath() + ".gone"))));
			picker.finish();
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"picked 2 true null\""));

			screen.click("Crop");
			Intent crop = last(screen);
			assertEquals("com.android.camera.action.CROP " + Uri.fromFile(photo), crop.getAction() + " " + crop.getData());
			shadowOf(screen.top()).receiveResult(crop, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"cropped .jpg\""));
		} finally {
			screen.stop();
		}
	}

	/** J29: the scanner's text goes to the complete callback; a cancelled scan leaves the page as it was. */
	@Test
	public void barcodeScan() throws Exception {
		Screen screen = start("scan");
		try {
			screen.await("Scan");
			screen.click("Scan");
			Intent scan = last(screen);
			assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
			// A cancelled scan with null data must leave the page's "-" untouched.
			shadowOf(screen.top()).receiveResult(scan, Activity.RESULT_CANCELED, null);
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"-\""));
			// The same request intent is answered a second time, now with a result.
			shadowOf(screen.top()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"scanned hello\""));
		} finally {
			screen.stop();
		}
	}

	/** J30: the video tag, a sound played and stopped, recordings handed back or made in the app, the video player. */
	@Test
	public void playAndRecordSoundAndVideo() throws Exception {
		// ShadowMediaPlayer fails to prepare a source it has no media info for; here it is 5000 ms
		// long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		Robolectric.buildContentProvider(PhoneProvider.class).create(MediaStore.AUTHORITY);
		Screen screen = start("media");
		try {
			assertTrue(screen.print(), screen.await("Sound").contains("TextView #titleText \"b.mp4\"")); // the video tag
			screen.click("Sound");
			screen.click("Stop");
			assertTrue(screen.print(), screen.print().contains("\"playing true false\""));

			screen.click("Record");
			// The Uri's last segment, 5, becomes "/rec/5" through PhoneProvider.
			shadowOf(screen.top()).receiveResult(last(screen), Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/audio/media/5")));
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"sound at /rec/5\""));
			screen.click("Film");
			shadowOf(screen.top()).receiveResult(last(screen), Activity.RESULT_CANCELED, null);
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"no video\""));
			screen.click("Film");
			assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, last(screen).getAction());
			shadowOf(screen.top()).receiveResult(last(screen), Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/video/media/6")));
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"video at /rec/6\""));

			screen.click("Press"); // the harness lets it record for over a second
			screen.click("完成");
			assertTrue(screen.print(), screen.print().contains("\"voice /Imag/voice/memo.amr\""));

			screen.click("Video");
			assertEquals("VideoActivity", screen.top().getClass().getSimpleName());
			assertTrue(screen.print(), screen.print().contains("\"Clip\""));
		} finally {
			screen.stop();
		}
	}

	/** J38 keyboard shown for a field and hidden; J39 other apps, browser, files, install, update check. */
	@Test
	public void keyboardAndOtherApps() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.other";
		other.versionName = "2.1";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = "com.other";
		// The installed package's versionName 2.1 is what "Installed" prints.
		shadowOf(pm).installPackage(other);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = "com.other";
		main.activityInfo.name = "com.other.Main";
		main.activityInfo.applicationInfo = other.applicationInfo;
		// Without this resolve info the launcher intent for com.other would resolve to nothing.
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.other"), main);
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A scratch copy of the pages, so version.xml can be written later without touching the
		// resources folder.
		File pages = Files.createTempDirectory("apps").toFile();
		Files.copy(new File("src/test/resources/pages/apps/index.xml").toPath(), new File(pages, "index.xml").toPath());
		Screen screen = new Screen().start(pages);
		try {
			screen.await("Keyboard");
			screen.click("Keyboard");
			assertTrue(shadowOf(imm).isSoftInputVisible());
			screen.click("Hide");
			assertFalse(shadowOf(imm).isSoftInputVisible());

			screen.click("Run");
			assertEquals(new ComponentName("com.other", "com.other.Main"), last(screen).getComponent());
			// One click both sends the launch intent and shows this toast.
			assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
			screen.click("Installed");
			assertTrue(screen.print(), screen.print().contains("\"true false 2.1\""));

			screen.external.clear();
			screen.click("Browse");
			assertEquals(4, screen.external.size()); // the latest first
			assertEquals(Uri.parse("http://example.org/"), screen.external.get(3).getData());
			assertEquals(Uri.parse("http://example.org/a"), screen.external.get(2).getData());
			assertEquals("file:///sdcard/a.apk application/vnd.android.package-archive",
					screen.external.get(1).getData() + " " + screen.external.get(1).getType());
			assertEquals(Intent.ACTION_DELETE + " package:com.other",
					screen.external.get(0).getAction() + " " + screen.external.get(0).getData());

			screen.click("Open");
			assertTrue(screen.print(), screen.print().contains("\"无法打开文件\""));
			// Dismissed so the dialog does not stay over the page for the next clicks.
			ShadowDialog.getLatestDialog().dismiss();
			// With no version.xml yet, the update check reports the current version as the latest.
			screen.click("Update");
			assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
			// {base} is left as written, for the program to fill in.
			Files.write(new File(pages, "version.xml").toPath(), ("<version><install>{base}/new.apk</install><config><url>"
					+ "<homeUrl>{base}/index.xml</homeUrl></url></config></version>").getBytes("UTF-8"));
			screen.click("Update");
			assertEquals("DialogActivity", screen.top().getClass().getSimpleName());
			assertTrue(screen.top().getIntent().getStringExtra("installUrl").endsWith("/new.apk"));
		} finally {
			screen.stop();
		}
	}
}
