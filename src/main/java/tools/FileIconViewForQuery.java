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
 * Visual presentation for .qry files in file choosers.
 */
public class FileIconViewForQuery extends FileView {

	private FileFilter filter;

	private Icon icon;

	/**
	 * Constructor for the class creation.
	 * 
	 * @param aFilter
	 *            the file filter to be used with .qry files in a file chooser.
	 * @param anIcon
	 *            the icon used to visualize .qry files in a file chooser.
	 */
	public FileIconViewForQuery(FileFilter aFilter, Icon anIcon) {
		filter = aFilter;
		icon = anIcon;
	}

	/**
	 * Used to set the icon of .qry files in a file chooser.
	 * 
	 * @param f
	 *            the file object that has to be associated to the icon.
	 */
	public Icon getIcon(File f) {
		// Directories and files the filter rejects get null, so the chooser falls back to its own
		// icon. A null filter throws NullPointerException for any non-directory.
		if (!f.isDirectory() && filter.accept(f)) {
			return icon;
		} else {
			return null;
		}
	}

}
