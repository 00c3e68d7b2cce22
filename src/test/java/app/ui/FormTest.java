package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.builder.Pages;
import start.Screen;

/** J19 form fields and J20 validation and submit, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class FormTest {

	/** A copy of a page folder in a temp dir, "{dir}" in its pages standing for that dir, with a small note.txt. */
	public static File copy(String pages) throws Exception {
		File dir = Files.createTempDirectory("pages").toFile();
		for (File f : new File("src/test/resources/pages/" + pages).listFiles()) {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			Files.write(new File(dir, f.getName()).toPath(), text.replace("{dir}", dir.getPath()).getBytes(StandardCharsets.UTF_8));
		}
		Files.write(new File(dir, "note.txt").toPath(), "a note".getBytes(StandardCharsets.UTF_8));
		return dir;
	}

	@Test
	public void everyFieldGivesItsValueAndRemembersIt() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/form"));
		try {
			screen.await("Show");
			screen.click("Pick time");
			TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
			clock.updateTime(7, 45);
			clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("TextView \"at 07:45\""));
			screen.click("2026-12-14");
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(2027, 0, 2);
			picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			screen.settle();
			screen.click("Show");
			assertTrue(screen.print(), screen.print().contains("\"t=typed&d=2027-01-02&p=pw&e=ab%40y.cn&h=hid&n=12&s=q&tm=10%3A30"
					+ "&dt=2026-12-14+10%3A30&ta=long+text&sel=2&r=y&c=true&c=false&sl=40 true\""));
			screen.click("Send");
			screen.await("Form received.");
			screen.click("Again");
			screen.await("Show");
			assertTrue(screen.print(), screen.print().contains("EditText \"typed\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void validationStopsTheSubmitUntilTheRulesHold() throws Exception {
		Screen screen = new Screen().start(copy("submit"));
		try {
			screen.await("Callback");
			screen.click("Send");
			assertEquals("Name needed", ShadowToast.getTextOfLatestToast());
			screen.click("Name");
			screen.click("Send");
			assertEquals("Digits only", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.print(), screen.print().contains("Button \"Digits\""));
			screen.click("Digits");
			screen.click("Send");
			assertTrue(screen.print(), screen.await("Thanks, sent.").contains("\"Thanks, sent.\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void multipartSubmitHandsTheAnswerOrTheFailureToTheCallbacks() throws Exception {
		File dir = copy("submit");
		Screen screen = new Screen().start(dir);
		try {
			screen.await("Callback");
			screen.click("Name");
			screen.click("Digits");
			screen.click("Callback");
			screen.await("ok ");
			assertTrue(screen.print(), screen.print().contains("\"ok true\""));
			assertEquals("a note", new String(Files.readAllBytes(new File(dir, "uploads/note.txt").toPath()), StandardCharsets.UTF_8));
			screen.click("Lost");
			assertTrue(screen.print(), screen.await("failed: ").contains("TextView \"failed: "));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void scriptGivenFieldSettingsHold() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/i30b-form"));
		try {
			String shown = screen.await("select ");
			assertTrue(shown, shown.contains("\"select true Pick a fruit\""));
			// the note in the list row takes its length limit and its blur script from the row's widgets
			EditText note = (EditText) Pages.find(screen.top().getWindow().getDecorView(), "ab");
			note.setText("abcdef");
			note.requestFocus();
			note.clearFocus();
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("EditText \"abc\"") && screen.print().contains("\"left the note\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void uncheckingARadioLeavesTheOthersOfItsNameUnchecked() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/radio"));
		try {
			screen.await("Uncheck");
			screen.click("Uncheck");
			assertTrue(screen.print(), screen.await("a false").contains("\"a false b false\""));
		} finally {
			screen.stop();
		}
	}
}
