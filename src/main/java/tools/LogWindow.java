/*
 * Shows an internal frame along the bottom of the screen with a read-only text area of operation
 * messages and a button that empties it. addText appends each message after a fixed prefix and
 * puts the caret at the end of the text. The clear button empties the text and puts the caret at
 * 0.
 */
package tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Main task: shows operations feedback.
 */
public class LogWindow extends JInternalFrame {

	// The text area showing feedbacks about operations.
	private JTextArea jta;

	// Track where text has been put in last time.
	private int position = 0;

    // Used to clear the text area
    private JButton cancel;

    private static ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");

	/**
	 * Simple default constructor.
	 */
	public LogWindow() {
	}

    /**
	 * Constructor where the text content is got by the caller.
	 * 
	 * @param text
	 *            the text to put into the text area.
	 * @param c
	 *            the parent component.
	 */
    public LogWindow(String text, Component c) {
		super(Messages.getString("LogWindow.0"));
        
        cancel = new JButton(Messages.getString("LogWindow.1"));
    	cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
                jta.setText("");
                position = 0;
				jta.setCaretPosition(position);
			}
		});

		setFrameIcon(new ImageIcon("Resources/JEditorPane.gif"));
		if (text != null)
			jta = new JTextArea(text);
		else
			jta = new JTextArea();

		jta.setBackground(new Color(220, 220, 255));
		jta.setForeground(Color.BLACK);

		JScrollPane jsp = new JScrollPane(jta);

        JPanel jp = new JPanel();
        
        JPanel jpanel = new JPanel(new BorderLayout());    
        
		jta.setEditable(false);

		jp.add(jsp);

        jpanel.add(cancel, BorderLayout.NORTH);
		getContentPane().add(jpanel, BorderLayout.WEST);
		getContentPane().add(jsp);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1280 x 1024 screen the frame is 1270 x 150 at y 754, spanning the bottom of the
		// screen.
		setSize(dim.width - 10, 150);
		setLocation(0, dim.height - 270);
		show();
	}

	/**
	 * Put text into the LogWindow text area.
	 * 
	 * @param msg
	 *            the text to put into the LogWindow text area.
	 */
	public void addText(String msg) {
		// The caret goes to the end of the whole text, the constructor's included. The no-argument
		// constructor creates no text area, so this method needs the two-argument constructor.
		msg = Messages.getString("LogWindow.4") + msg;
		jta.append(msg);
		jta.setCaretPosition(jta.getDocument().getLength());
	}

}
