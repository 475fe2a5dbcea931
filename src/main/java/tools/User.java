/*
 * Mutable holder of a user name and a password, both kept as plain Strings. The constructor sets
 * them and the setters replace them. No checks are made, so either value may be null or empty.
 */
package tools;

/**
 * * 
 * User.java
 * User information
 ***/
public class User {
  /* class variable declaration */
  private String name;
  private String password;

  /***
   * constructor 
   * @param aName user name
   * @param aPassword password
   */
  public User(String aName, String aPassword) {
    name = aName;
    password = aPassword;
  }
  /**
   * get user name
   * @return user name 
   */
  public String getName() {
    return name;
  }
  /**
   * get password for user
   * @return password
   */
  public String getPassword() {
    return password;
  }
  /**
   * set user name
   * @param aName user name
   */
  public void setName(String aName) {
    name = aName;
  }
  /**
   * set password for user
   * @param aPassword password
   */
  public void setPassword(String aPassword) {
    password = aPassword;
  }
}
