/*
 * JPanel whose painting only calls the standard JPanel painting.
 */
package evrato;

import java.awt.Graphics;

import javax.swing.JPanel;

public class MainPanel extends JPanel {

	public void paintComponent(Graphics g) {
		
		super.paintComponent(g);
	}
}
