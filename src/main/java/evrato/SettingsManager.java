/*
 * Keeps the settings of the next session in settings.properties, in the working directory: the
 * look and feel, the Java (Metal) theme and the login script. The constructor loads them, where
 * a file exists; saveSettings writes them; autoconfig applies them at start. setNewTheme applies
 * a look and feel at once; the Java themes 2 to 6 are the small Metal colour sets below.
 */
package evrato;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

/**
 * Settings of the current and of the next session.
 */
public class SettingsManager {

	private static final String settingsFile = "settings.properties";

	public boolean nextSessionIsJavaStyle = true, scriptSet = false;

	public int nextSessionJavaTheme = 1;

	public String nextSessionStyle = MainFrame.javaStyle, nextSessionScript = "";

	private final MainFrame currentParent;

	private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");

	/**
	 * Loads the settings the last session saved; without them the defaults stay.
	 * 
	 * @param ancestor - the main frame the settings apply to.
	 */
	public SettingsManager(MainFrame ancestor) {
		currentParent = ancestor;
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream(settingsFile)) {
			prop.load(in);
		}
		catch (IOException e) {
			return;
		}
		nextSessionIsJavaStyle = Boolean.parseBoolean(prop.getProperty("nextSessionIsJavaStyle", "true"));
		nextSessionJavaTheme = Integer.parseInt(prop.getProperty("nextSessionJavaTheme", "1"));
		nextSessionStyle = prop.getProperty("nextSessionStyle", MainFrame.javaStyle);
		nextSessionScript = prop.getProperty("nextSessionScript", "");
		scriptSet = Boolean.parseBoolean(prop.getProperty("scriptSet", "false"));
	}

	/**
	 * Applies a look and feel to the main frame.
	 * 
	 * @param isJava - true for the Metal look and feel, whose theme is then set first.
	 * @param theme - the Metal theme: 1 default, 2 ruby, 3 emerald, 4 charcoal, 5 contrast, 6 aqua.
	 * @param lookAndFeel - the class name of the look and feel.
	 */
	public void setNewTheme(boolean isJava, int theme, String lookAndFeel) {
		try {
			if (isJava) {
				MetalLookAndFeel.setCurrentTheme(getTheme(theme));
			}
			UIManager.setLookAndFeel(lookAndFeel);
			SwingUtilities.updateComponentTreeUI(currentParent);
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, Messages.getString("SettingsManager.nolaf"),
					Messages.getString("MainFrame.W"), JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Writes the settings of the next session.
	 */
	public void saveSettings() {
		Properties prop = new Properties();
		prop.setProperty("nextSessionIsJavaStyle", String.valueOf(nextSessionIsJavaStyle));
		prop.setProperty("nextSessionJavaTheme", String.valueOf(nextSessionJavaTheme));
		prop.setProperty("nextSessionStyle", nextSessionStyle);
		prop.setProperty("nextSessionScript", nextSessionScript == null ? "" : nextSessionScript);
		prop.setProperty("scriptSet", String.valueOf(scriptSet));
		try (FileOutputStream out = new FileOutputStream(settingsFile)) {
			prop.store(out, "EvraTo 0.4.0");
		}
		catch (IOException e) {
			JOptionPane.showMessageDialog(null, Messages.getString("SettingsManager.nosave"),
					Messages.getString("MainFrame.Error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Applies the saved look and feel and runs the saved login script.
	 */
	public void autoconfig() {
		setNewTheme(nextSessionIsJavaStyle, nextSessionJavaTheme, nextSessionStyle);
		if (nextSessionScript != null && !nextSessionScript.equals("")) {
			currentParent.currentTree = new Tree(currentParent);
			currentParent.currentAccess.executeScript(nextSessionScript);
		}
	}

	private static MetalTheme getTheme(int theme) {
		switch (theme) {
			case 2: return new ColourTheme("Ruby", 0x800000, 0xB22222, 0xF4C2C2, 0x5A2E2E, 0xA08080, 0xF0E0E0);
			case 3: return new ColourTheme("Emerald", 0x005A32, 0x2E8B57, 0xB4E6C8, 0x2F4F3F, 0x80A090, 0xE0F0E6);
			case 4: return new ColourTheme("Charcoal", 0x222222, 0x555555, 0x999999, 0x333333, 0x666666, 0xB0B0B0);
			case 5: return new ColourTheme("Contrast", 0x000000, 0x000080, 0xFFFF00, 0x000000, 0x404040, 0xFFFFFF);
			case 6: return new ColourTheme("Aqua", 0x005F7F, 0x1E90C0, 0xB0E0F0, 0x2F5F6F, 0x80A8B8, 0xE0F2F8);
			default: return new OceanTheme();
		}
	}

	/**
	 * A Metal theme of three primary and three secondary colours.
	 */
	private static class ColourTheme extends DefaultMetalTheme {
		private final String name;

		private final ColorUIResource[] colours = new ColorUIResource[6];

		ColourTheme(String name, int... rgb) {
			this.name = name;
			for (int i = 0; i < 6; i++) {
				colours[i] = new ColorUIResource(new Color(rgb[i]));
			}
		}

		public String getName() {
			return name;
		}

		protected ColorUIResource getPrimary1() {
			return colours[0];
		}

		protected ColorUIResource getPrimary2() {
			return colours[1];
		}

		protected ColorUIResource getPrimary3() {
			return colours[2];
		}

		protected ColorUIResource getSecondary1() {
			return colours[3];
		}

		protected ColorUIResource getSecondary2() {
			return colours[4];
		}

		protected ColorUIResource getSecondary3() {
			return colours[5];
		}
	}
}
