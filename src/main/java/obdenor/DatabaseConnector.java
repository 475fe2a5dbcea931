package obdenor;

/**
 * 
 * General database connector - provides means for aquiring general database
 * data - result set - and for general connection purposes
 *
 */
public interface DatabaseConnector 
{
	public ConnectionData getConnectionData();
	
	public String access(String user, String password, String hostname);
	
	public boolean executeUpdein(String query, boolean warning);
	
	public BufferedResultSet executeQuery(String query);
	
	public boolean disconnect();

	public boolean executeScript(String filename);

}
