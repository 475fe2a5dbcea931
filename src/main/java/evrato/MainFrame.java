/*
 * Builds and runs the main window of a database client. The constructor shows a splash window
 * whose progress bar advances as it builds the toolbar and the menu bar. It loads plugin scripts
 * from a Plugins folder and lays out the log and split panes on the desktop. Toolbar buttons and
 * menu items share the same inner listener classes. Those listeners read and change shared fields:
 * the connector in currentAccess, currentDB, currentTree, accessDone, showImmediatelyRelations and
 * lastAccessedDirectory. Database switching requires a prior successful login through
 * ConnectAction, the only place that sets accessDone. Theme choices are recorded in the settings
 * manager, which is saved before every exit.
 */
package evrato;

import bsh.EvalError;
import bsh.Interpreter;

import obdenor.BufferedResultSet;
import obdenor.DatabaseConnector;
import obdenor.DatabaseSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JWindow;

import tools.FileIconViewForMod;
import tools.FileIconViewForQuery;
import tools.FileIconViewForTab;
import tools.FileManager;
import tools.HtmlHelpOnLine;
import tools.LogWindow;
import tools.ModFilter;
import tools.OrderedData;
import tools.QueryFilter;
import tools.TabFilter;
import tools.Table;
import tools.User;

/**
 * This class inherits all data structures
 * and functions from Java Swing to implement the 
 * Graphical Interface of EvraTo and running
 * the main window within the application.
 * 
 */
public class MainFrame extends JFrame {
	/**
	*	Contains the active database source on which the retrieval of information is performed.
	*/
	public DatabaseConnector currentAccess;

	/**
	 * Assigned once in the constructor, after the splash attempt; being final, it cannot be
	 * replaced later.
	 */
	protected final OrderedData orderedData;

	/**
	 * temp receives the absolute path of the last file picked in LoadQuery, OpenSaved, Mod or
	 * Script; currentDB starts empty and is set from the database-name prompts, with Chdb
	 * restoring the previous value on cancel or failure.
	 */
	protected String temp = null, currentQuery = null, currentDB = "";

	public boolean treeFlag = false;

	/**
	 * Split pane whose right side is frameDesktop; the constructor gives it explicit bounds and
	 * adds it to desktop, and its left side is not set in this class.
	 */
	public JSplitPane mainSplit = new JSplitPane();

	/**
	 * Second desktop that hosts the help viewer and tables reopened from disk; the constructor
	 * paints its background light blue.
	 */
	public JDesktopPane frameDesktop = new JDesktopPane();
	/**
	 * Look-and-feel class names handed to settings.setNewTheme by the Windows, Motif and GTK menu
	 * items.
	 */
	private static final String windowsStyle = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel",
			motifStyle = "com.sun.java.swing.plaf.motif.MotifLookAndFeel",
			GTKStyle = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
	/**
	 * Metal look-and-feel, shared by the six Java theme menu items, which differ only in the theme
	 * number they pass.
	 */
	protected static final String javaStyle = "javax.swing.plaf.metal.MetalLookAndFeel";
	/**
	 * Set by listeners just before they open an editor or table; it holds either a localized title
	 * or the chosen file's name.
	 */
	protected String windowTitle = "";

	/*
	 * DesktopPane is the main area where windows are
	 * contained and positioned. 
	 */
	public JDesktopPane desktop = null;

	/*
	 *	The HTML Viewer Window.
	 */ 
	private HtmlHelpOnLine helpOnLine = null;

	/*
	 * Used to visualize on screen a table-view of 
	 * a query's result.
	 */
	protected Table tab;

	/**
	 * Holds the last table rebuilt from a serialized file by OpenSaved; each successful open
	 * replaces it.
	 */
	protected Table savedTable = null;

	protected int winpos = 0;

	/*
	 * An implementation of the Database Password
	 * dialog.
	 */
	private PasswordChooser dialog = null;

	/**
	 * Each handler in this class that builds a new Tree first closes the existing one if it is
	 * non-null, so normally one tree window is open.
	 */
	public Tree currentTree = null;

	/**
	 * accessDone is set to true only by ConnectAction after a good connection, and Chdb refuses to
	 * run until then; showImmediatelyRelations is set before each updateTree call, true after a
	 * successful USE or from Showtb.
	 */
	public boolean showImmediatelyRelations = false,accessDone = false;

	/**
	 * Self reference that inner classes and plugin scripts use; the plugin interpreter receives it
	 * under the same name.
	 */
	public MainFrame currentMainFrame = this;

	/*
	 *	Maintains information about the current session.
	 */
	protected SettingsManager settings;

	/**
	 * Created in the constructor and used only by the two import actions.
	 */
	protected ImportTable it;

	/**
	 * Created in the constructor and first added to desktop, then placed as the top component of
	 * the log split pane.
	 */
	public LogWindow currentLog;

	/**
	 * Localized strings from the Lang/messages bundle; loaded during field initialization, so a
	 * missing bundle makes construction fail before the constructor body runs.
	 */
	private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");

	/**
	 * Working directory plus /Plugins/ with backslashes turned into slashes, e.g. C:\app becomes
	 * C:/app/Plugins/; plugin menu text is appended to this to locate the script.
	 */
	protected String pluginPath = (new StringBuffer(System.getProperty("user.dir")).append("/Plugins/")).toString().replace('\\', '/');

	/**
	 * Creates a reference to the last location on disk accessed
	 * within the current session
	 * 
	 */
	public File lastAccessedDirectory = new File(".");

	/**
	 * Initializes the Main Frame and the Splash Screen.
	 */
	public MainFrame() {
		// Start time for the startup message, which is logged in whole seconds, so 2900 ms is
		// logged as 2.
		long start = System.currentTimeMillis();
		// Created first because the theme listeners, the exit paths and the final autoconfig call
		// all use it.
		settings = new SettingsManager(this);
		FileManager fm = new FileManager();
		// Copies the previous session's log aside before the new LogWindow exists; the About box
		// later shows both files.
		fm.copy("log.txt", "oldlog.txt", false);
		it = new ImportTable(this);
		/*
		 * Initialize and Show the Splash Screen
		 * while building Main Frame. 
		 */
		JWindow splashScreen = null;
		JLabel splashLabel = null;
		boolean noSplash = false;
		int x = 0, y = 0;
		JToolBar jtb = null;
		// Progress runs from 0 to 100 and is advanced by hand at fixed checkpoints through the
		// constructor, ending at 100 just before the splash is hidden.
		JProgressBar p = new JProgressBar(0, 100);
		p.setStringPainted(true);
		try {

			// getResource returns null when the image is not on the classpath, and the ImageIcon
			// constructor then throws the NullPointerException caught below, so the frame is built
			// without a splash.
			splashLabel = new JLabel(
					new ImageIcon(getClass().getResource("/Resources/Splash2.jpg")));
			splashScreen = new JWindow(this);
			Panel pa = new Panel(new java.awt.BorderLayout());
			pa.add(p, java.awt.BorderLayout.SOUTH);
			pa.add(splashLabel, java.awt.BorderLayout.CENTER);
			splashScreen.getContentPane().add(pa);
			splashScreen.pack();
			Rectangle screenRect = getGraphicsConfiguration().getBounds();
			// Centers the splash on this frame's screen; for a 1920x1080 screen at origin 0,0 and
			// a 400x300 splash the window lands at 760,390.
			splashScreen.setLocation(
					screenRect.x
							+ (screenRect.width / 2 - splashScreen.getSize().width / 2),
					screenRect.y
							+ (screenRect.height / 2 - splashScreen.getSize().height / 2));
			splashScreen.pack();
			splashScreen.setVisible(true);
		}
		catch (NullPointerException npe) {
			JOptionPane.showMessageDialog(null, Messages.getString("MainFrame.nosplash"),
					Messages.getString("MainFrame.Error"), JOptionPane.ERROR_MESSAGE);
			noSplash = true;
		}
		/*
		 * Initialize Data Structures
		 */
		orderedData = new OrderedData();
		/*
		 * Set DB Management Tool Info
		 */
		setTitle("EvraTo 0.4.0");
		final Toolkit kit = Toolkit.getDefaultToolkit();
		final Dimension surface = kit.getScreenSize();
		// The window fills the screen width and the height minus 25 pixels, e.g. 1280x1024 gives
		// 1280x999; x and y are reused at the end to size the split panes.
		x = surface.width;
		y = surface.height - 25;
		/*
		 * Set Size of Main Window based
		 * on user's screen resolution.
		 */
		setLocation(0, 0);
		setSize(x, y);
		// The main panel and the desktop are both added to the content pane's center, the desktop
		// last.
		final MainPanel panel = new MainPanel();
		desktop = new JDesktopPane();
		currentLog = new LogWindow(null, currentMainFrame);
		desktop.add(currentLog);
		final Container contentPane = getContentPane();
		jtb = new JToolBar();
		p.setValue(33);
		// ImageIcon with a plain string loads the file relative to the working directory, so icons
		// appear only when the program starts from the folder that holds Resources.
		final JButton writeqb = new JButton(new ImageIcon(
				"Resources/palette_draw_query.gif")), openb = new JButton(new ImageIcon(
				"Resources/openquery.gif")), writemb = new JButton(new ImageIcon(
				"Resources/palette_draw_mod.gif")), openmb = new JButton(new ImageIcon(
				"Resources/openmod.gif")), loginb = new JButton(new ImageIcon(
				"Resources/next.gif")), scriptb = new JButton(new ImageIcon(
				"Resources/script.gif")), opentb = new JButton(new ImageIcon(
				"Resources/opentab.gif")), showtb = new JButton(new ImageIcon(
				"Resources/showrelations.gif")), chdbb = new JButton(new ImageIcon(
				"Resources/change.gif")), showb = new JButton(new ImageIcon(
				"Resources/showdatabases.gif")), autob = new JButton(new ImageIcon(
				"Resources/gear.gif")), helpb = new JButton(new ImageIcon(
				"Resources/HelpCenter.gif")), exitb = new JButton(new ImageIcon("Resources/prev.gif"));
		// Each toolbar button gets its own instance of the listener class its menu item uses
		// below, so the two routes run the same action.
		openb.addActionListener(new LoadQuery());
		chdbb.addActionListener(new Chdb());
		showb.addActionListener(new Show());
		writeqb.addActionListener(new WriteQuery());
		writemb.addActionListener(new WriteModification());
		openmb.addActionListener(new Mod());
		loginb.addActionListener(new ConnectAction());
		scriptb.addActionListener(new Script());
		opentb.addActionListener(new OpenSaved());
		helpb.addActionListener(new Help());
		autob.addActionListener(new Config());
		showtb.addActionListener(new Showtb());
		p.setValue(36);
		exitb.addActionListener(new Exit());
		openb.setToolTipText(Messages.getString("MainFrame.open_query"));
		chdbb.setToolTipText(Messages.getString("MainFrame.chdb"));
		showtb.setToolTipText(Messages.getString("MainFrame.show_relations"));
		showb.setToolTipText(Messages.getString("MainFrame.show_databases"));
		writeqb.setToolTipText(Messages.getString("MainFrame.writeaquery"));
		writemb.setToolTipText(Messages.getString("MainFrame.writeamod"));
		openmb.setToolTipText(Messages.getString("MainFrame.openamod"));
		loginb.setToolTipText(Messages.getString("MainFrame.30"));
		scriptb.setToolTipText(Messages.getString("MainFrame.loadexscript"));
		opentb.setToolTipText(Messages.getString("MainFrame.opentab"));
		helpb.setToolTipText(Messages.getString("MainFrame.helponline"));
		autob.setToolTipText(Messages.getString("MainFrame.autoconf"));
		exitb.setToolTipText(Messages.getString("MainFrame.exit"));
		jtb.add(loginb);
		jtb.add(scriptb);
		jtb.addSeparator();
		jtb.add(showb);
		jtb.add(chdbb);
		jtb.add(showtb);
		jtb.addSeparator();
		jtb.addSeparator();
		jtb.add(writeqb);
		jtb.add(openb);
		jtb.addSeparator();
		jtb.add(writemb);
		jtb.add(openmb);
		jtb.addSeparator();
		jtb.add(opentb);
		jtb.addSeparator();
		jtb.add(autob);
		jtb.add(helpb);
		jtb.addSeparator();
		jtb.add(exitb);
		p.setValue(40);
		contentPane.add(panel);
		contentPane.add(jtb, java.awt.BorderLayout.NORTH);
		contentPane.add(desktop);
		// The menu order set here is also what the keyboard demo in robot() relies on when it
		// walks the File menu with arrow keys.
		final JMenuBar menubar = new JMenuBar();
		final JMenu help = new JMenu(Messages.getString("MainFrame.help")), look = new JMenu(
				"LookAndFeel!"), javaMenu = new JMenu(Messages.getString("MainFrame.Java_Styles"));
		JMenuItem windows = new JMenuItem(Messages.getString("MainFrame.Windows_Style")), GTK = new JMenuItem(
				Messages.getString("MainFrame.GTK_Style")), def = new JMenuItem(
				Messages.getString("MainFrame.Java_theme")), motif = new JMenuItem(
				Messages.getString("MainFrame.Motif_Style")), about = new JMenuItem(
				Messages.getString("MainFrame.43"), new ImageIcon("Resources/tip.gif")), ruby = new JMenuItem(
				Messages.getString("MainFrame.rth")), aqua = new JMenuItem(
				Messages.getString("MainFrame.aqt")), emerald = new JMenuItem(
				Messages.getString("MainFrame.emt")), charcoal = new JMenuItem(
				Messages.getString("MainFrame.cht")), contrast = new JMenuItem(
				Messages.getString("MainFrame.cot"));
		final JMenu fileMenu = new JMenu("File"), options = new JMenu(
				Messages.getString("MainFrame.opt"));
		JMenuItem config = new JMenuItem(Messages.getString("MainFrame.autconf"), new ImageIcon(
				"Resources/gear.gif")), show = new JMenuItem(
				Messages.getString("MainFrame.show_databases"), new ImageIcon(
						"Resources/showdatabases.gif")), showTb = new JMenuItem(
				Messages.getString("MainFrame.show_relations"), new ImageIcon(
						"Resources/showrelations.gif")), loadQuery = new JMenuItem(
				Messages.getString("MainFrame.openquery"), new ImageIcon("Resources/openquery.gif")), openSaved = new JMenuItem(
				Messages.getString("MainFrame.opentab"), new ImageIcon("Resources/opentab.gif")), importTableFromTXT = new JMenuItem(
				Messages.getString("MainFrame.import_into_exisiting"), new ImageIcon(
						"Resources/importab.gif")), importIntoNewTableFromTXT = new JMenuItem(
				Messages.getString("MainFrame.create&import"), new ImageIcon("Resources/importab.gif"));
		final JMenuItem mod = new JMenuItem(Messages.getString("MainFrame.openupdein"), new ImageIcon(
				"Resources/openmod.gif"));
		JMenuItem login = new JMenuItem("Log in", new ImageIcon("Resources/next.gif")), logout = new JMenuItem(
				"Log out", new ImageIcon("Resources/prev.gif")), chdb = new JMenuItem(
				Messages.getString("MainFrame.chdb"), new ImageIcon("Resources/change.gif")), exit = new JMenuItem(
				Messages.getString("MainFrame.exit"), new ImageIcon("Resources/prev.gif"));
		JMenuItem write = new JMenuItem(Messages.getString("MainFrame.newquery"), new ImageIcon(
				"Resources/palette_draw_query.gif")), writeModification = new JMenuItem(
				Messages.getString("MainFrame.newupdein"), new ImageIcon(
						"Resources/palette_draw_mod.gif")), script = new JMenuItem(
				Messages.getString("MainFrame.loadexscript"), new ImageIcon("Resources/script.gif")), helpOnLine = new JMenuItem(
				Messages.getString("MainFrame.helponline"), new ImageIcon("Resources/HelpCenter.gif"));
		// One Plugins item per entry in the plugin folder, in the order listFiles returns them.
		JMenu plugin = new JMenu("Plugins");
		final File mypath = new File(pluginPath);
		// listFiles returns null when the folder is missing or is not a directory, which leaves an
		// empty array and an empty Plugins menu.
		final File[] pluginList = mypath.listFiles();
		final JMenuItem pluginItems[] = new JMenuItem[pluginList == null ? 0 : pluginList.length];
		if (pluginList != null) {
			for (int i = 0; i < pluginList.length; i++) {
				// The item text is the file name, and the listener reads it back from the event
				// source to rebuild the script path.
				pluginItems[i] = new JMenuItem(pluginList[i].getName());
				plugin.add(pluginItems[i]);
				pluginItems[i].addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent evt) {
						// A new interpreter per click, so nothing defined by one plugin run
						// carries over to the next.
						Interpreter bsh = new Interpreter();
						try {
							FileManager fm = new FileManager();
							// The readFile result is not checked here; whatever fm.text holds
							// afterwards is evaluated.
							fm.readFile((new StringBuffer(pluginPath))
									.append(((JMenuItem) evt.getSource()).getText()).toString());
							// Binding the frame gives the script access to every public field,
							// such as currentAccess and desktop.
							bsh.set("currentMainFrame", currentMainFrame);
							bsh.eval(fm.text);
						}
						catch (EvalError e) {
							// Only BeanShell evaluation errors are caught and shown; other
							// exceptions propagate out of the listener.
							JOptionPane.showMessageDialog(null, e.getMessage(),
									Messages.getString("MainFrame.W"),
									JOptionPane.INFORMATION_MESSAGE);
							e.printStackTrace();
						}
					}
				});
			}
		}
		p.setValue(50);
		// Alt+H, Alt+F and Alt+O open the Help, File and Options menus; robot() depends on Alt+F
		// opening File.
		help.setMnemonic(KeyEvent.VK_H);
		fileMenu.setMnemonic(KeyEvent.VK_F);
		options.setMnemonic(KeyEvent.VK_O);
		fileMenu.add(login);
		fileMenu.add(logout);
		fileMenu.addSeparator();
		fileMenu.add(write);
		fileMenu.add(writeModification);
		fileMenu.addSeparator();
		fileMenu.add(loadQuery);
		fileMenu.add(mod);
		fileMenu.add(openSaved);
		fileMenu.addSeparator();
		fileMenu.add(importTableFromTXT);
		fileMenu.add(importIntoNewTableFromTXT);
		fileMenu.addSeparator();
		fileMenu.add(script);
		fileMenu.addSeparator();
		fileMenu.add(chdb);
		fileMenu.add(show);
		fileMenu.add(showTb);
		fileMenu.addSeparator();
		fileMenu.addSeparator();
		fileMenu.add(exit);
		look.add(windows);
		look.add(GTK);
		look.add(motif);
		look.add(javaMenu);
		javaMenu.add(def);
		javaMenu.add(ruby);
		javaMenu.add(aqua);
		javaMenu.add(emerald);
		javaMenu.add(charcoal);
		javaMenu.add(contrast);
		options.add(look);
		options.add(config);
		help.add(helpOnLine);
		help.add(about);
		p.setValue(66);
		menubar.add(fileMenu);
		menubar.add(options);
		menubar.add(plugin);
		menubar.add(help);
		setJMenuBar(menubar);
		loadQuery.addActionListener(new LoadQuery());
		openSaved.addActionListener(new OpenSaved());
		mod.addActionListener(new Mod());
		exit.addActionListener(new Exit());
		script.addActionListener(new Script());
		show.addActionListener(new Show());
		showTb.addActionListener(new Showtb());
		login.addActionListener(new ConnectAction());
		logout.addActionListener(new DisconnectAction());
		config.addActionListener(new Config());
		chdb.addActionListener(new Chdb());
		helpOnLine.addActionListener(new Help());
		write.addActionListener(new WriteQuery());
		writeModification.addActionListener(new WriteModification());
		importTableFromTXT.addActionListener(new ImportTableAction());
		importIntoNewTableFromTXT.addActionListener(new ImportCreateTableAction());
		p.setValue(80);
		// The About box is a fresh internal frame on each click, with tabs for general
		// information, the current log, the previous log and the license text.
		about.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				final JInternalFrame jf = new JInternalFrame(Messages.getString("MainFrame.about"));
				jf.setFrameIcon(new ImageIcon("Resources/tip.gif"));
				jf.setResizable(false);
				jf.setLocation(450, 0);
				jf.setSize(490, 318);
				final Properties prop = System.getProperties();
				final Runtime runtimeStatus = Runtime.getRuntime();
				// Memory is converted to kilobytes; the bar's range is 0 to total with value free,
				// so 16384 KB free of 65536 KB fills a quarter of it.
				final int free = (int) (runtimeStatus.freeMemory() / 1024);
				int total = (int) (runtimeStatus.totalMemory() / 1024);
				JProgressBar progress = new JProgressBar(0, total);
				progress.setValue(free);
				progress.setStringPainted(true);
				progress.setString((new StringBuffer(String.valueOf(free)))
						.append(Messages.getString("MainFrame.KB_FREE"))
						.append(total)
						.append(Messages.getString("MainFrame.KB_TOTAL")).toString());
				final JTextArea jta = new JTextArea();
				final Panel p1 = new Panel(new java.awt.BorderLayout());
				jta.setEditable(false);
				// Reads the user name and host from the connector's connection data; currentAccess
				// is assigned near the end of the constructor, before any menu can be clicked.
				jta.append((new StringBuffer(Messages.getString("MainFrame.user")))
						.append(currentAccess.getConnectionData().getUsername())
						.append(Messages.getString("MainFrame.ip"))
						.append(currentAccess.getConnectionData().getHost())
						.append(Messages.getString("MainFrame.sysinfo"))
						.append("\nJVM version : ").append(prop.getProperty("java.vm.version"))
						.append("\nOS : ").append(prop.getProperty("os.name")).append(" ")
						.append(prop.getProperty("os.version"))
						.append(Messages.getString("MainFrame.#procs"))
						.append(runtimeStatus.availableProcessors())
						.append(Messages.getString("MainFrame.about_contact")).toString());
				final JScrollPane jsp = new JScrollPane(jta);
				p1.add(jsp, java.awt.BorderLayout.CENTER);
				final Panel p3 = new Panel(new java.awt.BorderLayout());
				p1.add(progress, java.awt.BorderLayout.SOUTH);
				final Panel p2 = new Panel(new java.awt.BorderLayout());
				final JButton gc = new JButton(Messages.getString("MainFrame.gc")), ic = new JButton(
						Messages.getString("MainFrame.invalidate_cache"));
				p2.add(gc, java.awt.BorderLayout.EAST);
				p2.add(ic, java.awt.BorderLayout.WEST);
				p3.add(p1, java.awt.BorderLayout.NORTH);
				p3.add(p2, java.awt.BorderLayout.WEST);
				final JTabbedPane jtp = new JTabbedPane();
				final Panel p4 = new Panel(new BorderLayout());
				final JTextArea jta2 = new JTextArea();
				final FileManager fm = new FileManager();
				// The same FileManager is reused: the current log text is copied into its area
				// before the second readFile call replaces fm.text with the old log.
				fm.readFile("log.txt");
				final JScrollPane jsp2 = new JScrollPane(jta2);
				p4.add(jsp2, java.awt.BorderLayout.CENTER);
				jta2.setText(fm.text);
				jta2.setCaretPosition(0);
				jta2.setEditable(false);
				final Panel p5 = new Panel(new BorderLayout());
				final JTextArea jta3 = new JTextArea();
				fm.readFile("oldlog.txt");
				final JScrollPane jsp3 = new JScrollPane(jta3);
				p5.add(jsp3, java.awt.BorderLayout.CENTER);
				jta3.setText(fm.text);
				jta3.setCaretPosition(0);
				jta3.setEditable(false);
				final Panel p6 = new Panel(new BorderLayout());
				final JTextArea jta4 = new JTextArea();
				final JScrollPane jsp4 = new JScrollPane(jta4);
				p6.add(jsp4, java.awt.BorderLayout.CENTER);
				jta4.setText("Copyright (C) 2004 Example Author \n"
						+ "This program is free software; you can redistribute it \n"
						+ "and/or modify it under the terms of the \n"
						+ "GNU General Public License as \n"
						+ "published by the Free Software Foundation;\n"
						+ "either version 2 of the License, \n"
						+ "or (at your option) any later version. \n"
						+ "This program is distributed in the\n"
						+ "hope that it will be useful, but WITHOUT ANY WARRANTY;\n"
						+ "without even the implied warranty of MERCHANTABILITY \n"
						+ "or FITNESS FOR A PARTICULAR PURPOSE.\n"
						+ "See  the GNU General Public License \n"
						+ "for more details (gpl.txt). \n"
						+ "You should have received a copy of the \n"
						+ "GNU General Public License along with this program;\n"
						+ "if not, write to the Free Software Foundation, Inc., \n"
						+ "59 Temple Place, Suite 330, \n" + "Boston, MA 02111-1307 USA\n");
				jta4.setCaretPosition(0);
				jta4.setEditable(false);
				// Tab titles are set by index, so they must follow the order the four panels are
				// added in.
				jtp.add(p3);
				jtp.add(p4);
				jtp.add(p5);
				jtp.add(p6);
				jtp.setTitleAt(0, Messages.getString("MainFrame.geninfo"));
				jtp.setTitleAt(1, Messages.getString("MainFrame.curlog"));
				jtp.setTitleAt(2, Messages.getString("MainFrame.prevlog"));
				jtp.setTitleAt(3, Messages.getString("MainFrame.license"));
				jf.add(jtp);
				jf.setClosable(true);
				desktop.add(jf);
				jf.invalidate();
				jf.validate();
				jf.repaint();
				jf.setVisible(true);
				// Requests garbage collection and refreshes the readout; the bar's maximum stays
				// at the total measured when the box opened.
				gc.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent evt) {
						System.gc();
						int free = (int) (Runtime.getRuntime().freeMemory() / 1024);
						int total = (int) (Runtime.getRuntime().totalMemory() / 1024);
						progress.setValue(free);
						progress.setStringPainted(true);
						progress.setString((new StringBuffer(String.valueOf(free)))
								.append(Messages.getString("MainFrame.KB_FREE"))
								.append(total)
								.append(Messages.getString("MainFrame.KB_TOTAL")).toString());
					}
				});
				// Casts currentAccess to DatabaseSource, the type the constructor assigns, to
				// clear its cache, then refreshes the memory readout.
				ic.addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent evt) {
						((DatabaseSource) currentAccess).invalidateCache();
						int free = (int) (Runtime.getRuntime().freeMemory() / 1024);
						int total = (int) (Runtime.getRuntime().totalMemory() / 1024);
						progress.setValue(free);
						progress.setStringPainted(true);
						progress.setString((new StringBuffer(String.valueOf(free)))
								.append(Messages.getString("MainFrame.KB_FREE"))
								.append(total)
								.append(Messages.getString("MainFrame.KB_TOTAL")).toString());
					}
				});
			}
		});

		// Each theme item applies its choice now through setNewTheme and also stores the same
		// three values in the settings fields prefixed nextSession; Windows, GTK and Motif pass
		// false and 0.
		windows.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(false, 0, windowsStyle);
				settings.nextSessionIsJavaStyle = false;
				settings.nextSessionJavaTheme = 0;
				settings.nextSessionStyle = windowsStyle;
			}
		});
		GTK.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(false, 0, GTKStyle);
				settings.nextSessionIsJavaStyle = false;
				settings.nextSessionJavaTheme = 0;
				settings.nextSessionStyle = GTKStyle;
			}
		});
		p.setValue(89);
		// Java theme numbers by menu item: default 1, ruby 2, emerald 3, charcoal 4, contrast 5,
		// aqua 6, all with the Metal class.
		def.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(true, 1, javaStyle);
				settings.nextSessionIsJavaStyle = true;
				settings.nextSessionJavaTheme = 1;
				settings.nextSessionStyle = javaStyle;
			}
		});
		motif.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(false, 0, motifStyle);
				settings.nextSessionIsJavaStyle = false;
				settings.nextSessionJavaTheme = 0;
				settings.nextSessionStyle = motifStyle;
			}
		});
		ruby.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(true, 2, javaStyle);
				settings.nextSessionIsJavaStyle = true;
				settings.nextSessionJavaTheme = 2;
				settings.nextSessionStyle = javaStyle;
			}
		});
		aqua.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(true, 6, javaStyle);
				settings.nextSessionIsJavaStyle = true;
				settings.nextSessionJavaTheme = 6;
				settings.nextSessionStyle = javaStyle;
			}
		});
		charcoal.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(true, 4, javaStyle);
				settings.nextSessionIsJavaStyle = true;
				settings.nextSessionJavaTheme = 4;
				settings.nextSessionStyle = javaStyle;
			}
		});
		contrast.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(true, 5, javaStyle);
				settings.nextSessionIsJavaStyle = true;
				settings.nextSessionJavaTheme = 5;
				settings.nextSessionStyle = javaStyle;
			}
		});
		emerald.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent evt) {
				settings.setNewTheme(true, 3, javaStyle);
				settings.nextSessionIsJavaStyle = true;
				settings.nextSessionJavaTheme = 3;
				settings.nextSessionStyle = javaStyle;
			}
		});
		p.setValue(91);
		// Closing the window saves settings and then ends the JVM, the same two steps as the Exit
		// action.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent e) {
				settings.saveSettings();
				System.exit(0);
			}
		});
		long finish = System.currentTimeMillis();
		currentLog.addText((new StringBuffer(Messages.getString("MainFrame.start_message")))
				.append((finish - start) / 1000).toString());
		// The connector is created only after the log window exists and receives this frame.
		currentAccess = new DatabaseSource("MySQL", currentMainFrame);
		frameDesktop.setBackground(new Color(220, 220, 255));
		// Vertical split with the log on top; JDesktopPane children are placed by their explicit
		// bounds, so the sizes set below decide the layout.
		JSplitPane logSplit = new JSplitPane();
		mainSplit.setLocation(0, 0);
		mainSplit.setDividerLocation(200);
		mainSplit.setVisible(true);
		mainSplit.setRightComponent(frameDesktop);
		// The log split starts where the main split ends: with y = 999 the main split is 729
		// pixels high and the log split starts at 729, 190 high and 7 pixels narrower than the
		// window.
		logSplit.setLocation(0, y - 270);
		logSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
		logSplit.setDividerLocation(300);
		logSplit.setLeftComponent(currentLog);
		logSplit.setSize(x - 7, 190);
		logSplit.setVisible(true);
		mainSplit.setSize(x, y - 270);
		desktop.add(logSplit);
		desktop.add(mainSplit);
		// Builds a query editor the same way WriteQuery does, but without calling show().
		new TextEditFrame(
				this, true, Messages.getString("TextEditFrame.1"));
		// Runs after currentAccess and the desktop panes exist.
		settings.autoconfig();
		System.gc();
		p.setValue(100);
		// The splash exists only when its image loaded; otherwise there is nothing to hide.
		if (splashScreen != null) {
			splashScreen.setVisible(false);
		}
	}

	/**
	 * Adds a message to the log of the current session.
	 * 
	 * @param msg - the message to be added to the log.
	 */
	public void setLogText(final String msg) {
		currentLog.addText(msg);
	}

	/**
	* Runs a demo session by simulating mouse and keyboard actions.
	*/
	public void robot() {
		// Replays a fixed demo by key and mouse events. Every wait is a fixed delay, so each
		// dialog or menu must open within its wait or the later keys land in the wrong window.
		try {
			final Robot rb = new Robot();
			JOptionPane.showMessageDialog(null, (new StringBuffer(
					Messages.getString("MainFrame.demosession"))).append(
							Messages.getString("MainFrame.demorules")).append(
									Messages.getString("MainFrame.demostart")).toString(), "DEMO",
					JOptionPane.INFORMATION_MESSAGE);
			JOptionPane.showMessageDialog(null, Messages.getString("MainFrame.demolog"), "DEMO",
					JOptionPane.INFORMATION_MESSAGE);
			// Alt+F opens the File menu through the mnemonic set in the constructor, and Enter
			// picks its highlighted first entry, Log in.
			rb.keyPress(KeyEvent.VK_ALT);
			rb.keyPress(KeyEvent.VK_F);
			rb.delay(700);
			rb.keyRelease(KeyEvent.VK_F);
			rb.keyRelease(KeyEvent.VK_ALT);
			rb.delay(700);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.delay(2000);
			// Types a user name into the login dialog, tabs to the confirm button, then presses
			// Enter twice: once to connect and once to dismiss the result message.
			rb.keyPress(KeyEvent.VK_R);
			rb.keyRelease(KeyEvent.VK_R);
			rb.delay(500);
			rb.keyPress(KeyEvent.VK_O);
			rb.keyRelease(KeyEvent.VK_O);
			rb.delay(500);
			rb.keyPress(KeyEvent.VK_O);
			rb.keyRelease(KeyEvent.VK_O);
			rb.delay(500);
			rb.keyPress(KeyEvent.VK_T);
			rb.keyRelease(KeyEvent.VK_T);
			rb.keyPress(KeyEvent.VK_TAB);
			rb.keyRelease(KeyEvent.VK_TAB);
			rb.keyPress(KeyEvent.VK_TAB);
			rb.keyRelease(KeyEvent.VK_TAB);
			rb.keyPress(KeyEvent.VK_TAB);
			rb.keyRelease(KeyEvent.VK_TAB);
			rb.delay(3000);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.delay(3000);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.delay(1000);
			// Types a database name for the prompt ConnectAction shows after a good connection,
			// then confirms it and the following message.
			rb.keyPress(KeyEvent.VK_M);
			rb.keyRelease(KeyEvent.VK_M);
			rb.delay(500);
			rb.keyPress(KeyEvent.VK_Y);
			rb.keyRelease(KeyEvent.VK_Y);
			rb.delay(500);
			rb.keyPress(KeyEvent.VK_S);
			rb.keyRelease(KeyEvent.VK_S);
			rb.delay(500);
			rb.keyPress(KeyEvent.VK_Q);
			rb.keyRelease(KeyEvent.VK_Q);
			rb.delay(500);
			rb.keyPress(KeyEvent.VK_L);
			rb.keyRelease(KeyEvent.VK_L);
			rb.delay(3000);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.delay(400);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.delay(400);
			rb.keyRelease(KeyEvent.VK_ENTER);
			JOptionPane.showMessageDialog(null, Messages.getString("MainFrame.demotree"), "DEMO",
					JOptionPane.INFORMATION_MESSAGE);
			rb.delay(1000);
			// Walks the File menu with arrow keys, so these steps depend on the item order and
			// separators built in the constructor.
			rb.keyPress(KeyEvent.VK_ALT);
			rb.keyPress(KeyEvent.VK_F);
			rb.delay(700);
			rb.keyRelease(KeyEvent.VK_F);
			rb.keyRelease(KeyEvent.VK_ALT);
			rb.delay(700);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.delay(400);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.keyPress(KeyEvent.VK_A);
			rb.delay(400);
			rb.keyRelease(KeyEvent.VK_A);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.delay(300);
			// Clicks at screen point 300,300 to give focus to whatever window lies there before
			// the next shortcuts.
			rb.mouseMove(300, 300);
			rb.mousePress(InputEvent.BUTTON1_MASK);
			rb.mouseRelease(InputEvent.BUTTON1_MASK);
			rb.keyPress(KeyEvent.VK_ALT);
			rb.keyPress(KeyEvent.VK_A);
			rb.delay(400);
			rb.keyRelease(KeyEvent.VK_A);
			rb.keyRelease(KeyEvent.VK_ALT);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(400);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.delay(2000);
			// Types a SELECT query key by key; the asterisk comes from the numeric keypad multiply
			// key.
			rb.keyPress(KeyEvent.VK_S);
			rb.keyRelease(KeyEvent.VK_S);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_E);
			rb.keyRelease(KeyEvent.VK_E);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_L);
			rb.keyRelease(KeyEvent.VK_L);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_E);
			rb.keyRelease(KeyEvent.VK_E);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_C);
			rb.keyRelease(KeyEvent.VK_C);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_T);
			rb.keyRelease(KeyEvent.VK_T);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_SPACE);
			rb.keyRelease(KeyEvent.VK_SPACE);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_MULTIPLY);
			rb.keyRelease(KeyEvent.VK_MULTIPLY);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_SPACE);
			rb.keyRelease(KeyEvent.VK_SPACE);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_F);
			rb.keyRelease(KeyEvent.VK_F);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_R);
			rb.keyRelease(KeyEvent.VK_R);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_O);
			rb.keyRelease(KeyEvent.VK_O);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_M);
			rb.keyRelease(KeyEvent.VK_M);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_SPACE);
			rb.keyRelease(KeyEvent.VK_SPACE);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_U);
			rb.keyRelease(KeyEvent.VK_U);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_S);
			rb.keyRelease(KeyEvent.VK_S);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_E);
			rb.keyRelease(KeyEvent.VK_E);
			rb.delay(200);
			rb.keyPress(KeyEvent.VK_R);
			rb.keyRelease(KeyEvent.VK_R);
			rb.delay(200);
			// Alt+A is not a mnemonic set in this class; it is sent to whichever window has focus.
			rb.keyPress(KeyEvent.VK_ALT);
			rb.keyPress(KeyEvent.VK_A);
			rb.delay(700);
			rb.keyRelease(KeyEvent.VK_A);
			rb.keyRelease(KeyEvent.VK_ALT);
			rb.delay(700);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.keyRelease(KeyEvent.VK_ENTER);
			rb.delay(700);
			rb.keyPress(KeyEvent.VK_ALT);
			rb.keyPress(KeyEvent.VK_A);
			rb.delay(700);
			rb.keyRelease(KeyEvent.VK_A);
			rb.keyRelease(KeyEvent.VK_ALT);
			rb.delay(700);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(700);
			rb.keyPress(KeyEvent.VK_DOWN);
			rb.keyRelease(KeyEvent.VK_DOWN);
			rb.delay(700);
			rb.keyPress(KeyEvent.VK_ENTER);
			rb.keyRelease(KeyEvent.VK_ENTER);
			JOptionPane.showMessageDialog(null, Messages.getString("MainFrame.demoended"),
					Messages.getString("MainFrame.demo"), JOptionPane.INFORMATION_MESSAGE);
		}
		catch (final Exception e) {
			JOptionPane.showMessageDialog(null, e.toString(), Messages.getString("MainFrame.Error"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Sets the name of the current database.
	 * 
	 * @param db - the database name.
	 */
	public void setCurrentDB(final String db) {
		// Only stores the name; no USE statement is sent, unlike Chdb and ConnectAction.
		currentDB = db;
	}

	/**
	 * Query editor: windowTitle is set before the editor is built, and the true flag is what this
	 * class passes for queries, false for modifications.
	 */
	private class WriteQuery implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			windowTitle = Messages.getString("MainFrame.querytext");
			new TextEditFrame(currentMainFrame, true,
					Messages.getString("TextEditFrame.1")).show();
			System.gc();
		}
	}

	private class WriteModification implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			windowTitle = Messages.getString("MainFrame.modtext");
			new TextEditFrame(currentMainFrame, false, Messages.getString("TextEditFrame.3"))
					.show();
			System.gc();
		}
	}

	/**
	 * Closes any earlier help viewer before opening a new one on frameDesktop, so repeated clicks
	 * leave one viewer.
	 */
	private class Help implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			if (helpOnLine != null) {
				helpOnLine.doDefaultCloseAction();
			}
			helpOnLine = new HtmlHelpOnLine(frameDesktop);
			System.gc();
		}
	}

	/**
	 * Switches the active database, but only after a login has set accessDone.
	 */
	private class Chdb implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			if (accessDone) {
				String oldDB = currentDB;
				currentDB = JOptionPane.showInputDialog(null, Messages
						.getString("MainFrame.Insert_db_name"), "Info", JOptionPane.INFORMATION_MESSAGE);
				// A cancelled prompt returns null; the old name is restored and nothing else
				// changes.
				if(currentDB==null){
					currentDB=oldDB;
					return;
				}
				// The name is appended unquoted, so entering sales sends exactly USE sales.
				if (currentDB != null && currentAccess.executeUpdein((new StringBuffer("USE "))
						.append(currentDB).toString(), true)) {
					showImmediatelyRelations = true;
					if (currentTree != null) {
						currentTree.doDefaultCloseAction();
					}
					currentTree = new Tree(currentMainFrame);
					currentTree.updateTree();
				}
				else {
					// On failure the tree is closed, the user is warned, and the previous name is
					// restored.
					if (currentTree != null) {
						currentTree.doDefaultCloseAction();
					}
					if (currentDB != null) {
						JOptionPane.showMessageDialog(null, new StringBuffer().append(
								Messages.getString("MainFrame.db")).append(currentDB).append(
								Messages.getString("MainFrame.notpresent")).toString(), Messages
								.getString("MainFrame.W"), JOptionPane.WARNING_MESSAGE);
						currentDB = oldDB;
					}
					else {
						currentDB = oldDB;
					}
					// The tree is rebuilt in both branches with relations shown.
					showImmediatelyRelations = true;
					currentTree = new Tree(currentMainFrame);
					currentTree.updateTree();
				}
			}
			else {
				JOptionPane.showMessageDialog(null, Messages.getString("MainFrame.nolog"),
						Messages.getString("MainFrame.W"), JOptionPane.WARNING_MESSAGE);
			}
			System.gc();
		}
	}

	/**
	 * Opens a new options panel on desktop on each click.
	 */
	private class Config implements ActionListener {
		public void actionPerformed(final ActionEvent e) {
			new OptionPanel(currentMainFrame, desktop);
		}
	}

	/**
	 * Opens a query file in a query editor.
	 */
	private class LoadQuery implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			final JFileChooser chooser = new JFileChooser();
			// lastAccessedDirectory holds the last chosen file itself; JFileChooser uses a file's
			// parent folder when it is not a directory.
			chooser.setCurrentDirectory(lastAccessedDirectory);
			chooser.addChoosableFileFilter(new QueryFilter());
			chooser.setFileView(new FileIconViewForQuery(new QueryFilter(), new ImageIcon(
					"Resources/query.gif")));
			final int r = chooser.showOpenDialog(null);
			if (r == JFileChooser.APPROVE_OPTION) {
				lastAccessedDirectory = chooser.getSelectedFile();
				windowTitle = chooser.getSelectedFile().getName();
				temp = chooser.getSelectedFile().getAbsolutePath();
				FileManager fm = new FileManager();
				// The editor opens only when readFile returns false; on true nothing is shown.
				if (!fm.readFile(temp)) {
					new TextEditFrame(currentMainFrame, true, fm.text).show();
				}
			}
			System.gc();
		}
	}

	/**
	 * Rebuilds a table from a file written as a Java object stream and shows it on frameDesktop,
	 * titled with the file name.
	 */
	private class OpenSaved implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			final JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(lastAccessedDirectory);
			chooser.addChoosableFileFilter(new TabFilter());
			chooser.setFileView(new FileIconViewForTab(new TabFilter(), new ImageIcon(
					"Resources/JTable.gif")));
			final int r = chooser.showOpenDialog(null);
			if (r == JFileChooser.APPROVE_OPTION) {
				lastAccessedDirectory = chooser.getSelectedFile();
				windowTitle = chooser.getSelectedFile().getName();
				temp = chooser.getSelectedFile().getAbsolutePath();
				BufferedResultSet prs;
				FileInputStream fis;
				ObjectInputStream ois;
				try {
					// FileNotFoundException is caught before IOException because it is a subclass;
					// reversed, the specific handler would not compile.
					fis = new FileInputStream(temp);
					ois = new ObjectInputStream(fis);
					prs = new BufferedResultSet(temp, ois);
					savedTable = new Table(prs.doc, prs.columnNames, frameDesktop, windowTitle,
							prs.columnType, currentMainFrame);
				}
				catch (FileNotFoundException fnfe) {
					JOptionPane.showMessageDialog(null, (new StringBuffer(Messages
							.getString("MainFrame.file"))).append(temp).append(
							Messages.getString("MainFrame.notpresent")).toString(), Messages
							.getString("MainFrame.Error"), JOptionPane.ERROR_MESSAGE);
				}
				catch (IOException ioe) {
					JOptionPane.showMessageDialog(null, Messages.getString("MainFrame.IOError"),
							"Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			System.gc();
		}
	}

	/**
	 * Both import actions delegate to the ImportTable created in the constructor.
	 */
	private class ImportTableAction implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			/*
			 * Imports data from a text file into an existing table.
			 */
			it.importFromTxt();
		}
	}

	private class ImportCreateTableAction implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			/*
			 * Imports data from a text file into a new table.
			 */
			it.importCreateFromTxt();
		}
	}

	/**
	 * Same flow as LoadQuery, but with the modification filter, icon and a modification editor.
	 */
	private class Mod implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			final JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(lastAccessedDirectory);
			chooser.addChoosableFileFilter(new ModFilter());
			chooser.setFileView(new FileIconViewForMod(new ModFilter(), new ImageIcon(
					"Resources/mod.gif")));
			final int r = chooser.showOpenDialog(null);
			if (r == JFileChooser.APPROVE_OPTION) {
				lastAccessedDirectory = chooser.getSelectedFile();
				windowTitle = chooser.getSelectedFile().getName();
				temp = chooser.getSelectedFile().getAbsolutePath();
				FileManager fm = new FileManager();
				if (!fm.readFile(temp)) {
					new TextEditFrame(currentMainFrame, false, fm.text).show();
				}
			}
			System.gc();
		}
	}

	/**
	 * Saves settings before ending the JVM, the same steps as closing the window.
	 */
	private class Exit implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			settings.saveSettings();
			System.exit(0);
		}
	}

	/**
	 * No file filter is set, so any file can be chosen as a script.
	 */
	private class Script implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			final JFileChooser chooser = new JFileChooser();
			chooser.setCurrentDirectory(lastAccessedDirectory);
			final int r = chooser.showOpenDialog(null);
			if (r == JFileChooser.APPROVE_OPTION) {
				lastAccessedDirectory = chooser.getSelectedFile();
				temp = chooser.getSelectedFile().getAbsolutePath();
				// A new Tree is built before the script runs, without updateTree being called
				// here.
				if (currentTree != null) {
					currentTree.doDefaultCloseAction();
				}
				currentTree = new Tree(currentMainFrame);
				// The script path is remembered for the next session below, regardless of how the
				// script ran.
				currentAccess.executeScript(temp);
				// When no script is set yet the path is stored directly; otherwise the user is
				// asked whether to replace it.
				if (!settings.scriptSet) {
					settings.nextSessionScript = temp;
				}
				else {
					Object[] options = { Messages.getString("MainFrame.yes"), Messages.getString("MainFrame.no") };
					final int chosen = JOptionPane.showOptionDialog(null, 
							Messages.getString("MainFrame.rescript"),
							Messages.getString("MainFrame.Script"),
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							null, options, options[0]);
					// showOptionDialog returns the chosen option's index, so the first button,
					// Yes, returns 0, which equals YES_OPTION; closing the dialog returns -1 and
					// leaves the setting unchanged.
					if (chosen == JOptionPane.YES_OPTION) {
						settings.nextSessionScript = temp;
						settings.scriptSet = false;
					}
				}
			}
			System.gc();
		}
	}

	/**
	 * Rebuilds the tree without touching showImmediatelyRelations, so it keeps the last value set.
	 */
	private class Show implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			if (currentTree != null) {
				currentTree.doDefaultCloseAction();
			}
			currentTree = new Tree(currentMainFrame);
			currentTree.updateTree();
		}
	}

	/**
	 * Like Show, but sets showImmediatelyRelations to true before updateTree.
	 */
	private class Showtb implements ActionListener {
		public void actionPerformed(final ActionEvent evt) {
			if (currentTree != null) {
				currentTree.doDefaultCloseAction();
			}
			currentTree = new Tree(currentMainFrame);
			showImmediatelyRelations = true;
			currentTree.updateTree();
		}
	}

	/**
	 * Logs in through the password dialog, then asks for a database to use.
	 */
	private class ConnectAction implements ActionListener {
		public void actionPerformed(final ActionEvent event) {
			// The dialog is built once and reused, and its user is reset to an empty one before
			// each showing.
			if (dialog == null) {
				dialog = new PasswordChooser(currentMainFrame);
			}
			dialog.setUser(new User(null, null));
			if (dialog.showDialog(MainFrame.this, Messages.getString("MainFrame.connect"))) {
				String user = dialog.getUser().getName();
				String password = dialog.getUser().getPassword();
				String host = dialog.getIP();
				// An empty host field defaults to the loopback address.
				if (host.equals("")) {
					host = "127.0.0.1";
				}
				String ex = currentAccess.access(user, password, host);
				JOptionPane.showMessageDialog(null, ex, "Info", JOptionPane.INFORMATION_MESSAGE);
				// Success is detected by exact equality with the localized good-connection text,
				// so the connector must return that same string.
				if (ex.equals(Messages.getString("Axxess.GoodConnection"))) {
					if (currentTree != null) {
						currentTree.doDefaultCloseAction();
					}
					currentTree = new Tree(currentMainFrame);
					accessDone = true;
					// Cancelling this prompt leaves currentDB null, which the check below treats
					// like an empty name.
					currentDB = JOptionPane.showInputDialog(null,
							Messages.getString("MainFrame.Insert_db_name"), "Info",
							JOptionPane.INFORMATION_MESSAGE);
					if (currentDB != null && !currentDB.equals("")) {
						if (currentAccess.executeUpdein(
								(new StringBuffer("USE ")).append(currentDB).toString(), true)) {
							showImmediatelyRelations = true;
							currentTree.updateTree();
						}
						else {
							// A failed USE still builds the tree, with relations off, and then
							// warns.
							showImmediatelyRelations = false;
							currentTree.updateTree();
							JOptionPane.showMessageDialog(null, Messages
									.getString("MainFrame.dbnotpres"), Messages
									.getString("MainFrame.W"), JOptionPane.WARNING_MESSAGE);
						}
					}
					else {
						// With no database chosen the tree is built without relations.
						showImmediatelyRelations = false;
						currentTree.updateTree();
					}
				}

			}
		}
	}

	private class DisconnectAction implements ActionListener {
		public void actionPerformed(final ActionEvent event) {
			// String.valueOf turns a null user name into the text null instead of failing.
			int answer = JOptionPane.showConfirmDialog(null, (new StringBuffer(String.valueOf(currentAccess
					.getConnectionData().getUsername()))).append(" ").append(
					Messages.getString("MainFrame.logoutquest")).toString(),
					Messages.getString("MainFrame.Information"), JOptionPane.YES_NO_CANCEL_OPTION);
			// Only Yes disconnects; No, Cancel and closing the dialog do nothing.
			if (answer == JOptionPane.YES_OPTION) {
				if (!currentAccess.disconnect()) {
					JOptionPane.showMessageDialog(null, Messages
							.getString("MainFrame.error_during_disconnection"), "Error",
							JOptionPane.ERROR_MESSAGE);
				}
				else {
					// The tree window closes only when disconnect reports success.
					if (currentTree != null) {
						currentTree.doDefaultCloseAction();
					}
				}
			}
		}
	}
}
