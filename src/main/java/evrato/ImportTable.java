/*
 * Loads text files into tables through the parent MainFrame's currentAccess, in two flows. One
 * loads into an existing table picked from a SHOW TABLES list. The other builds a CREATE TABLE
 * from a companion @metadata.txt file of column types and then loads the data. Each flow copies
 * the data file to its name plus .txt and sends LOAD DATA LOCAL INFILE on that copy. The Direct
 * variants open no file chooser and read the public file field, so a caller must set it first.
 */
package evrato;

import obdenor.BufferedResultSet;

import java.awt.Component;
import java.io.File;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import tools.FileManager;

public class ImportTable {

	// -------------------------
	// VARIABILI
	// -------------------------
	
	private final MainFrame currentParent;
	
	/**
	 * Double quote placed around the copied file's path in each LOAD DATA statement.
	 */
	private static char dquote = '"';
	/**
	 * Public so that callers can set file before a Direct method; the create flows derive metafile
	 * from file.
	 */
	public String file, metafile;
	
	private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");

	// -------------------------
	// COSTRUTTORI
	// -------------------------
	
	public ImportTable() {
		
		// Leaves currentParent null, although every import method reads currentAccess from it.
		this.currentParent = null;
	}
	
 	public ImportTable(Component c) {

 		// The component must be a MainFrame, or the cast fails.
 		this.currentParent = (MainFrame)c;
 	}
 	
	// -------------------------
	// METODI
	// -------------------------
 	
	public void importFromTxt() {
	
		// This local shadows the file field, so this method leaves the field unchanged.
		String file = null;
		// costruisce un choser per importare una tabella
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File("."));
			
		int choice = chooser.showOpenDialog(null);
		if(choice == JFileChooser.APPROVE_OPTION) {
		
			file = chooser.getSelectedFile().getAbsolutePath();
			if(file == null) {
			
				javax.swing.JOptionPane.showMessageDialog(null,
														  Messages.getString("ImportTable.1"),
														  Messages.getString("MainFrame.W"),
														  JOptionPane.WARNING_MESSAGE);
				return;
			}
		 }
		 else {
		
		 	System.gc();
		 	return;
		 }

		// fin qui ha preso il file; ora si prende in input la tabella alla quale importare
		BufferedResultSet brs = currentParent.currentAccess.executeQuery("SHOW TABLES");
		if(noTables(brs)) return;
		
		// The first element of doc is taken as the row list. Each row's first cell is a table name
		// offered in the dialog, with the first one preselected.
		Object[] possibleValues = new Object[((Vector)brs.doc.get(0)).size()]; 
		for(int i=0; i<((Vector)brs.doc.get(0)).size(); i++) {

			possibleValues[i] = ((Vector)((Vector)brs.doc.get(0)).get(i)).get(0);
		}
		Object selectedValue = javax.swing.JOptionPane.showInputDialog(null,
															 		   Messages.getString("ImportTable.4"),
															 		   Messages.getString("ImportTable.5"),
															  		   JOptionPane.INFORMATION_MESSAGE,
															  		   null,
															  		   possibleValues,
															  		   possibleValues[0]);
		if(selectedValue == null) return;

		// eseguire la importazione
		file = file.replaceFirst("^[A-Za-z]:", "");
		file = file.replace('\\', '/');
		FileManager fm = new FileManager();
		// The statement loads the copy, for example /data/t.csv.txt, not the chosen file; the
		// table name is inserted unquoted.
		fm.copy(file, file + ".txt", true);
		boolean loaded = currentParent.currentAccess.executeUpdein("LOAD DATA LOCAL INFILE " + dquote + file + ".txt" + dquote + " INTO TABLE " + selectedValue + " ;", true);
		// Only a failed load is reported; a successful one shows no dialog here.
		if(!loaded) javax.swing.JOptionPane.showMessageDialog(null, 
															  Messages.getString("HtmlHelpOnLine.7"),
															  Messages.getString("MainFrame.W"),
															  JOptionPane.WARNING_MESSAGE);
	}

/**
 * Like importFromTxt but without a chooser: it reads the file field and keeps the whole path, so
 * C:\data\t.csv only becomes C:/data/t.csv.
 */
public void importFromTxtDirect() {

	// prende in input la tabella alla quale importare
	BufferedResultSet brs = currentParent.currentAccess.executeQuery("SHOW TABLES");
	if(noTables(brs)) return;
	
	Object[] possibleValues = new Object[((Vector)brs.doc.get(0)).size()]; 
	for(int i=0; i<((Vector)brs.doc.get(0)).size(); i++) {

		possibleValues[i] = ((Vector)((Vector)brs.doc.get(0)).get(i)).get(0);
	}
	Object selectedValue = javax.swing.JOptionPane.showInputDialog(null,
														 		   Messages.getString("ImportTable.4"),
														 		   Messages.getString("ImportTable.5"),
														  		   JOptionPane.INFORMATION_MESSAGE,
														  		   null,
														  		   possibleValues,
														  		   possibleValues[0]);
	if(selectedValue == null) return;

	// eseguire la importazione
	file = file.replace('\\', '/');
	FileManager fm = new FileManager();
	fm.copy(file, file + ".txt", true);
	boolean loaded = currentParent.currentAccess.executeUpdein("LOAD DATA LOCAL INFILE " + dquote + file + ".txt" + dquote + " INTO TABLE " + selectedValue + " ;", true);
	if(!loaded) javax.swing.JOptionPane.showMessageDialog(null, 
														  Messages.getString("HtmlHelpOnLine.7"),
														  Messages.getString("MainFrame.W"),
														  JOptionPane.WARNING_MESSAGE);
	System.gc();
}

	public void importCreateFromTxt() {
	
		String columnType = null, creationStatement = "";
		// costruisce un choer per aprire il file da importare
		JFileChooser chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File("."));
			
		int choice = chooser.showOpenDialog(null);
		if(choice == JFileChooser.APPROVE_OPTION) {
		
			// Unlike importFromTxt, this writes the file field, so the path stays set after the
			// import.
			file = chooser.getSelectedFile().getAbsolutePath();
			if(file == null) {
			
				javax.swing.JOptionPane.showMessageDialog(null,
														  Messages.getString("ImportTable.1"),
														  Messages.getString("MainFrame.W"),
														  JOptionPane.WARNING_MESSAGE);
				return;
			}
		 }
		 else return;

		// fin qui ha preso il file; ora si prende il file con i metadata
		metafile = file.substring(0, file.length() - 4).concat("@metadata.txt");
		FileManager fm = new FileManager();
		// A true result from readFile is handled as a failed read; the text read is taken from
		// fm.text afterwards.
		if(fm.readFile(metafile)) {
		
			javax.swing.JOptionPane.showMessageDialog(null,
													  Messages.getString("ImportTable.28"),
													  Messages.getString("MainFrame.W"),
													  JOptionPane.WARNING_MESSAGE);
			return;												  
		}
		// Saved before the second read, because reading the data file with the same FileManager
		// replaces fm.text.
		String metafileText = fm.text;
		if(fm.readFile(file)) return;
		String fileText = fm.text;

		// si analizzano i dati, si crea la giusta sintassi della creazione della tabella
		StringTokenizer st = new StringTokenizer(fileText);
		StringTokenizer st2 = new StringTokenizer(metafileText);
		// Each metadata token, a column type, is paired with the next whitespace-separated token
		// of the data file as its column name. Types INT VARCHAR with data id name give id INT,
		// name VARCHAR(100), .
		while(st2.hasMoreTokens()) {

			columnType = st2.nextToken();
			if(columnType.equals("VARCHAR") || columnType.equals("CHAR")) columnType = columnType.concat("(100)");
			creationStatement = creationStatement.concat(st.nextToken() + " " + columnType + ", ");
		}
		// rimuove il separatore ", " finale
		creationStatement = creationStatement.substring(0, creationStatement.length() - 2);

		// si ottiene il nome della tabella da creare
		String tableName = javax.swing.JOptionPane.showInputDialog(null,
		 														   Messages.getString("ImportTable.36"),
		 														   Messages.getString("MainFrame.Information"),
		 														   JOptionPane.INFORMATION_MESSAGE);
		// A cancelled or empty name ends the import before any statement is sent.
		if((tableName == null) || (tableName.equals(""))) return;
		
		// si crea una tabella e si importano i dati
		creationStatement = "CREATE TABLE " + tableName + " ( " + creationStatement + " ); ";
		currentParent.currentAccess.executeUpdein(creationStatement, true);
		// Same path trimming as importFromTxt, applied before the copy and the load.
		file = file.replaceFirst("^[A-Za-z]:", "");
		file = file.replace('\\', '/');
		fm.copy(file, file + ".txt", true);
		currentParent.currentAccess.executeUpdein("LOAD DATA LOCAL INFILE " + dquote + file + ".txt" + dquote + " INTO TABLE " + tableName + " ;", true);
	}

/**
 * Like importCreateFromTxt without the chooser. It needs file already set, returns without a
 * dialog when either file cannot be read, and loads from the untrimmed path.
 */
public void importCreateFromTxtDirect() {

	String columnType = null, creationStatement = "";

	// si prende ora il file con i metadata
	metafile = file.substring(0, file.length() - 4).concat("@metadata.txt");
	FileManager fm = new FileManager();
	if(fm.readFile(metafile)) return;
	String metafileText = fm.text;
	if(fm.readFile(file)) return;
	String fileText = fm.text;

	// si analizzano i dati, si crea la giusta sintassi della creazione della tabella
	StringTokenizer st = new StringTokenizer(fileText);
	StringTokenizer st2 = new StringTokenizer(metafileText);
	while(st2.hasMoreTokens()) {

		columnType = st2.nextToken();
		if(columnType.equals("VARCHAR") || columnType.equals("CHAR")) columnType = columnType.concat("(100)");
		creationStatement = creationStatement.concat(st.nextToken() + " " + columnType + ", ");
	}
	// rimuove il separatore ", " finale
	creationStatement = creationStatement.substring(0, creationStatement.length() - 2);

	// si ottiene il nome della tabella da creare
	String tableName = javax.swing.JOptionPane.showInputDialog(null,
	 														   Messages.getString("ImportTable.36"),
	 														   Messages.getString("MainFrame.Information"),
	 														   JOptionPane.INFORMATION_MESSAGE);
	if((tableName == null) || (tableName.equals(""))) return;
	
	// si crea una tabella e si importano i dati
	creationStatement = "CREATE TABLE " + tableName + " ( " + creationStatement + " ); ";
	currentParent.currentAccess.executeUpdein(creationStatement, true);
	file = file.replace('\\', '/');
	fm.copy(file, file + ".txt", true);
	currentParent.currentAccess.executeUpdein("LOAD DATA LOCAL INFILE " + dquote + file + ".txt" + dquote + " INTO TABLE " + tableName + " ;", true);
}

	/**
	 * Warns when SHOW TABLES found no table to import into.
	 * @return true if there is none.
	 */
	private boolean noTables(BufferedResultSet brs) {

		if(!brs.doc.isEmpty()) return false;
		javax.swing.JOptionPane.showMessageDialog(null,
												  Messages.getString("ImportTable.none"),
												  Messages.getString("MainFrame.W"),
												  JOptionPane.WARNING_MESSAGE);
		return true;
	}

}
