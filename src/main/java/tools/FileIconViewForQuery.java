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
 * Visual presentation for .sql files in file choosers.
 */
public class FileIconViewForQuery extends FileView {

	private FileFilter myf;

	private Icon myi;

	/**
	 * Constructor for the class creation.
	 * 
	 * @param myfilter
	 *            the file filter to be used with .sql files in a file chooser.
	 * @param myicon
	 *            the icon used to visualize .sql files in a file chooser.
	 */
	public FileIconViewForQuery(FileFilter myfilter, Icon myicon) {
		myf = myfilter;
		myi = myicon;
	}

	/**
	 * Used to set the icon of .sql files in a file chooser.
	 * 
	 * @param f
	 *            the file object that has to be associated to the icon.
	 */
	public Icon getIcon(File f) {
		// Directories and files the filter rejects get null, so the chooser falls back to its own
		// icon. A null filter throws NullPointerException for any non-directory.
		if (!f.isDirectory() && myf.accept(f)) {
			return myi;
		} else {
			return null;
		}
	}

}
