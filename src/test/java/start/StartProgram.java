package start;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (./start): not one of the tests. Reads its arguments from the file
 * named by -Dstart.args: the page folder on the first line, then one text to click a line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void run() throws Exception {
		// One argument a line: the page folder first, then each text to click.
		List<String> args = Files.readAllLines(new File(System.getProperty("start.args")).toPath(), StandardCharsets.UTF_8);
		Screen screen = new Screen().start(new File(args.get(0)));
		show(screen, 0);
		for (int i = 1; i < args.size(); i++) {
			System.out.println("-- click \"" + args.get(i) + "\"");
			screen.click(args.get(i));
			show(screen, i);
		}
		screen.stop();
	}

	private static void show(Screen screen, int step) throws Exception {
		System.out.print(screen.print());
		// Step 0 is the first screen and step i the screen after click i: target/screen-0.png,
		// target/screen-1.png, and so on.
		File png = new File("target/screen-" + step + ".png");
		try {
			screen.screenshot(png);
			System.out.println("(screenshot: " + png.getPath() + ")");
		} catch (Throwable e) {
			System.out.println("(no screenshot: " + e + ")");
		}
	}
}
