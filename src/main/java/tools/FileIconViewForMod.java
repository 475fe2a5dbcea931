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
 * Visual presentation for .mod files in file choosers.
 */
public class FileIconViewForMod extends FileView {

	private FileFilter filter;

	private Icon icon;

	/**
	 * Constructor for the class creation.
	 * 
	 * @param aFilter
	 *            the file filter to be used with .mod files in a file chooser.
	 * @param anIcon
	 *            the icon used to visualize .mod files in a file chooser.
	 */
	public FileIconViewForMod(FileFilter aFilter, Icon anIcon) {
		filter = aFilter;
		icon = anIcon;
	}

	/**
	 * Used to set the icon of .mod files in a file chooser.
	 * 
	 * @param f
	 *            the file object that has to be associated to the icon.
	 */
	public Icon getIcon(File f) {
		// Returning null for directories and other files lets the chooser use its look-and-feel
		// icon. A null filter throws NullPointerException here for any non-directory.
		if (!f.isDirectory() && filter.accept(f)) {
			return icon;
		} else {
			return null;
		}
	}

}
