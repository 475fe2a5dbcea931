/*
 * Gives a file chooser one fixed icon for every non-directory file that the supplied filter
 * accepts.
 */
package tools;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

/** 
 * Visual presentation for .dat files in file choosers.
 */
public class FileIconViewForTab extends FileView {

	private FileFilter filter;

	private Icon icon;

	/**
	 * Constructor for the class creation.
	 * 
	 * @param aFilter
	 *            the file filter to be used with .dat files in a file chooser.
	 * @param anIcon
	 *            the icon used to visualize .dat files in a file chooser.
	 */
	public FileIconViewForTab(FileFilter aFilter, Icon anIcon) {
		filter = aFilter;
		icon = anIcon;
	}

	/**
	 * Used to set the icon of .dat files in a file chooser.
	 * 
	 * @param f
	 *            the file object that has to be associated to the icon.
	 */
	public Icon getIcon(File f) {
		// Null for directories and rejected files leaves their icon to the chooser's look and
		// feel. A null filter throws NullPointerException on any non-directory.
		if (!f.isDirectory() && filter.accept(f)) {
			return icon;
		} else {
			return null;
		}
	}

}
