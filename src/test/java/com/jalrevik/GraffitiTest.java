package com.jalrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brinelin.msm.Wait;
import cn.fingersoft.liuan.liuan0001.R;
import start.Screen;

/** J23: $page.graffiti opens the drawing pad; what is drawn is saved as an image and handed to the script. */
@RunWith(RobolectricTestRunner.class)
public class GraffitiTest {

	@Test
	public void aDrawingIsSavedAndHandedToTheScript() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j23"));
		try {
			screen.await("Draw");
			screen.click("Draw");
			assertTrue(screen.print(), screen.top() instanceof NewGraffiti);
			View pad = screen.top().findViewById(R.id.tuyaView);
			long t = SystemClock.uptimeMillis();
			// One gesture shares its down time t; the move to (80, 90) leaves a stroke to save.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 90, 0));
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 80, 90, 0));
			screen.click("发送");
			String shown = screen.await("drawn ");
			// 6 is the length of "drawn "; "drawn /x/imageCrop/tuya.jpg" yields
			// "/x/imageCrop/tuya.jpg".
			String path = shown.substring(shown.indexOf("drawn ") + 6, shown.indexOf('"', shown.indexOf("drawn ")));
			// decodeFile returns null for anything that is not a readable image.
			assertTrue(shown, path.endsWith("imageCrop/tuya.jpg") && BitmapFactory.decodeFile(path) != null);
		} finally {
			screen.stop();
		}
	}

	@Test
	public void anImagePickedFromADocumentProviderLeavesThePadOpen() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j23"));
		try {
			screen.await("Draw");
			screen.click("Draw");
			Activity pad = screen.top();
			assertTrue(screen.print(), pad instanceof NewGraffiti);
			// The picture button sends the pick intent that is answered below.
			pad.findViewById(R.id.pic).performClick();
			screen.settle();
			Intent pick = screen.external.get(screen.external.size() - 1);
			// a document provider's Uri has no path column
			shadowOf(pad).receiveResult(pick, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A12")));
			screen.settle();
			// The same pad must still be on top and not finishing.
			assertTrue(screen.print(), screen.top() == pad && !pad.isFinishing());
		} finally {
			screen.stop();
		}
	}

	@Test
	public void backspaceAfterALeadingNewlineRemovesIt() {
		ImageEditor editor = new ImageEditor(RuntimeEnvironment.getApplication(), null, LTGestureLayout.LayoutMode.SCALEDIMAGE, 100);
		editor.setText("\nabc");
		// The caret sits just after the leading newline, so backspace removes the newline, leaving
		// "abc".
		editor.setSelection(1);
		editor.backspace();
		assertEquals("abc", editor.getText().toString());
	}
}
