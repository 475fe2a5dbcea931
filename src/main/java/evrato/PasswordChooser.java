/*
 * The log-in dialog: user name, masked password and host fields with OK and Cancel. showDialog
 * shows it modal over the parent's frame and tells whether OK closed it. Focus goes user name,
 * password, host, OK, and ENTER presses OK.
 */
package evrato;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import tools.User;

/**
 * Database password dialog.
 */
public class PasswordChooser extends JPanel {

	private final MainFrame currentParent;

	private final JTextField username = new JTextField(""), ip = new JTextField("");

	private final JPasswordField password = new JPasswordField("");

	private final JButton okButton, cancelButton;

	private boolean ok;

	private JDialog dialog;

	private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");

	/**
	 * Builds the fields and the buttons.
	 * 
	 * @param ancestor - the main frame the dialog belongs to.
	 */
	public PasswordChooser(MainFrame ancestor) {
		currentParent = ancestor;
		setLayout(new BorderLayout());
		JPanel fields = new JPanel(new GridLayout(3, 2));
		fields.add(new JLabel(Messages.getString("PasswordChooser.user")));
		fields.add(username);
		fields.add(new JLabel(Messages.getString("PasswordChooser.password")));
		fields.add(password);
		fields.add(new JLabel(Messages.getString("PasswordChooser.ip")));
		fields.add(ip);
		add(fields, BorderLayout.CENTER);
		okButton = new JButton(Messages.getString("PasswordChooser.ok"));
		cancelButton = new JButton(Messages.getString("PasswordChooser.cancel"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ok = true;
				dialog.setVisible(false);
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dialog.setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Puts the user's name and password into the fields.
	 */
	public void setUser(User u) {
		username.setText(u.getName());
		password.setText(u.getPassword());
	}

	/**
	 * @return the user typed into the fields.
	 */
	public User getUser() {
		return new User(username.getText(), new String(password.getPassword()));
	}

	/**
	 * @return the host typed into the IP field, "" when it is empty.
	 */
	public String getIP() {
		return ip.getText();
	}

	/**
	 * Shows the modal dialog.
	 * 
	 * @param parent - a component of the frame the dialog stands over.
	 * @param title - the dialog's title.
	 * @return true if OK closed it.
	 */
	public boolean showDialog(Component parent, String title) {
		ok = false;
		Frame owner = parent instanceof Frame ? (Frame) parent : currentParent;
		if (dialog == null || dialog.getOwner() != owner) {
			dialog = new JDialog(owner, true);
			dialog.add(this);
			dialog.getRootPane().setDefaultButton(okButton);
			dialog.pack();
			dialog.setLocationRelativeTo(owner);
		}
		dialog.setTitle(title);
		username.requestFocusInWindow();
		dialog.setVisible(true);
		return ok;
	}
}
