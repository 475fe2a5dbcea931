/*
 * Holder of the host, user name and password of the current connection, kept as plain Strings.
 * Axxess fills it on log in and on scripts and empties it on log out.
 */
package obdenor;

/**
 * * 
 * ConnectionData.java
 * Connection information
 ***/
public class ConnectionData {
  /* class variable declaration */
  private String host;
  private String username;
  private String password;

  /***
   * constructor 
   */
  public ConnectionData() {
  }
  /**
   * get host
   * @return host 
   */
  public String getHost() {
    return host;
  }
  /**
   * set host
   * @param aHost host
   */
  public void setHost(String aHost) {
    host = aHost;
  }
  /**
   * get user name
   * @return user name 
   */
  public String getUsername() {
    return username;
  }
  /**
   * set user name
   * @param aName user name
   */
  public void setUsername(String aName) {
    username = aName;
  }
  /**
   * get password
   * @return password
   */
  public String getPassword() {
    return password;
  }
  /**
   * set password
   * @param aPassword password
   */
  public void setPassword(String aPassword) {
    password = aPassword;
  }
}
