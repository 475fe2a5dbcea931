/*
 * Starts the GUI by showing a MainFrame that exits on close; a first argument of -demo also runs
 * its robot method.
 */
package evrato;

/**
  * Classe Main;
  * se si esegue questa classe, si esegue il
  * programma EvraTo <i>GUI</i>.
  */
public class Connectus {
 
	/**
	 * Main method
	 */
	public static void main(String[] argv) {

	    MainFrame frame = new MainFrame();
	    frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
	    frame.setVisible(true);
	    try {

	    	// With no arguments argv[0] throws, and the empty catch lets the frame run normally.
	    	if(argv[0].equals("-demo")) frame.robot();	
	    }
	    catch (ArrayIndexOutOfBoundsException e) {}
    }
}
