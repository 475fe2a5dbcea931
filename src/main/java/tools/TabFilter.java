/*
 * Swing file-chooser filter that shows directories and any file whose name ends in .dat in any
 * letter case; the table save dialog in Table uses it.
 */
package tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * * 
 *TabFilter accepts table files (.dat) and directories
 *
 ***/
public class TabFilter extends FileFilter {
  public boolean accept(File f) {
    if (f.getName().toLowerCase().endsWith(".dat") || f.isDirectory())
      return true;
    else
      return false;
  }
  public String getDescription() {
    return "Table file";
  }
}
