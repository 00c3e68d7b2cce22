package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bridge.PhonePlugin;
import app.util.AppRequestHelper;
import cn.fingersoft.liuan.liuan0001.R;
import cn.brinelin.msm.Wait;
import start.Screen;

/** J22: $page.browse hands the picked file to the script; a file link is queued, downloaded and listed among the attachments. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

	@Test
	public void browsePicksAFileAndADownloadIsListed() throws Exception {
		File card = Environment.getExternalStorageDirectory();
		card.mkdirs();
		Files.write(new File(card, "mine.txt").toPath(), "x".getBytes());
		Screen screen = new Screen().start(new File("src/test/resources/pages/j22"));
		try {
			screen.await("Browse");
			screen.click("Browse");
			screen.await("mine.txt");
			Wait.pick(screen, "mine.txt");
			assertTrue(screen.print(), screen.print().contains("\"picked " + card.getAbsolutePath() + "/mine.txt\""));
			screen.click("Download");
			// the name check downloads the file, so the queue always asks before it downloads again
			screen.await("已存在相同文件名的文件，您确定覆盖吗？");
			screen.click("确定");
			File got = new File(AppRequestHelper.getAttachmentDir(RuntimeEnvironment.getApplication()), "doc.txt");
			assertEquals("attached text", new String(Files.readAllBytes(got.toPath())).trim());
			screen.click("Attachments");
			assertTrue(screen.await("doc.txt"), screen.top() instanceof cn.brinelin.msm.application.FileDownloadTab && screen.print().contains("doc.txt"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void downloadsGoToTheFolderChosenInTheFolderBrowser() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j22"));
		File sub = new File(AppRequestHelper.getAttachmentDir(RuntimeEnvironment.getApplication()), "sub");
		sub.mkdirs();
		try {
			screen.await("Folder");
			screen.click("Folder");
			Wait.pick(screen, "sub");
			screen.click("确定");
			screen.click("Download");
			screen.await("确定");
			screen.click("确定");
			assertEquals("attached text", new String(Files.readAllBytes(new File(sub, "doc.txt").toPath())).trim());
		} finally {
			screen.stop();
		}
	}

	@Test
	public void fileBrowseUploadsTheCheckedFiles() throws Exception {
		File folder = Files.createTempDirectory("j22").toFile();
		Files.copy(new File("src/test/resources/pages/j22/index.xml").toPath(), new File(folder, "index.xml").toPath());
		Screen screen = new Screen().start(folder);
		Files.write(new File(PhonePlugin.getStoragePath(RuntimeEnvironment.getApplication()), "shot.jpg").toPath(), "jpg".getBytes());
		try {
			screen.await("Upload files");
			screen.click("Upload files");
			screen.click("编辑");
			screen.await("shot.jpg");
			screen.top().findViewById(R.id.checkBoxEdit).performClick();
			screen.click("删除");
			File sent = new File(folder, "uploads/shot.jpg");
			for (int i = 0; i < 10 && !sent.isFile(); i++) {
				screen.settle();
			}
			assertEquals("jpg", new String(Files.readAllBytes(sent.toPath())));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void theFileListIsShownAgainAfterTheScreenIsRecreated() throws Exception {
		File folder = Files.createTempDirectory("j22").toFile();
		Files.copy(new File("src/test/resources/pages/j22/index.xml").toPath(), new File(folder, "index.xml").toPath());
		Screen screen = new Screen().start(folder);
		Files.write(new File(PhonePlugin.getStoragePath(RuntimeEnvironment.getApplication()), "turn.jpg").toPath(), "jpg".getBytes());
		try {
			screen.await("Upload files");
			screen.click("Upload files");
			screen.await("turn.jpg");
			// as on a rotation: the system rebuilds the screen and its file pages
			java.lang.reflect.Field stack = Screen.class.getDeclaredField("stack");
			stack.setAccessible(true);
			List<?> controllers = (List<?>) stack.get(screen);
			((org.robolectric.android.controller.ActivityController<?>) controllers.get(controllers.size() - 1)).recreate();
			assertTrue(screen.print(), screen.await("turn.jpg").contains("turn.jpg"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void aFileThatFailsToUploadDoesNotHoldUpTheNextOne() throws Exception {
		File folder = Files.createTempDirectory("j22").toFile();
		Files.copy(new File("src/test/resources/pages/j22/index.xml").toPath(), new File(folder, "index.xml").toPath());
		Screen screen = new Screen().start(folder);
		File storage = new File(PhonePlugin.getStoragePath(RuntimeEnvironment.getApplication()));
		Files.write(new File(storage, "one.jpg").toPath(), "one".getBytes());
		Files.write(new File(storage, "two.jpg").toPath(), "two".getBytes());
		try {
			screen.await("Upload files");
			screen.click("Upload files");
			screen.click("编辑");
			screen.await("two.jpg");
			List<View> rows = new ArrayList<>();
			rows(screen.top().getWindow().getDecorView(), rows);
			assertEquals(screen.print(), 2, rows.size());
			// the first checked file is gone by the time it is sent
			String gone = ((TextView) rows.get(0).findViewById(R.id.artistTextEdit)).getText().toString();
			String kept = ((TextView) rows.get(1).findViewById(R.id.artistTextEdit)).getText().toString();
			for (View row : rows) {
				row.findViewById(R.id.checkBoxEdit).performClick();
			}
			new File(storage, gone).delete();
			screen.click("删除");
			File sent = new File(folder, "uploads/" + kept);
			for (int i = 0; i < 20 && !sent.isFile(); i++) {
				screen.settle();
			}
			assertTrue(kept + " not sent", sent.isFile());
		} finally {
			screen.stop();
		}
	}

	private static void rows(View view, List<View> into) {
		if (view instanceof ListView && view.isShown()) {
			for (int i = 0; i < ((ListView) view).getChildCount(); i++) {
				View row = ((ListView) view).getChildAt(i);
				TextView name = row.findViewById(R.id.artistTextEdit);
				if (row.findViewById(R.id.checkBoxEdit) != null && name != null
						&& name.getText().toString().matches("(one|two)\\.jpg")) {
					into.add(row);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				rows(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}
}
