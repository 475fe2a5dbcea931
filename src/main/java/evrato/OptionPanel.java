/*
 * The auto-configuration panel: shows the login script that runs at the next start, lets the user
 * choose another or clear it, and on OK saves it through the main frame's SettingsManager.
 */
package evrato;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Auto-configuration internal frame.
 */
public class OptionPanel extends JInternalFrame {

	private final MainFrame currentParent;

	private final JTextField script;

	private boolean scriptSet;

	private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");

	/**
	 * Builds the panel, adds it to the desktop and shows it.
	 * 
	 * @param ancestor - the main frame whose settings are changed.
	 * @param desktop - the desktop the panel is shown on.
	 */
	public OptionPanel(MainFrame ancestor, JDesktopPane desktop) {
		super("", true, true);
		setTitle(Messages.getString("OptionPanel.title"));
		currentParent = ancestor;
		scriptSet = currentParent.settings.scriptSet;
		setFrameIcon(new ImageIcon("Resources/gear.gif"));
		script = new JTextField(currentParent.settings.nextSessionScript, 30);
		script.setEditable(false);
		JButton choose = new JButton(Messages.getString("OptionPanel.choose")), clear = new JButton(
				Messages.getString("OptionPanel.clear")), ok = new JButton(
				Messages.getString("PasswordChooser.ok")), cancel = new JButton(
				Messages.getString("PasswordChooser.cancel"));
		choose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFileChooser chooser = new JFileChooser();
				chooser.setCurrentDirectory(currentParent.lastAccessedDirectory);
				if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
					script.setText(chooser.getSelectedFile().getAbsolutePath());
					scriptSet = true;
				}
			}
		});
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				script.setText("");
				scriptSet = false;
			}
		});
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				currentParent.settings.nextSessionScript = script.getText();
				currentParent.settings.scriptSet = scriptSet;
				currentParent.settings.saveSettings();
				dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		JPanel top = new JPanel(), buttons = new JPanel();
		top.add(new JLabel(Messages.getString("OptionPanel.script")));
		top.add(script);
		top.add(choose);
		top.add(clear);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(top, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocation(200, 50);
		desktop.add(this);
		show();
	}
}
