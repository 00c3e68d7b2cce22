package cn.brinelin.msm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.ui.FormTest;
import start.Screen;

/** J21: the upload queue, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	@Test
	public void savedUploadIsRetriedFromTheUploadBrowser() throws Exception {
		File dir = FormTest.copy("upload");
		Files.write(new File(dir, "photo.jpg").toPath(), new byte[] {1, 2, 3});
		Screen screen = new Screen().start(dir);
		try {
			screen.await("Queue");
			screen.click("Queue");
			UploadManager manager = ((MSMApplication) RuntimeEnvironment.getApplication()).getUploadManager();
			assertEquals(UploadObservable.Status.FAILURE, manager.getUploadParameters().get(0).getStatus());
			// Robolectric's TabHost keeps no tab views: the tab screen's title observer can't run
			// here, and its upload tab (UploadBrowser) is started as the tab would start it
			java.lang.reflect.Field observable = UploadManager.class.getDeclaredField("uploadObservable");
			observable.setAccessible(true);
			((UploadObservable) observable.get(manager)).deleteObservers();
			UploadBrowser browser = Robolectric.buildActivity(UploadBrowser.class).setup().get();
			ViewGroup content = browser.findViewById(android.R.id.content);
			ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
			int rows = list.getAdapter().getCount();
			View row = list.getAdapter().getView(0, null, list);
			row.findViewById(cn.fingersoft.liuan.liuan0001.R.id.upload_retry).performClick();
			long end = System.currentTimeMillis() + 20000;
			while ((!new File(dir, "uploads/photo.jpg").exists() || !new UploadDAO(browser).getUploadInfos().isEmpty())
					&& System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertTrue(new File(dir, "uploads/photo.jpg").exists());
			assertTrue(new UploadDAO(browser).getUploadInfos().isEmpty());
			// the shown list has not changed off the main thread
			assertEquals(rows, list.getAdapter().getCount());
			ShadowLooper.idleMainLooper();
			assertEquals(rows - 1, list.getAdapter().getCount());
		} finally {
			screen.stop();
		}
	}

	@Test
	public void theUploadBrowserLeavesNoObserverBehindWhenItCloses() throws Exception {
		Screen screen = new Screen().start(FormTest.copy("upload"));
		try {
			screen.await("Queue");
			UploadManager manager = ((MSMApplication) RuntimeEnvironment.getApplication()).getUploadManager();
			java.lang.reflect.Field field = UploadManager.class.getDeclaredField("uploadObservable");
			field.setAccessible(true);
			UploadObservable observable = (UploadObservable) field.get(manager);
			observable.deleteObservers();
			// the upload tab is shown, left for another screen and shown again twice, then closed
			ActivityController<UploadBrowser> browser = Robolectric.buildActivity(UploadBrowser.class).setup();
			browser.pause().resume().pause().resume();
			browser.pause().stop().destroy();
			assertEquals(0, observable.countObservers());
		} finally {
			screen.stop();
		}
	}

	@Test
	public void asynchronousFormIsQueuedAndSent() throws Exception {
		File dir = FormTest.copy("upload");
		Screen screen = new Screen().start(dir);
		try {
			screen.await("Queue");
			screen.click("Send later");
			long end = System.currentTimeMillis() + 20000;
			while (!new File(dir, "uploads/note.txt").exists() && System.currentTimeMillis() < end) {
				screen.settle();
			}
			assertEquals("a note", new String(Files.readAllBytes(new File(dir, "uploads/note.txt").toPath())));
		} finally {
			screen.stop();
		}
	}
}
