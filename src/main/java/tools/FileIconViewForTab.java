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
 * Visual presentation for .tab files in file choosers.
 */
public class FileIconViewForTab extends FileView {

	private FileFilter myf;

	private Icon myi;

	/**
	 * Constructor for the class creation.
	 * 
	 * @param myfilter
	 *            the file filter to be used with .tab files in a file chooser.
	 * @param myicon
	 *            the icon used to visualize .tab files in a file chooser.
	 */
	public FileIconViewForTab(FileFilter myfilter, Icon myicon) {
		myf = myfilter;
		myi = myicon;
	}

	/**
	 * Used to set the icon of .tab files in a file chooser.
	 * 
	 * @param f
	 *            the file object that has to be associated to the icon.
	 */
	public Icon getIcon(File f) {
		// Null for directories and rejected files leaves their icon to the chooser's look and
		// feel. A null filter throws NullPointerException on any non-directory.
		if (!f.isDirectory() && myf.accept(f)) {
			return myi;
		} else {
			return null;
		}
	}

}
