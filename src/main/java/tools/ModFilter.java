/*
 * Limits a file chooser to names ending in .mod, in any letter case, while still listing
 * directories so the user can move between folders.
 */
package tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Class ModFilter: for JFileChooser.
 * This class provides an accept method for *.mod files.
 * getDescription is used to show a description of the file in the JFileChooser
 *
 */

public class ModFilter extends FileFilter
{
		public boolean accept(File f)
		{
				if (f.getName().toLowerCase().endsWith(".mod") || f.isDirectory())
					return true;
				else
					return false;
		}

		public String getDescription()
		{
				return "Modification file";
		}
}
