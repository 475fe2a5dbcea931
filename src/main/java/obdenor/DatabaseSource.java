/*
 * Wraps one database backend behind the DatabaseConnector methods and picks the backend from a
 * type string at construction. Only the MYSQL type creates a backend, the shared Axxess instance.
 * For the other three types, access, executeQuery, executeScript, executeUpdein and disconnect do
 * no database work and return null or false. Queries are rewritten by MiniParser and, unless they
 * start with show, answered from a Hashtable cache keyed by query text, which any successful
 * update empties. Each step is timed in milliseconds, written to a file logger and mirrored to the
 * parent frame's log text.
 */
package obdenor;

import java.awt.Component;
import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JOptionPane;

import evrato.MainFrame;

import tools.MiniParser;

/**
 * Classe utilizzata per creare delle sorgenti dati,
 * rappresentate da istanze di questa classe.
 * Le istanze di questa classe sono composte da altre istanze di classi
 * di accesso a basi di dati (es. Axxess).
 */
public class DatabaseSource implements DatabaseConnector {

	// -------------------------------------------
    // COSTANTI
    // -------------------------------------------
	
	/**
	 * Costante rappresentante il MySQL DBMS.
	 */
	public static final String MYSQL = "MySQL";

	/**
	 * Costante rappresentante l'Oracle DBMS.
	 */
	public static final String ORACLE = "Oracle";

	/**
	 * Costante rappresentante il SQL Server DBMS.
	 */
	public static final String SQLSERVER = "SQLServer";
	
	/**
	 * Costante rappresentante il PostgreSQL DBMS.
	 */
	public static final String POSTGRESQL = "Postgresql";
	
	// -------------------------------------------
    // VARIABILI
    // -------------------------------------------

	/**
	 * Variabile rappresentante il DBMS scelto.
	 */
	private String chosenDBMS;
	
	/**
	 * Oggetto rappresentante la connessione verso il server DBMS.
	 * Reale tipo dell'oggetto [Default: Axxess (per MySQL)].
	 */
	private Object dbc;
	
	/**
	 * Ambiente di chiamata che ha dato l'avvio alla classe;
	 * potrebbe essere un metodo, oppure un frame o un panel.
	 */
	private Component parent;
	
	/**
	 * Variabile rappresentante il logger utilizzato per la registrare
	 * con file oppure con messaggi a video le fasi di esecuzione.
	 */
	private Logger logger;
	
	/**
	 * Cache utilizzata per memorizzare i risultati delle query utilizzate.<br>
	 * L'utilizzo della cache guadagna in efficienza diminuendo il numero
	 * di accessi alla base di dati.
	 */
	private Hashtable cache = null;
	
	/**
	 * Localized texts from the Lang/messages bundle; every log line, dialog and frame message here
	 * is built from its keys.
	 */
	private ResourceBundle Messages;
	
	// -------------------------------------------
    // COSTRUTTORI
    // -------------------------------------------
	
	/**
	 * Se il DatabaseSource sarà utilizzato da un frame, usare questo.
	 * @param type <code>String</code> DatabaseSource DBMS mode
	 * @param ancestor Ambiente di chiamata.
	 */
	public DatabaseSource(String type, java.awt.Component ancestor) {
	   
		// Stored as given; later methods cast it to MainFrame to show log text, so a non-null
		// ancestor must be a MainFrame.
		parent = ancestor;
		cache = new Hashtable();
		Messages = ResourceBundle.getBundle("Lang/messages");
		// Logger.getLogger returns the same logger for the same name, so the file handler added
		// below joins any that earlier instances added.
		logger = Logger.getLogger("EvraTo 0.4.0 log file");
	   
		try {
			// Opens log.txt in the working directory; without the append flag an existing file is
			// overwritten.
			FileHandler fh = new FileHandler("log.txt");
			fh.setFormatter(new SimpleFormatter());
			logger.addHandler(fh);
			logger.info(Messages.getString("DatabaseSource.5"));
		}
		catch (SecurityException e) {
			// A refused handler is only reported: construction goes on and the logger keeps its
			// other handlers.
			javax.swing.JOptionPane.showMessageDialog(null,
													Messages.getString("DatabaseSource.6"),
													Messages.getString("MainFrame.W"),
													JOptionPane.WARNING_MESSAGE);
			logger.warning(Messages.getString("DatabaseSource.6") +
						   Messages.getString("DatabaseSource.1") +
						   e.getMessage() +
						   "\n");
			e.printStackTrace();
		}
		catch (IOException e) {
			// An unopenable log file is reported the same way, and construction still continues
			// without file logging.
			javax.swing.JOptionPane.showMessageDialog(null,
													Messages.getString("DatabaseSource.0"),
													Messages.getString("MainFrame.Error"),
													JOptionPane.ERROR_MESSAGE);
			logger.severe(Messages.getString("DatabaseSource.0") + 
						  Messages.getString("DatabaseSource.1") + 
						  e.getMessage() + 
						  "\n" + 
						  e.getMessage());
			e.printStackTrace();
		}

		// type must be non-null; a value other than the four constants leaves both chosenDBMS and
		// dbc null.
		if(type.equals(MYSQL)) {

			// un'istanza di Axxess, crearla
			dbc = Axxess.getInstance();
			if(ancestor != null) ((Axxess)dbc).setAncestor(ancestor);
		    
			// selezionare il giusto mode
			chosenDBMS = MYSQL;
		}
		else if(type.equals(ORACLE)) {

			// These types set the mode but create no backend, so dbc stays null.
			chosenDBMS = ORACLE;
		}
		else if(type.equals(SQLSERVER)) {

			chosenDBMS = SQLSERVER;
		}
		else if(type.equals(POSTGRESQL)) {
			
			chosenDBMS = POSTGRESQL;
		}
	} 

	// ----------------
	// METODI
	// ----------------
	
	/**
	 * Questo metodo fornisce la connessione.
	 * @return <code>String</code> esito della connessione, <b>null</b> se il DBMS non è gestito.
	 */
	public String access(String user, String password, String hostname) {
		
		// Only the MYSQL branch connects; the other types fall through to null.
		if(chosenDBMS.equals(MYSQL)) {
			
			long startTime = System.currentTimeMillis();
			// Success is recognized only when the returned text equals the bundle's
			// Axxess.GoodConnection message; any other text counts as failure and is returned
			// unchanged.
			String exitus = ((Axxess)dbc).access(user, password, hostname);
			if(exitus.equals(Messages.getString("Axxess.GoodConnection"))) {
				// Elapsed milliseconds become seconds as a float: a start of 1000 and an end of
				// 2250 log 1.25.
				long endTime = System.currentTimeMillis();
				logger.info(Messages.getString("DatabaseSource.21") +  
							user +
							" " + 
							Messages.getString("DatabaseSource.22") + 
							hostname +
							" " + 
							Messages.getString("DatabaseSource.23") + 
							((float)(endTime - startTime)/1000) +
							"\n");

				// The frame is updated only when a parent exists, and the user name is upper-cased
				// there but not in the file log.
				if(parent != null) {
					((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.21") + 
												   user.toUpperCase() +
												   " " + 
												   Messages.getString("DatabaseSource.22") + 
												   hostname +
												   " " + 
												   Messages.getString("DatabaseSource.23") + 
												   (float)(endTime - startTime)/1000);
				}
			}

			return exitus;
		}
		else if(chosenDBMS.equals(ORACLE)) {
			
		}
		else if(chosenDBMS.equals(SQLSERVER)) {
			
		}
		else if(chosenDBMS.equals(POSTGRESQL)) {
			
		}
		
		return null;
	}
	
	/**
	 * Questo metodo serve per effettuare operazioni di <b>SELECT</b>
	 * sulla base di dati del DBMS utilizzato, e restituisce un oggetto
	 * di tipo <code>BufferedResultSet</code> contenente la risposta alla
	 * query inviata.
	 * @param query <code>String</code> contenente la query da eseguire.
	 * @return <code>BufferedResultSet</code> contenente la risposta del DBMS.
	 */
	public BufferedResultSet executeQuery(String query) {
	
		if(chosenDBMS.equals(MYSQL)) { 

			// si istanzia, e si utilizza il MiniParser
			MiniParser mp = new MiniParser();
			// setStandard rewrites the query first, so the show test and the cache key both see
			// the rewritten text rather than the caller's.
			query = mp.setStandard(query);
			// The test is case-sensitive. A rewritten query that begins with lowercase show skips
			// the cache and always reaches Axxess, so listings reflect the current database. Every
			// other query goes through checkCache.
			if(!query.startsWith("show")) return checkCache(query, dbc);
			return ((Axxess)dbc).executeQuery(query);
		}
		else if(chosenDBMS.equals(ORACLE)) {
			
		}
		else if(chosenDBMS.equals(SQLSERVER)) {
			
		}
		else if(chosenDBMS.equals(POSTGRESQL)) {
			
		}
	
		return null;
	}
	
	/**
	 * Questo metodo serve per eseguire comandi SQL contenuti in script.
	 * @param filename <code>String</code> contenente il percorso dello script.
	 * @return <code>boolean</code> <b>true</b> se l'operazione è andata
	 *         a buon fine, <b>false</b> altrimenti.
	 */
	public boolean executeScript(String filename) {
		
		if(chosenDBMS.equals(MYSQL)) {
			
			long startTime = System.currentTimeMillis();
			boolean correctness = ((Axxess)dbc).executeScript(filename);
			long endTime = System.currentTimeMillis();
			// A script logs in again and may choose another database, so results cached before it
			// are dropped.
			invalidateCache();
			
			// User and host are read from Axxess's connection data at logging time; they are not
			// passed in.
			if(correctness) {
				logger.info(Messages.getString("DatabaseSource.21") + 
						    ((Axxess)dbc).getConnectionData().getUsername().toUpperCase() +
						    " " + 
						    Messages.getString("DatabaseSource.30") + 
						    ((Axxess)dbc).getConnectionData().getHost() +
						    Messages.getString("DatabaseSource.23") + 
						    (float)(endTime - startTime)/1000 +
						    Messages.getString("DatabaseSource.32") +
						    filename +
						    "\n");
						
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.21") + 
											   ((Axxess)dbc).getConnectionData().getUsername().toUpperCase() +
										       " " + 
										       Messages.getString("DatabaseSource.30") + 
										       ((Axxess)dbc).getConnectionData().getHost() +
										       " " + 
										       Messages.getString("DatabaseSource.23") + 
										       (float)(endTime - startTime)/1000);
			}
			else {
				// A failure gets a warning in the file log and its own frame message. Here parent
				// is used without a null check, so this path needs a MainFrame ancestor.
				logger.warning(Messages.getString("DatabaseSource.38"));
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.39"));
			}
			return correctness;
		}
		else if(chosenDBMS.equals(ORACLE)) {
			
		}
		else if(chosenDBMS.equals(SQLSERVER)) {
			
		}
		else if(chosenDBMS.equals(POSTGRESQL)) {
			
		}
		
		return false;
	}
	
	/**
	 * Questo metodo serve per eseguire query e comandi di modifica database
	 * sulla base di dati del DBMS usato.
	 * @param query <code>String</code> contenente la query da eseguire.
	 * @return <code>boolean</code> <b>true</b> se l'operazione è andata
	 *         a buon fine, <b>false</b> altrimenti.
	 */
	public boolean executeUpdein(String query, boolean warning) {
		
		if(chosenDBMS.equals(MYSQL)) {
			
			long startTime = System.currentTimeMillis();
			boolean response = ((Axxess)dbc).executeUpdein(query, warning);
			// modtext keeps the statement as sent, because query is lowercased and replaced below
			// for the frame message.
			String modtext = query;
			long endTime = System.currentTimeMillis();
		
			// Any successful statement empties the whole cache, because the cache cannot tell
			// which stored results it changed.
			if(response) invalidateCache();
			query = query.toLowerCase();
			// A successful use statement reports the rest of the lowercased text: USE Shop becomes
			// use shop, and substring(3) keeps " shop". Every other case reports seconds as a
			// float, so 1999 ms shows 1.999.
			if(query.startsWith("use") && response)
				query = Messages.getString("DatabaseSource.41") + query.substring(3, query.length());
			else query = Messages.getString("DatabaseSource.42") + (float)(endTime-startTime)/1000;
			// Success is logged and shown. A failure is logged as severe only when warning is
			// true; otherwise nothing is reported and only the false return shows it.
			if(response) {
						
				logger.info(query + Messages.getString("DatabaseSource.43") + modtext + "\n");
				((MainFrame)parent).setLogText(query);
			}
			else if(warning) {
						
				logger.severe(query + Messages.getString("DatabaseSource.43") + modtext + "\n" + Messages.getString("DatabaseSource.49"));
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.50"));
			}
			return response;
		}
		else if(chosenDBMS.equals(ORACLE)) {
			
		}
		else if(chosenDBMS.equals(SQLSERVER)) {
			
		}
		else if(chosenDBMS.equals(POSTGRESQL)) {
			
		}
		
		return false;
	}
	
	/**
	 * Questo metodo serve per ritornare i dati riguardanti la connessione alla basi di dati.
	 * @return <code>ConnectionData</code> dati di connessione.
	 */ 
	public ConnectionData getConnectionData() {
		return ((Axxess)dbc).getConnectionData();
	}
	
	/**
	 * Questo metodo serve per disconnettersi dalla base di dati
	 * rompendo la connessione attualmente instaurata.
	 * @return <code>boolean</code> <b>true</b> se l'operazione è andata
	 *         a buon fine, <b>false</b> altrimenti.
	 */
	public boolean disconnect() {
	
		if(chosenDBMS.equals(MYSQL)) {
			
			boolean result = ((Axxess)dbc).disconnect();
			if(result) {
				
				logger.info(Messages.getString("DatabaseSource.51"));
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.52"));
			}
			else {
				
				logger.warning(Messages.getString("DatabaseSource.53"));
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.54"));
			}
			return result;
		}
		else {
			
				// The other types never connect, so they report the failure messages and return
				// false.
				logger.warning(Messages.getString("DatabaseSource.53"));
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.54"));
		}
		
		return false;
	}
	
	public void invalidateCache() {
		
		// A fresh Hashtable replaces the old one instead of clearing it. Each call also writes to
		// the frame, so parent must be a MainFrame.
		cache = new Hashtable();
		((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.57"));
		logger.info(Messages.getString("DatabaseSource.58"));
	}

	public BufferedResultSet checkCache(String query, Object dbs) {
		
		long startTime = System.currentTimeMillis();
		Axxess dbe = null;
		BufferedResultSet result = null;

		// dbe is set only under MYSQL, the only type whose executeQuery calls this method.
		if(chosenDBMS.equals(MYSQL)) dbe = (Axxess)dbs;
		
		// The lookup uses the exact query text. A hit returns the stored BufferedResultSet object
		// itself, so every caller of the same query shares one instance.
		if((result = (BufferedResultSet)cache.get(query)) != null) { 
			long endTime = System.currentTimeMillis();
			logger.info(Messages.getString("DatabaseSource.60") + 
						(float)(endTime - startTime)/1000 +
						Messages.getString("DatabaseSource.61") +
						query +
						"\n");
			((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.63") +
										   (float)(endTime - startTime)/1000);
			return result;
		}
		try {
		
			result = dbe.executeQuery(query);
			// Only non-null results are stored, since Hashtable rejects null values; a null result
			// is fetched again on the next call.
			if(result != null) cache.put(query, result);
		}
		catch (OutOfMemoryError ome) {
		
			invalidateCache();
			javax.swing.JOptionPane.showMessageDialog(null, Messages.getString("DatabaseSource.64") + 
													  Messages.getString("DatabaseSource.65") + 
													  Messages.getString("DatabaseSource.66"), 
													  Messages.getString("MainFrame.Error"), 
													  JOptionPane.ERROR_MESSAGE);
			((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.68"));
			logger.severe(Messages.getString("DatabaseSource.69"));
			return result;
		}
		long endTime = System.currentTimeMillis();
		// A miss is timed across the backend call; a null result is logged as severe together with
		// the query text.
		if(result != null) {
				logger.info(Messages.getString("DatabaseSource.70") + 
							(float)(endTime - startTime)/1000 +
							Messages.getString("DatabaseSource.61") +
							query + 
							"\n");
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.70") +
											   (float)(endTime - startTime)/1000);
		}
		else {
				logger.severe(Messages.getString("DatabaseSource.74") + 
							  query + 
							  "\n");
				((MainFrame)parent).setLogText(Messages.getString("DatabaseSource.76"));
		}
		return result;
	}
}
