package app.bridge;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screen;

/** J41: a page script opens a database, runs statements in a transaction and reads the rows. */
@RunWith(RobolectricTestRunner.class)
public class WebSqlTest {

	@Test
	public void transactionStoresRowsAndReportsAFailedStatement() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/sql"));
		try {
			String shown = screen.await("error ");
			assertTrue(shown, shown.contains("\"rows 2: first, second\""));
			assertTrue(shown, shown.contains("\"error true\""));
			assertTrue(shown, shown.contains("\"file rows 1\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void failedTransactionIsRolledBack() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/sqltypes"));
		try {
			String shown = screen.await("kept ");
			assertTrue(shown, shown.contains("\"kept 1\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void numbersBindAndMixedCaseSelectReturnsRows() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/sqltypes"));
		try {
			String shown = screen.await("numbers ");
			assertTrue(shown, shown.contains("\"numbers 1: 5\""));
		} finally {
			screen.stop();
		}
	}
}
