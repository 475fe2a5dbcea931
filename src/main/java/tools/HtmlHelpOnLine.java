/*
 * Opens the help pages under Docs/HelpOnLine in the working directory as an internal frame on the
 * given desktop, rendered by a read-only JEditorPane. The constructor builds a file URL, loads the
 * index page, sizes the frame from the screen and adds it to the desktop. The hyperlink listener
 * then loads each activated link into the same pane, so navigation stays inside one frame.
 */
package tools;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Provides the presentation of a simple HTML-based documentation about the software.
 */
public class HtmlHelpOnLine extends JInternalFrame {

	// Used to show the documentation
	JEditorPane html;

    private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");
    
	/**
	 * Build the frame containing the hypertext infos.
	 * 
	 * @param desktop
	 *            the dasktop the frame will be shown onto.
	 */
	public HtmlHelpOnLine(JDesktopPane desktop) {

		URL url = null;
		String path = null;
		try {
			// Obtain the full path of the directory the software is being executed from.
			Properties prop = System.getProperties();
			path = prop.getProperty("user.dir");
			// With user.dir C:\app, the replace below turns this into
			// "file:C:/app/Docs/HelpOnLine/Index.htm".
			path = "file:" + path + "/Docs/HelpOnLine/Index.htm";
			// Windows-style separators to URL separators
			path = path.replace('\\', '/');

            System.out.println("Documentation path is\n " + path);

			url = new URL(path);
            		
					
            // The page loads here. An IOException, such as a missing index page, ends the
            // constructor in the warning dialog, so the frame is never added or shown.
            html = new JEditorPane(url);
			html.setEditable(false);
			html.addHyperlinkListener(createHyperLinkListener());

			Properties p = System.getProperties();
			// Prints every system property to standard output.
			p.list(System.out);
            
			JScrollPane scroller = new JScrollPane();
			JViewport vp = scroller.getViewport();
			vp.add(html);

			this.setTitle("Help On Line");
			this.setLocation(0, 0);

			// Set frame size according with screen display resolution
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension screenSize = kit.getScreenSize();
			// On a 1280 x 1024 screen the frame is 1130 x 724.
			int screenWidth = screenSize.width - 150;
			int screenHeight = screenSize.height - 300;
			this.setSize(screenWidth, screenHeight);

			Container contentPane = this.getContentPane();

			// Add scrollable elements to content pane of the content pane
			contentPane.add(scroller, BorderLayout.CENTER);

			this.setClosable(true);
			this.setMaximizable(true);
			this.setIconifiable(true);
			this.setResizable(true);
			
			// The 1 is a child position index, not a layer number.
			desktop.add(this, 1);

            this.show();
            
		} catch (MalformedURLException e1) {
			JOptionPane
					.showMessageDialog(
							null,
							"Malformed URL Exception ! ",
                            Messages.getString("MainFrame.Information"),
							JOptionPane.ERROR_MESSAGE);
		} catch (IOException e) {
			JOptionPane
					.showMessageDialog(
							null,
                            Messages.getString("HtmlHelpOnLine.7"),
                            Messages.getString("MainFrame.Information"),
							JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Build the listener to manage the hyperlinks.
	 * 
	 * @return a HyperlinkListener.
	 */
	public HyperlinkListener createHyperLinkListener() {

		return new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {

				// Only clicks, the ACTIVATED events, act here; hover events are ignored. Links
				// that target a frame of a frameset go to the document, so only that frame
				// changes. Other links replace the whole page, and a failed load shows an error
				// dialog.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

					if (e instanceof HTMLFrameHyperlinkEvent) {

						((HTMLDocument) html.getDocument())
								.processHTMLFrameHyperlinkEvent((HTMLFrameHyperlinkEvent) e);
					} else {
						try {
							html.setPage(e.getURL());
						
						} catch (IOException ioe) {
							JOptionPane
									.showMessageDialog(
											null,
											"I/O exception",
                                            Messages.getString("MainFrame.Information"),
											JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			}
		};

	}
}
