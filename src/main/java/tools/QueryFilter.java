/*
 * Swing file-chooser filter that shows directories and any file whose name ends in .qry in any
 * letter case, described as query files.
 */
package tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * * 
*QueryFilter accepts query files (.qry) and directories
 *
 ***/
public class QueryFilter extends FileFilter {
  public boolean accept(File f) {
    if (f.getName().toLowerCase().endsWith(".qry") || f.isDirectory())
      return true;
    else
      return false;
  }
  public String getDescription() {
    return "Query file";
  }
}
