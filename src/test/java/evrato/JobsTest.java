/*
 * Drives the program end to end against the MySQL database named in URL. A @BeforeAll step clears
 * the saved settings, rebuilds table t with two rows and builds one MainFrame that all tests
 * share. Before each test that frame is logged in and switched to evratotest directly through
 * currentAccess. Tests run in their @Order sequence, and the frame's state, the settings file and
 * the database carry from one test to the next. Small helpers reach internal frames, table rows
 * and tree nodes, while sql checks the database over a separate JDBC connection.
 */
package evrato;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import obdenor.BufferedResultSet;
import tools.HtmlHelpOnLine;
import tools.Table;
import tools.User;

/** One test a job of the program (see ../shared/jobs.md), through MainFrame as Connectus starts it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {
	/**
	 * The user and password sit in the query string; login() and the logIn callbacks use the same
	 * pair, and the database evratotest must already exist.
	 */
	static final String URL = "jdbc:mysql://127.0.0.1/evratotest?user=evrato&password=secret";
	static MainFrame frame;
	@TempDir
	File dir;

	/**
	 * Opens a fresh connection for each call, apart from the frame's own access. Text not starting
	 * with "SELECT" goes to executeUpdate and its affected-row count comes back. A SELECT returns
	 * the first column of its first row, which suits COUNT(*): on the seed data "SELECT COUNT(*)
	 * FROM t" gives 2.
	 */
	static int sql(String query) throws Exception {
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			// The prefix test is case-sensitive, so a query written "select ..." is sent to
			// executeUpdate.
			if (!query.startsWith("SELECT")) return s.executeUpdate(query);
			ResultSet rs = s.executeQuery(query);
			rs.next();
			return rs.getInt(1);
		}
	}

	@BeforeAll
	static void database() throws Exception {
		// Without the file, SettingsManager keeps its defaults, including an empty login script,
		// so no earlier run's settings reach the frame built below.
		new File("settings.properties").delete();
		// t2 and t3 are dropped because tests 6 and 7 create them. t is refilled with ids 1 and 2,
		// and later row counts of 2 depend on exactly these rows.
		for (String q : new String[] { "DROP TABLE IF EXISTS t", "DROP TABLE IF EXISTS t2",
				"DROP TABLE IF EXISTS t3", "CREATE TABLE t (id INT, name VARCHAR(100))",
				"INSERT INTO t VALUES (1, 'one'), (2, 'two')" })
			sql(q);
		// Built only once the tables are ready, and shared by every test.
		frame = new MainFrame();
	}

	@BeforeEach
	void login() {
		Ui.answer();
		frame.currentAccess.access("evrato", "secret", "127.0.0.1");
		frame.currentAccess.executeUpdein("USE evratotest", true);
		frame.accessDone = true;
		frame.currentDB = "evratotest";
	}

	/**
	 * setUser fills only the user name and password, so the host field keeps whatever text it
	 * already holds.
	 */
	static Consumer<JDialog> logIn(String user, String password) {
		return d -> {
			Ui.find(d, PasswordChooser.class).setUser(new User(user, password));
			Ui.button(d, "OK");
		};
	}

	/**
	 * frameDesktop is searched before desktop. Only visible frames count, and null means none of
	 * the type is showing.
	 */
	static <T> T frameOf(Class<T> type) {
		for (JInternalFrame f : frame.frameDesktop.getAllFrames())
			if (type.isInstance(f) && f.isVisible()) return type.cast(f);
		for (JInternalFrame f : frame.desktop.getAllFrames())
			if (type.isInstance(f) && f.isVisible()) return type.cast(f);
		return null;
	}

	/**
	 * The row count of the JTable inside the Table's content pane.
	 */
	static int rows(Table t) {
		return Ui.find(t.getContentPane(), JTable.class).getRowCount();
	}

	@Test
	@Order(1)
	void startBuildsTheWindowWithSplashMenusAndLog() {
		assertFalse(Ui.saw("splash"));
		// The bar is expected to hold four menus.
		assertEquals(4, frame.getJMenuBar().getMenuCount());
		assertTrue(frame.currentLog.isVisible());
	}

	@Test
	@Order(2)
	void logInWithTheDialogAndLogOut() {
		Ui.answer(logIn("evrato", "secret"), null, "evratotest");
		Ui.menu(frame, "Log in");
		assertTrue(Ui.saw("Connection established."));
		// After logging in through the dialog, the chosen database becomes currentDB.
		assertEquals("evratotest", frame.currentDB);
		assertEquals("evrato", frame.currentAccess.getConnectionData().getUsername());
		Ui.answer(0);
		Ui.menu(frame, "Log out");
		// Logging out empties the connection data, so the user name reads null.
		assertNull(frame.currentAccess.getConnectionData().getUsername());
		// The same dialog with a wrong password must end in both the refusal and the failure
		// message.
		Ui.answer(logIn("evrato", "wrong"), null, null);
		Ui.menu(frame, "Log in");
		assertTrue(Ui.saw("Connection refused"));
		assertTrue(Ui.saw("Connection failed."));
	}

	/**
	 * frameOf returns the first visible editor, so each test disposes its editors to make the one
	 * just opened the only match.
	 */
	static TextEditFrame edit(String menu, String text) {
		Ui.menu(frame, menu);
		TextEditFrame e = frameOf(TextEditFrame.class);
		Ui.find(e.getContentPane(), JTextArea.class).setText(text);
		return e;
	}

	@Test
	@Order(3)
	void newQueryShowsRowsAndNewModificationChangesTheTable() throws Exception {
		TextEditFrame q = edit("New query", "SELECT * FROM t");
		Ui.button(q.getContentPane(), "Run");
		// TextEditFrame.execute sets frame.tab to a new Table holding the query's rows, here the 2
		// seed rows.
		assertEquals(2, rows(frame.tab));
		q.dispose();
		Ui.answer((Object) null);
		TextEditFrame m = edit("New modification", "INSERT INTO t VALUES (3, 'three')");
		Ui.button(m.getContentPane(), "Run");
		// execute shows this confirmation only when executeUpdein returns true.
		assertTrue(Ui.saw("The modification was executed."));
		assertEquals(1, sql("SELECT COUNT(*) FROM t WHERE id = 3"));
		Ui.answer((Object) null);
		// An insert into a missing table makes executeUpdein fail, so no confirmation may appear.
		Ui.find(m.getContentPane(), JTextArea.class).setText("INSERT INTO nosuch VALUES (1)");
		Ui.button(m.getContentPane(), "Run");
		assertTrue(Ui.saw("SQLException"));
		assertFalse(Ui.saw("The modification was executed."));
		m.dispose();
		// Removes row 3 so later tests still find exactly 2 rows in t.
		sql("DELETE FROM t WHERE id = 3");
	}

	@Test
	@Order(4)
	void savedQueryAndModificationOpenAgain() {
		TextEditFrame q = edit("New query", "SELECT name FROM t");
		// The name has no extension, so saveText appends ".qry" and writes names.qry.
		Ui.answer(new File(dir, "names"));
		Ui.button(q.getContentPane(), "Save");
		q.dispose();
		assertTrue(new File(dir, "names.qry").exists());
		Ui.answer(new File(dir, "names.qry"));
		Ui.menu(frame, "Open query");
		TextEditFrame opened = frameOf(TextEditFrame.class);
		assertEquals("names.qry", opened.getTitle());
		assertTrue(Ui.find(opened.getContentPane(), JTextArea.class).getText().startsWith("SELECT name FROM t"));
		opened.dispose();
		TextEditFrame m = edit("New modification", "DELETE FROM t WHERE id = 9");
		// This name already ends in ".mod", so saveText leaves it unchanged.
		Ui.answer(new File(dir, "clean.mod"));
		Ui.button(m.getContentPane(), "Save");
		m.dispose();
		Ui.answer(new File(dir, "clean.mod"));
		Ui.menu(frame, "Open modification");
		assertEquals("clean.mod", frameOf(TextEditFrame.class).getTitle());
		frameOf(TextEditFrame.class).dispose();
	}

	@Test
	@Order(5)
	void savedTableOpensWithTheSameRows() throws Exception {
		TextEditFrame q = edit("New query", "SELECT * FROM t");
		Ui.button(q.getContentPane(), "Run");
		q.dispose();
		// Saves the result of the query just run, held in frame.tab.
		Ui.answer(new File(dir, "result"), null);
		Ui.button(frame.tab.getContentPane(), "Save");
		assertTrue(Ui.saw("Table saved as"));
		Ui.answer(new File(dir, "result.dat"));
		Ui.menu(frame, "Open saved table");
		JTable saved = Ui.find(frame.savedTable.getContentPane(), JTable.class);
		assertEquals(2, saved.getRowCount());
		assertEquals("name", saved.getColumnName(1));
		assertEquals("two", saved.getValueAt(1, 1));
		// Writes a BufferedResultSet straight from a JDBC ResultSet and reads it back, checking
		// the saved form without going through the frame. read.tn is expected to be 2, and "two"
		// sits at index 1 of the row at index 1 of the first element of doc.
		File written = new File(dir, "written.dat");
		try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
			new BufferedResultSet(s.executeQuery("SELECT * FROM t"), new ObjectOutputStream(new FileOutputStream(written)));
		}
		BufferedResultSet read = new BufferedResultSet(written.getPath(), new ObjectInputStream(new FileInputStream(written)));
		assertEquals(2, read.tn);
		assertEquals("two", ((Vector) ((Vector) read.doc.get(0)).get(1)).get(1));
	}

	@Test
	@Order(6)
	void tableExportsToTxtAndToANewTable() throws Exception {
		new File("temp.txt").delete();
		new File("temp@metadata.txt").delete();
		TextEditFrame q = edit("New query", "SELECT * FROM t");
		Ui.button(q.getContentPane(), "Run");
		q.dispose();
		Ui.answer(new File(dir, "out"));
		Ui.button(frame.tab.getContentPane(), "Export to txt");
		// An export writes the data file together with an @metadata companion beside it.
		assertTrue(new File(dir, "out.txt").exists());
		assertTrue(new File(dir, "out@metadata.txt").exists());
		Ui.answer("New table", "t2");
		Ui.button(frame.tab.getContentPane(), "Export to database");
		// The new table t2 receives both rows of t.
		assertEquals(2, sql("SELECT COUNT(*) FROM t2"));
	}

	@Test
	@Order(7)
	void txtImportsIntoAnExistingAndANewTable() throws Exception {
		File data = new File(dir, "data.txt");
		// Tab-separated, with a header row. The metadata file lists one SQL type per line, in
		// column order: INT for id, VARCHAR for name.
		Files.writeString(data.toPath(), "id\tname\n7\tseven\n8\teight\n");
		Files.writeString(new File(dir, "data@metadata.txt").toPath(), "INT\nVARCHAR\n");
		Ui.answer(data, "t");
		Ui.menu(frame, "Import from txt into an existing table");
		// t held only ids 1 and 2, so the two rows with id above 6 are the imported 7 and 8.
		assertEquals(2, sql("SELECT COUNT(*) FROM t WHERE id > 6"));
		// /proc/self/fd lists this process's open descriptors on Linux. None may resolve to
		// data.txt, which shows the import closed the file.
		for (File fd : new File("/proc/self/fd").listFiles())
			assertNotEquals(data.getCanonicalPath(), fd.getCanonicalPath());
		Ui.answer(data, "t3");
		Ui.menu(frame, "Create a table and import from txt");
		assertEquals(2, sql("SELECT COUNT(*) FROM t3"));
		// Restores t to its two seed rows.
		sql("DELETE FROM t WHERE id > 6");
		// none.txt does not exist, and neither does its metadata file, so the import must report
		// the missing metadata file.
		Ui.answer(new File(dir, "none.txt"), null);
		Ui.menu(frame, "Create a table and import from txt");
		assertTrue(Ui.saw("metadata file"));
	}

	@Test
	@Order(8)
	void loginScriptConnectsToItsHostAndBadScriptIsRefused() throws Exception {
		File script = new File(dir, "login.txt");
		// A script is space-separated KEY->value pairs for HOST, USER, PASSWORD and DBNAME.
		Files.writeString(script.toPath(), "HOST->localhost USER->evrato PASSWORD->secret DBNAME->evratotest");
		// Disconnects first so the connection checked below is the one the script made.
		frame.currentAccess.disconnect();
		Ui.answer(script);
		Ui.menu(frame, "Load & execute script");
		assertEquals("localhost", frame.currentAccess.getConnectionData().getHost());
		assertEquals("evratotest", frame.currentDB);
		// Loading a script also stores it as the login script of the next session.
		assertEquals(script.getAbsolutePath(), frame.settings.nextSessionScript);
		// This script lacks PASSWORD and DBNAME and must be refused.
		Files.writeString(script.toPath(), "USER->evrato HOST->localhost");
		Ui.answer(script, null);
		Ui.menu(frame, "Load & execute script");
		assertTrue(Ui.saw("Bad script format"));
		frame.currentAccess.executeQuery("SELECT * FROM t");
		Files.writeString(script.toPath(), "HOST->localhost USER->evrato PASSWORD->secret DBNAME->mysql");
		Ui.answer(script);
		Ui.menu(frame, "Load & execute script");
		// The script switched to the mysql database, which has no table t, so executeQuery returns
		// null.
		assertNull(frame.currentAccess.executeQuery("SELECT * FROM t"));
		// Cleared because test 10 saves the settings, and a MainFrame built later would otherwise
		// run this script at start.
		frame.settings.nextSessionScript = "";
	}

	/**
	 * Looks only at the root's direct children, matching by toString; returns null when none
	 * matches.
	 */
	static TreeNode node(String name) {
		JTree tree = Ui.find(frame.currentTree.getContentPane(), JTree.class);
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i).toString().equals(name)) return root.getChildAt(i);
		return null;
	}

	@Test
	@Order(9)
	void treeShowsDatabasesRelationsAndOpensATable() {
		Ui.menu(frame, "Show databases");
		assertNotNull(node("mysql"));
		Ui.menu(frame, "Show relations");
		assertEquals("t", node("evratotest").getChildAt(0).toString());
		// An unknown database must be reported while currentDB stays evratotest.
		Ui.answer("nosuchdb", null, null);
		Ui.menu(frame, "Change database");
		assertTrue(Ui.saw("Database 'nosuchdb' is not present."));
		assertEquals("evratotest", frame.currentDB);
		JTree tree = Ui.find(frame.currentTree.getContentPane(), JTree.class);
		// The tree is not shown on screen, so it gets a size and a layout here; getRowBounds needs
		// both to return real row bounds.
		tree.setSize(200, 400);
		tree.doLayout();
		// Cleared so that the assertion below proves the double-click opened a new Table.
		frame.tab = null;
		doubleClick(tree, tree.getRowForPath(new javax.swing.tree.TreePath(
				((javax.swing.tree.DefaultMutableTreeNode) node("evratotest").getChildAt(0)).getPath())));
		assertEquals("t", frame.tab.getTitle());
		assertEquals(2, rows(frame.tab));
		Ui.answer((Object) null);
		// Row 0 is the root, and opening it must end in an SQLException message.
		doubleClick(tree, 0);
		assertTrue(Ui.saw("SQLException"));
		Ui.answer(logIn("evrato", "secret"), null, null);
		Ui.menu(frame, "Log in");
		// Logging in through the dialog without choosing a database leaves currentDB null.
		assertNull(frame.currentDB);
		Ui.answer("evratotest");
		Ui.menu(frame, "Change database");
		assertEquals("evratotest", frame.currentDB);
		frame.currentAccess.disconnect();
		// Once disconnected, and with accessDone false, a double-click must report that nobody is
		// logged in.
		frame.accessDone = false;
		Ui.answer((Object) null);
		doubleClick(tree, 0);
		assertTrue(Ui.saw("Not logged in!"));
	}

	/**
	 * Calls mouseReleased on every mouse listener directly, with a click count of 2, at 5 pixels
	 * inside the row's bounds. For bounds at x=20, y=36 the event lands at (25, 41). Listeners
	 * that act only on pressed or clicked events receive nothing.
	 */
	static void doubleClick(JTree tree, int row) {
		java.awt.Rectangle r = tree.getRowBounds(row);
		for (java.awt.event.MouseListener l : tree.getMouseListeners())
			l.mouseReleased(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_RELEASED,
					0, 0, r.x + 5, r.y + 5, 2, false));
	}

	@Test
	@Order(10)
	void javaThemeAppliesAndIsKeptForTheNextStart() {
		Ui.menu(frame, "Ruby theme");
		// The menu selects theme 2, which getTheme builds as the ColourTheme named "Ruby".
		assertEquals("Ruby", MetalLookAndFeel.getCurrentTheme().getName());
		frame.settings.saveSettings();
		// A fresh SettingsManager reads the file just written and finds theme 2.
		assertEquals(2, new SettingsManager(frame).nextSessionJavaTheme);
		Ui.answer((Object) null);
		Ui.menu(frame, "Windows style");
		// The Windows look and feel isn't available here. setNewTheme catches the failure, shows
		// the warning and leaves Metal in place.
		assertTrue(Ui.saw("not available"));
		assertEquals("Metal", javax.swing.UIManager.getLookAndFeel().getID());
		// Returns to theme 1, OceanTheme, for the tests that follow.
		Ui.menu(frame, "Java default");
	}

	@Test
	@Order(11)
	void scriptSetInOptionsRunsAtTheNextStart() throws Exception {
		File script = new File(dir, "auto.txt");
		Files.writeString(script.toPath(), "HOST->127.0.0.1 USER->evrato PASSWORD->secret DBNAME->evratotest");
		Ui.menu(frame, "Auto-configuration");
		OptionPanel panel = frameOf(OptionPanel.class);
		Ui.answer(script);
		// Choose puts the path in the field and sets scriptSet. OK copies both into the settings
		// and saves them.
		Ui.button(panel.getContentPane(), "Choose...");
		Ui.button(panel.getContentPane(), "OK");
		// The new frame loads the saved settings and runs the script at start, so it is already
		// logged in.
		MainFrame next = new MainFrame();
		assertTrue(next.accessDone);
		assertTrue(next.settings.scriptSet);
		Ui.menu(next, "Auto-configuration");
		// OptionPanel adds itself to the desktop it is given, which is why desktop is searched
		// here rather than frameDesktop.
		for (JInternalFrame f : next.desktop.getAllFrames())
			if (f instanceof OptionPanel) {
				Ui.button(f.getContentPane(), "Clear");
				Ui.button(f.getContentPane(), "OK");
			}
		// After Clear and OK have saved an empty script, a third frame starts without logging in.
		assertFalse(new MainFrame().accessDone);
	}

	@Test
	@Order(12)
	void helpOnLineShowsThePageAndFollowsItsLinks() throws Exception {
		Ui.menu(frame, "Help on line");
		JEditorPane html = Ui.find(frameOf(HtmlHelpOnLine.class).getContentPane(), JEditorPane.class);
		// The page loads on a thread of its own.
		for (int i = 0; i < 50 && !html.getText().contains("File menu"); i++) Thread.sleep(100);
		assertTrue(html.getText().contains("File menu"));
		// The link is resolved against the loaded page, so only its #plugins fragment changes.
		java.net.URL link = new java.net.URL(html.getPage(), "#plugins");
		html.fireHyperlinkUpdate(new HyperlinkEvent(html, HyperlinkEvent.EventType.ACTIVATED, link));
		assertEquals("plugins", html.getPage().getRef());
	}

	@Test
	@Order(13)
	void aboutShowsUserHostLogsAndLicence() {
		Ui.menu(frame, "About");
		JInternalFrame about = null;
		// The About frame is found by its title among the frames on desktop.
		for (JInternalFrame f : frame.desktop.getAllFrames())
			if ("About".equals(f.getTitle())) about = f;
		JTabbedPane tabs = Ui.find(about.getContentPane(), JTabbedPane.class);
		assertEquals(4, tabs.getTabCount());
		String info = Ui.find(about.getContentPane(), JTextArea.class).getText();
		// The user and host come from the connection that login() made.
		assertTrue(info.contains("User : evrato") && info.contains("Host : 127.0.0.1"));
		Ui.button(about.getContentPane(), "Invalidate cache");
		Ui.button(about.getContentPane(), "Run gc");
		assertTrue(frame.currentLog.isVisible());
	}

	@Test
	@Order(14)
	void pluginRunsWithTheMainFrame() throws Exception {
		File plugins = new File("Plugins");
		plugins.mkdirs();
		File plugin = new File(plugins, "title.bsh"), bad = new File(plugins, "bad.bsh");
		// Each .bsh file in Plugins becomes a menu item named after the file. The script refers to
		// the frame as currentMainFrame, and bad.bsh has a syntax error.
		Files.writeString(plugin.toPath(), "currentMainFrame.setTitle(\"plugged\");");
		Files.writeString(bad.toPath(), "currentMainFrame.(;");
		try {
			MainFrame f = new MainFrame();
			Ui.menu(f, "title.bsh");
			assertEquals("plugged", f.getTitle());
			Ui.answer((Object) null);
			Ui.menu(f, "bad.bsh");
			assertEquals(1, Ui.seen.size());
		} finally {
			// Removes the plugins so MainFrames built later don't load them; the directory can be
			// deleted only once it is empty.
			plugin.delete();
			bad.delete();
			plugins.delete();
		}
	}

	@Test
	@Order(15)
	@SuppressWarnings("removal")
	void exitSavesTheSettings() {
		new File("settings.properties").delete();
		frame.settings.nextSessionJavaTheme = 5;
		// This manager allows every permission but turns System.exit into a SecurityException, so
		// Exit returns control to the test instead of ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			assertThrows(SecurityException.class, () -> Ui.menu(frame, "Exit"));
		} finally {
			System.setSecurityManager(null);
		}
		// Theme 5 was set only in memory, so reading it back from the file shows that Exit saved
		// the settings.
		assertEquals(5, new SettingsManager(frame).nextSessionJavaTheme);
		new File("settings.properties").delete();
	}

	@Test
	@Order(16)
	void demoRobotLogsInAsRoot() throws Exception {
		frame.currentAccess.disconnect();
		frame.accessDone = false;
		frame.setVisible(true);
		java.awt.Rectangle r = frame.getBounds();
		java.awt.Robot click = new java.awt.Robot();
		// Puts the pointer over the centre of the frame, so the clicks below land on it.
		click.mouseMove(r.x + r.width / 2, r.y + r.height / 2);
		// Without a window manager, focus goes nowhere when the robot's dialog closes: a click gives it
		// back to the frame before the robot's keys come.
		Consumer<JDialog> close = d -> {
			Ui.find(d, javax.swing.JOptionPane.class).setValue(0);
			click.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
			click.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
		};
		Ui.answer(null, close);
		Thread robot = new Thread(frame::robot);
		robot.start();
		while (Ui.answers.size() > 0) Thread.sleep(50);
		Thread.sleep(300);
		Ui.paused = true;
		// Waits at most 200 × 100 ms = 20 s for the robot to log in.
		for (int i = 0; i < 200 && !frame.accessDone; i++) Thread.sleep(100);
		Ui.paused = false;
		assertTrue(frame.accessDone);
		assertEquals("root", frame.currentAccess.getConnectionData().getUsername());
		// Waits at most 150 s for the robot thread to finish.
		robot.join(150000);
	}
}
