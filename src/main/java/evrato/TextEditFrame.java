/*
 * Editor of a query or of a modification, in an internal frame of the main frame's desktop. Run
 * sends the text through the main frame's currentAccess: a query's rows open in a Table, a
 * modification is executed and confirmed. Save writes the text to a .qry or .mod file.
 */
package evrato;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import obdenor.BufferedResultSet;
import tools.FileManager;
import tools.ModFilter;
import tools.QueryFilter;
import tools.Table;

/**
 * Query and modification editor.
 */
public class TextEditFrame extends JInternalFrame {

	private final MainFrame currentParent;

	private final boolean isQuery;

	private final JTextArea textArea;

	private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");

	/**
	 * Builds the editor and adds it to the main frame's desktop; callers show it.
	 * 
	 * @param ancestor - the main frame.
	 * @param isQuery - true for a query, false for a modification.
	 * @param text - the text to edit.
	 */
	public TextEditFrame(MainFrame ancestor, boolean isQuery, String text) {
		super(ancestor.windowTitle, true, true, true, true);
		currentParent = ancestor;
		this.isQuery = isQuery;
		String icon = isQuery ? "Resources/query.gif" : "Resources/mod.gif";
		setFrameIcon(new ImageIcon(icon));
		textArea = new JTextArea(text);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		JButton run = new JButton(Messages.getString("TextEditFrame.run"), new ImageIcon(icon)),
				save = new JButton(Messages.getString("TextEditFrame.save"), new ImageIcon(
						"Resources/save.gif"));
		run.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				execute();
			}
		});
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				saveText();
			}
		});
		JPanel panel = new JPanel();
		panel.add(run);
		panel.add(save);
		getContentPane().add(panel, BorderLayout.SOUTH);
		setLocation(200, 0);
		setSize(450, 300);
		currentParent.frameDesktop.add(this);
	}

	/**
	 * Runs the text: a query's result opens in a Table, a modification is confirmed when done.
	 */
	private void execute() {
		if (isQuery) {
			BufferedResultSet brs = currentParent.currentAccess.executeQuery(textArea.getText());
			if (brs != null) {
				currentParent.tab = new Table(brs.doc, brs.columnNames, currentParent.frameDesktop,
						getTitle(), brs.columnType, currentParent);
			}
		}
		else if (currentParent.currentAccess.executeUpdein(textArea.getText(), true)) {
			JOptionPane.showMessageDialog(null, Messages.getString("TextEditFrame.done"),
					Messages.getString("MainFrame.Information"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Saves the text to a .qry or .mod file that the user chooses.
	 */
	private void saveText() {
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(currentParent.lastAccessedDirectory);
		chooser.addChoosableFileFilter(isQuery ? new QueryFilter() : new ModFilter());
		if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			currentParent.lastAccessedDirectory = chooser.getSelectedFile();
			String name = chooser.getSelectedFile().getAbsolutePath();
			String extension = isQuery ? ".qry" : ".mod";
			if (!name.endsWith(extension)) {
				name = name.concat(extension);
			}
			if (new FileManager().saveFile(textArea.getText(), name)) {
				setTitle(new File(name).getName());
			}
		}
	}
}
