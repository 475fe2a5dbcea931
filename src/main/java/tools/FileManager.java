/*
 * Reads and writes text files for the application, using Swing dialogs for errors and overwrite
 * questions. readFile loads a file into the public text field and reports failure with true. The
 * three saveFile overloads write plain text, tab-separated table data, or one line per metadata
 * string, and report success with true. copy duplicates a text file, optionally without its first
 * line. Each writer opens its file with FileWriter, which creates or truncates it.
 */
package tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Class to manage operations related to files.
 */
public class FileManager {

	// File not found
	private boolean fnf = false;

	// The content of the accessed file with readFile()
	public String text;

	private ResourceBundle Messages = ResourceBundle
			.getBundle("Lang/messages");

	/**
	 * Constructor of the object manager.
	 */
	public FileManager() {
	}

	/**
	 * Reads the 'filename' file.
	 * 
	 * @return true if the file could not be found or read , else false.
	 */
	public boolean readFile(String filename) {
		String content = "";
		BufferedReader br = null;
		String line = null;

		// Reset on each call so that a failure from an earlier read does not carry into this
		// result.
		fnf = false;

		try {
			br = new BufferedReader(new FileReader(filename));

			// Each line is followed by a newline and a space, so lines "a" and "b" give "a\n b\n
			// ". text changes only on success and keeps its old value after a failure.
			while ((line = br.readLine()) != null) {
				content = content.concat(line);
				content = content.concat("\n ");
			}

			// The whole content becomes the text.
			text = content;
		} catch (FileNotFoundException fnfe) {
			JOptionPane.showMessageDialog(null, "File '" + filename
					+ Messages.getString("MainFrame.notpresent"), Messages
					.getString("MainFrame.Error"), JOptionPane.ERROR_MESSAGE);
			fnf = true;
			return fnf;
		}

		catch (IOException ioe) {
			ioe.printStackTrace();
			JOptionPane.showMessageDialog(null, Messages
					.getString("FileManager.6"), Messages
					.getString("MainFrame.Error"), JOptionPane.ERROR_MESSAGE);
			fnf = true;
			return fnf;
		}

		finally {
			// Also runs after the early returns in the catch blocks, so the reader is closed on
			// every path that opened it.
			if (br != null) {
				try {
					br.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		
		return fnf;
	}

	/**
	 * Saves the 'text' content in the 'name' file.
	 * 
	 * @param text
	 *            the text panel.
	 * @param name
	 *            the name of the file to save.
	 * @return true if no errors occurred , else false.
	 */
	public boolean saveFile(String text, String name) {
		File fname = new File(name);

		if (fname.exists()) {
			// Any answer other than Yes, including No, Cancel or closing the dialog, returns false
			// without touching the file.
			if (JOptionPane
					.showConfirmDialog(null, Messages
							.getString("FileManager.overwrite")) != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		PrintWriter out = null;
		try {
			out = new PrintWriter(new BufferedWriter(new FileWriter(name)));
			out.println(text);

			if (out != null) {
				// Send all buffered data to the stream.
				out.flush();
				// Free the output stream.
				out.close();
			}

			// PrintWriter keeps write errors to itself, so they are read back here.
			return !out.checkError();
		} catch (IOException ioe) {
			return false;
		}
	}

	/**
	 * Saves the table content in the 'name' file.
	 * 
	 * @param cnames
	 *            the column names written as header.
	 * @param savedDoc
	 *            the record items to write.
	 * @param name
	 *            file name.
	 * @return true if no errors occurred , else false.
	 */
	public boolean saveFile(Vector cnames, Vector savedDoc, String name) {

		File fname = new File(name);

		if (fname.exists()) {
			if (JOptionPane
					.showConfirmDialog(null, Messages
							.getString("FileManager.overwrite")) != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		PrintWriter out = null;
		try {
			out = new PrintWriter(new BufferedWriter(new FileWriter(name)));
			String tmp = "";
			int columnCount = cnames.size();
			for (int i = 0; i < columnCount; i++){
				tmp = tmp.concat(((String)cnames.get(i)) + "\t");
			}

			out.println(tmp);

			// Fill the 'name' file with the table data
			tmp = "";

			// savedDoc holds vectors of rows, and each row is a vector of String cells. Only the
			// first columnCount cells are written, each followed by a tab. With columns id and
			// name and one group holding rows 1,x and 2,y, the lines are "id\tname\t", "1\tx\t"
			// and "2\ty\t". A row shorter than the header throws ArrayIndexOutOfBoundsException,
			// which is not caught here.
			for (int i = 0; i < savedDoc.size(); i++)
				for (int j = 0; j < ((Vector) savedDoc.get(i)).size(); j++) {
					for (int k = 0; k < columnCount; k++)
						tmp = tmp
								.concat(((String) ((Vector) ((Vector) savedDoc
										.get(i)).get(j)).get(k)) + "\t");
					out.println(tmp);
					tmp = "";
				}

			if (out != null) {
				// Send all buffered data to the stream.
				out.flush();
				// Free the output stream.
				out.close();
			}
			return !out.checkError();
		} catch (IOException ioe) {
			return false;
		}
	}

	/**
	 * Copies the 'source' plain text file in the 'destination' plain text file.
	 * 
	 * @param source
	 *            the source file.
	 * @param destination
	 *            the destination file.
	 * @param noFirstLine
	 *            if true the first line of the source file is not copied.
	 * @return true if no errors occurred , else false.
	 */
	public boolean copy(String source, String destination, boolean noFirstLine) {
		String line;

		PrintWriter out = null;
		BufferedReader br = null;

		try {
			// The destination is opened before the source, so a missing source still leaves an
			// empty destination and returns false. No overwrite question is asked.
			out = new PrintWriter(new BufferedWriter(new FileWriter(destination)));
			br = new BufferedReader(new FileReader(source));
			int i = 0;
			while ((line = br.readLine()) != null) {
				if ((i == 0) && noFirstLine);
				else {
					out.print(line);
					out.print('\n');
				}
				i++;
			}

			if (out != null) {
				// Send all buffered data to the stream.
				out.flush();
				// Free the output stream.
				out.close();
			}

			return true;

		} catch (IOException ioe) {
			return false;
		} finally {
			// Both files are closed on every path, also when the source is missing or a read fails.
			if (out != null)
				out.close();
			if (br != null) {
				try {
					br.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}

	}

	/**
	 * Saves the vector content in the 'name' file.
	 * 
	 * @param metadata
	 *            the vector that has to be stored.
	 * @param name
	 *            the name of the file to save.
	 * @return true if no errors occurred , else false.
	 */
	public boolean saveFile(Vector metadata, String name) {

		File fname = new File(name);

		if (fname.exists()) {
			if (JOptionPane
					.showConfirmDialog(null, Messages
							.getString("FileManager.overwrite")) != JOptionPane.YES_OPTION) {
				return false;
			}
		}

		PrintWriter out = null;
		try {
			// The writer is opened before the null check, so a null metadata still creates or
			// empties the file and then returns false.
			out = new PrintWriter(new BufferedWriter(new FileWriter(name)));
			// A vector to write to the file metadata of
			// the chosen table.
			if (metadata == null) {
				out.close();
				return false;
			}
			int size = metadata.size();
			for (int i = 0; i < size; i++)
				out.println((String) metadata.get(i));

			if (out != null) {
				// Send all buffered data to the stream.
				out.flush();
				// Free the output stream.
				out.close();
			}

			// PrintWriter keeps write errors to itself, so they are read back here.
			return !out.checkError();
		} catch (IOException ioe) {
			return false;
		}
	}
}
