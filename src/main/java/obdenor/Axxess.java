/*
 * Keeps one shared MySQL connection and statement, reached through getInstance, and reports every
 * outcome in Swing dialogs whose texts come from the Lang/messages bundle. access builds a JDBC
 * URL, opens the connection and one Statement, and records the credentials in a ConnectionData.
 * executeUpdein and executeQuery then run SQL on that Statement, and disconnect closes both and
 * clears the credentials. executeScript reads connection settings from a file, calls access,
 * selects the database with USE and rebuilds the parent window's tree, so setAncestor must be
 * called before it.
 */
package obdenor;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import evrato.MainFrame;
import evrato.Tree;

import tools.FileManager;

/**
 * This class manages all the content of database connections
 * 
 *
 */
public class Axxess implements DatabaseConnector{
	
   private Connection currentConnection = null;
   /**
    * The single Statement that every query and update runs on; while it is null, both execute
    * methods show the no-database-selected warning instead.
    */
   private Statement stmt = null;
   private ResultSet rs = null;

   /**
    * Outcome text of the last access call: either the good-connection message or the
    * connection-failed message, which executeScript compares against.
    */
   protected String exitusStatement = null;
   
   /**
    * Host used when access receives null; each non-null host replaces it for later calls.
    */
   private String hostname = "127.0.0.1"; 
   private MainFrame currentParent;

   public static Axxess uniqueInstance = null;

   private ConnectionData cdata = new ConnectionData();
   
   private ResourceBundle Messages = ResourceBundle
			.getBundle("Lang/messages");

   private String goodConnection = Messages.getString("Axxess.GoodConnection");

   /**
    * Private, so instances come only from getInstance; it starts in the success state before any
    * connection exists.
    */
   private Axxess()
   {
	   exitusStatement = goodConnection ;
   }
   
   static Axxess getInstance()
   {
	   if(uniqueInstance == null ) 
	   {
		   uniqueInstance = new Axxess();
		   return uniqueInstance;
	   }
	   else
		   return uniqueInstance;
   }
   
   /**
    * The cast throws ClassCastException for any Component that is not a MainFrame; executeScript
    * updates this window.
    */
   public void setAncestor(Component ancestor)
   {
	   currentParent = (MainFrame)ancestor;
   }
   
   /**
	 * Establishes a connection with MySQL DBMS
	 * 
	 * @param user
	 *            This is the username
	 * @param password
	 *            This is the password
	 * @param hostname
	 *            This is the host; the previous one is kept when null
	 * 
	 */
   public String access(String user, String password, String hostname)
   {
	   exitusStatement = goodConnection;

	   // If the driver class is missing, only a dialog is shown; the connection attempt below
	   // still runs and then fails.
	   try
	   {
	          Class.forName("com.mysql.jdbc.Driver").newInstance();
	   }
	   catch(Exception ex) 
	   {
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.ClasspathError"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE );
	   }
		
	   if (hostname != null ) this.hostname = hostname;
	   
	   String url = new StringBuffer().append("jdbc:mysql://").append(this.hostname).append("/").toString();

	   url = url.concat("?user=");
	   url = url.concat(user);

	   url = url.concat("&password=");
	   url = url.concat(password);

	   // Connect to the database
	   try
	   {
		   currentConnection = DriverManager.getConnection(url);
	   }
	   catch(SQLException ex)
	   {
		   String temp2 = ""; 
			
		   String tmp = ex.getMessage();
		   StringTokenizer st = new StringTokenizer(tmp);
		   int i=0;
		   while(st.hasMoreTokens())
		   {
			   temp2 = temp2.concat(new StringBuffer().append(st.nextToken()).append(" ").toString());
			   if(temp2.length()>7) tmp=temp2.substring(0, 7);
				
			   if(i>7) 
			   {
				   temp2 = temp2.concat("\n");
				   i = 0;
			   }
			   i++;
		   }

			
		   // Connection failures show a fixed message rather than the server text and return
		   // early, so no Statement is created and cdata keeps its previous values.
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.BadConnection"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE);
		   exitusStatement = Messages.getString("Axxess.ConnectionFailed");
		   return exitusStatement;
	   }
	   
	   try
	   {
		   stmt = currentConnection.createStatement();
	   }
	   catch(SQLException ex2)
	   {
		   String temp2 = ""; 
			
		   String tmp = ex2.getMessage();
		   StringTokenizer st = new StringTokenizer(tmp);
		   int i=0;
		   // Rebuilds the server message with a line break after the ninth token and then after
		   // every eighth, because i is reset to 0 and then raised to 1; a 20-word message gets
		   // breaks after words 9 and 17.
		   while(st.hasMoreTokens())
		   {
			   temp2 = temp2.concat(new StringBuffer().append(st.nextToken()).append(" ").toString());
			  
			   if(i>7) 
			   {
				   temp2 = temp2.concat("\n");
				   i = 0;
			   }
			   i++;
		   }
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.SQLException")+temp2+Messages.getString("Axxess.SQLState")+ex2.getSQLState()+Messages.getString("Axxess.VendorError")+ex2.getErrorCode(), Messages.getString("Axxess.ServerMessage"), JOptionPane.WARNING_MESSAGE );
		   exitusStatement = Messages.getString("Axxess.ConnectionFailed");

		   return exitusStatement;
	   }

	   // Uses the caller's host argument, not this.hostname, so a null argument is stored as
	   // localhost even when the connection used the kept host.
	   if (hostname != null) cdata.setHost(hostname);
	   else cdata.setHost("localhost");
	   
	   cdata.setUsername(user);
	   cdata.setPassword(password);
	   
	   return exitusStatement;

   }// end access

   /*Disconnects the main DB connection*/
   public boolean disconnect()
   {
	  // The Statement is closed before its Connection; if either close throws, false is returned
	  // and the stored credentials are kept.
	  try
	  {
		  stmt.close();
		  currentConnection.close(); 
	  }
	  catch (SQLException sqle) 
	  {
		  return false;
	  }
	  
	  cdata.setHost(null);
	  cdata.setUsername(null);
	  cdata.setPassword(null);
	  
	  return true;
   }
   
   /*Executes a script from an external file.
     Expected tokens, in order: HOST->, USER->, PASSWORD->, DBNAME->*/
   
   public boolean executeScript(String filename)
   {   
	   // Cleared first so that the null check after the loop catches a script without USER-> or
	   // PASSWORD->; the host is not cleared.
	   cdata.setUsername(null);
       cdata.setPassword(null);
       String dbname = null;
	   
	   String token = null;
	   int i=0;
	   
	   FileManager fm = new FileManager();
	   
	   // A true result from readFile is treated as failure here.
	   if(fm.readFile(filename))
	   {
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.ScriptNotLoaded"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE );
		   return false;
	   }
	   
	   // Splits on whitespace, so each key and its value must form one token, such as USER->root;
	   // tokens after the fourth are counted but ignored.
	   StringTokenizer st = new StringTokenizer(fm.text);
	   
	   while(st.hasMoreTokens())
	   {
		   token = st.nextToken();
		   
		   if(i==0)
		   {
			   try
			   {
			 		// substring(0, 6) throws on tokens shorter than six characters, and the catch
			 		// below turns that into the same bad-format message.
			 		if(!token.substring(0, 6).equals("HOST->"))
			 		{
				 		JOptionPane.showMessageDialog(null, Messages.getString("Axxess.BFSF"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE );
				 		return false;
			 		}
			 		cdata.setHost(token.substring(6, token.length()));
		 	   }
			   catch(StringIndexOutOfBoundsException e)
		 	   {
			 	   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.BFSF"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE );
			 	   return false;
		 	   }
		   }
		   
		   if(i==1)
		   {
			   if(!token.startsWith("USER->"))
			   {
				   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.BFSF"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE );
				   return false;
			   }
			   cdata.setUsername(token.substring(6, token.length()));
		   }
		   
		   if(i==2)
		   {
			   if(!token.startsWith("PASSWORD->"))
			   {
				   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.BFSF"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE );
				   return false;
			   }
			   // Ten is the length of PASSWORD->; the literal value null stands for an empty
			   // password.
			   if (token.substring(10, token.length()).equals("null")) cdata.setPassword("");
			   else cdata.setPassword(token.substring(10, token.length()));
		   }
		   if(i==3)
		   {
			   if(!token.startsWith("DBNAME->"))
			   {
				   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.BFSF"), Messages.getString("Axxess.Error"), JOptionPane.ERROR_MESSAGE );
				   return false;
			   }
			   // The database name goes to the window before any connection is attempted.
			   dbname = token.substring(8, token.length());
			   currentParent.setCurrentDB(dbname);
			   
		   }

		   
		i++;
		   
	   }
	   
	   if (cdata.getUsername()==null || cdata.getPassword() == null)
	   {
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.IF"), Messages.getString("Axxess.W"), JOptionPane.WARNING_MESSAGE );		
		   return false;
	   }
	   
	   String returnStmt = access(cdata.getUsername(), cdata.getPassword(), cdata.getHost()); 

	   // access reports failure only through its returned text, so success is judged by comparing
	   // it with that localized string.
	   if(returnStmt.equals(Messages.getString("Axxess.ConnectionFailed")))
		   return false;
	   
	   // A bare DBNAME-> token gives an empty name; the connection stays open, the tree is
	   // refreshed without relations, and false is returned.
	   if(dbname==null || dbname.equalsIgnoreCase("") || dbname.equalsIgnoreCase(" ")) 
	   {
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.DBnotspec"), Messages.getString("Axxess.W"), JOptionPane.WARNING_MESSAGE ); 
		   currentParent.showImmediatelyRelations = false;
		   currentParent.currentTree.updateTree();
		   currentParent.accessDone = true;
		   return false;
	   }
	   
	   if(currentParent.currentTree!=null) {
		   
		   // Selecting the database also checks that it exists: if USE fails, relations are
		   // hidden, but the tree is still rebuilt.
		   if (! executeUpdein("USE "+dbname, true))
		   {
		   		currentParent.showImmediatelyRelations = false;
		   
		   		JOptionPane.showMessageDialog(null, "Database '"+dbname+Messages.getString("Axxess.notpresent") , Messages.getString("Axxess.W"), JOptionPane.WARNING_MESSAGE ); 
		   }
		   else
		   {
			   currentParent.showImmediatelyRelations = true;
		   }
		   currentParent.currentTree = new Tree(currentParent);
		   currentParent.currentTree.updateTree();
	   }
	   
	   currentParent.accessDone = true;
	   
	   return true;
   }
   
   /*Executes a non-returning query (insert-update-delete, ...)*/
   public boolean executeUpdein(String query, boolean warning)
   {
	      try  
	      {

			   try
			   {
				   stmt.executeUpdate(query);
				   return true;
			   }
			   catch (NullPointerException npe)
			   {
				   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.DBnotsel"), Messages.getString("MainFrame.W"), JOptionPane.WARNING_MESSAGE );
				   return false;
			   }
		   }
		      catch (SQLException ex)
		      {
				   String temp = "";
					
				   String tmp = ex.getMessage();
				   StringTokenizer st = new StringTokenizer(tmp);
				   int i=0;
				   while(st.hasMoreTokens())
				   {
					   temp = temp.concat(new StringBuffer().append(st.nextToken()).append(" ").toString());
					  
					   if(i>7) 
					   {
						   temp = temp.concat("\n");
						   i = 0;
					   }
					   i++;
				   }
				   
				   if(warning) {
		   				JOptionPane.showMessageDialog(null, Messages.getString("Axxess.SQLException")+temp+Messages.getString("Axxess.SQLState")+ex.getSQLState()+Messages.getString("Axxess.VendorError")+ex.getErrorCode(), Messages.getString("Axxess.ServerMessage"), JOptionPane.WARNING_MESSAGE );
				 
		   				return false;
				  }
				  return false;
		      }
		      catch (Exception e)
		      {
		    	  // Other exceptions show a dialog and return false only when warning is set; with
		    	  // warning false they return true.
		    	  if(warning) {
		    	  JOptionPane.showMessageDialog(null, Messages.getString("Axxess.Exception")+e.toString(), Messages.getString("Axxess.ServerMessage"), JOptionPane.WARNING_MESSAGE );
		 	      
		    	  return false;
		    	  }
		    	  return true;
		      }

  }
   
   public ConnectionData getConnectionData()
   {
	   return cdata;
   }

   /**
    * Runs the query on the shared Statement and copies the rows into a BufferedResultSet; returns
    * null after a dialog on SQL errors or when no connection exists.
    */
   public BufferedResultSet executeQuery(String query)
   {
	   try
	   {
		  rs = stmt.executeQuery(query);
	   }
	   catch (SQLException ex)
	   {
		   String temp = "";
		   
		   String tmp = ex.getMessage();
		   StringTokenizer st = new StringTokenizer(tmp);
		   int i=0;
		   while(st.hasMoreTokens())
		   {
			   temp = temp.concat(new StringBuffer().append(st.nextToken()).append(" ").toString());
			  
			   if(i>7) 
			   {
				   temp = temp.concat("\n");
				   i = 0;
			   }
			   i++;
		   }
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.SQLException")+temp+Messages.getString("Axxess.SQLState")+ex.getSQLState()+Messages.getString("Axxess.VendorError")+ex.getErrorCode(), Messages.getString("Axxess.ServerMessage"), JOptionPane.WARNING_MESSAGE );
	 
		   return null;
	   }
	   catch (NullPointerException npe)
	   {
		   JOptionPane.showMessageDialog(null, Messages.getString("Axxess.DBnotsel"), Messages.getString("Axxess.W"), JOptionPane.WARNING_MESSAGE );
		   return null;
	   }
	   
	   // The wrapper copies the rows into vectors as it is built, so its data outlives the next
	   // query on the shared Statement, which closes this result set.
	   return new BufferedResultSet(rs);
   }

}
