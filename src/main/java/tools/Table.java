/*
 * Internal desktop window that shows row data in a JTable and has four buttons: print, save as a
 * serialized .dat file, export to .txt with an optional metadata file, and export to a database
 * through ImportTable. The constructor stores the rows, column names and column types, wires each
 * button, adds the frame to the desktop pane and shows it, and only then builds the table view.
 * The model flattens currentDoc, a Vector of row chunks, into one list of rows. The save and
 * text-export handlers share currentPath, so each dialog opens where the previous save or export
 * went.
 */
package tools;

import obdenor.BufferedResultSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import evrato.ImportTable;

/**
 * * Table.java
 * * Table form implements
 ***/
public class Table extends JInternalFrame {
  /* class variable declaration */
  private JTable dataTable;
  private boolean isSaved = false;
  /**
   * currentDoc is a Vector whose elements are Vectors of row Vectors; columnType is the column
   * metadata written with the data on save and export, and it may be null.
   */
  private Vector currentDoc, columnType;
  Vector columnNames;
  private ResourceBundle Messages = ResourceBundle.getBundle("Lang/messages");
  /**
   * Lets the anonymous button listeners refer to the frame itself.
   */
  final Table mytable = this;
  /**
   * Starts at the working directory and is replaced by the last chosen save or export target.
   */
  private File currentPath = new File(".");
  /***
   * constructor
   * @param savedDoc contents of table
   * @param columnNames names of columns
   * @param jdp parent of window 
   * @param windowTitle window title
   * @param metadata column type
   * @param currentParent parent of this form
   */
  public Table(Vector savedDoc, Vector columnNames, JDesktopPane jdp,
      String windowTitle, Vector metadata, Component currentParent) {
    setFrameIcon(new ImageIcon("Resources/JTable.gif"));
    columnType = metadata;
    isSaved = true;
    currentDoc = savedDoc;
    this.columnNames = columnNames;
    this.setTitle(windowTitle);
    this.setLocation(200, 0);
    this.setClosable(true);
    this.setMaximizable(true);
    this.setIconifiable(true);
    this.setResizable(true);
    /*bottom part*/
    JPanel panel = new JPanel();
    JButton print = new JButton(Messages.getString("Table.0"), new ImageIcon(
        "Resources/print.gif"));
    JButton save = new JButton(Messages.getString("Table.2"), new ImageIcon(
        "Resources/save.gif"));
    JButton exportToTxt = new JButton(Messages.getString("Table.4"),
        new ImageIcon("Resources/savetxt.gif"));
    JButton exportToDB = new JButton(Messages.getString("Table.6"),
        new ImageIcon("Resources/savedb.gif"));
    panel.add(print);
    panel.add(save);
    panel.add(exportToTxt);
    panel.add(exportToDB);
    // The button bar goes to the south; the scroll pane added later fills the default center area.
    getContentPane().add(panel, BorderLayout.SOUTH);
    //print function
    print.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {//deal with PrinterException
          // dataTable is assigned at the end of the constructor, before any button can be clicked.
          dataTable.print();
        }
        catch (PrinterException e) {
          e.printStackTrace();
          JOptionPane.showMessageDialog(null, e.getMessage(), Messages
              .getString("MainFrame.Error"), JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    //save function
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String tableName = "", tablePath = "";
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(currentPath);
        chooser.addChoosableFileFilter(new TabFilter());
        chooser.setFileView(new FileIconViewForTab(new TabFilter(),
            new ImageIcon("Resources/JTable.gif")));
        int r = chooser.showSaveDialog(null);
        if (r == JFileChooser.APPROVE_OPTION) {
          tablePath = chooser.getSelectedFile().getAbsolutePath();
          tableName = chooser.getSelectedFile().getName();
          try {
            // The suffix check is case-sensitive. For example, choosing /x/sales gives path
            // /x/sales.dat and title sales.dat, while SALES.DAT becomes SALES.DAT.dat.
            if (!tablePath.endsWith(".dat")) {
              tableName = tableName.concat(".dat");
              tablePath = tablePath.concat(".dat");
            }
            File fname = new File(tablePath);
            if (fname.exists()) {
              // A return of 0 is the Yes answer; No, Cancel or closing the dialog returns without
              // writing.
              if (JOptionPane.showConfirmDialog(null, Messages
                  .getString("FileManager.overwrite")) != 0)
                return;
            }
            FileOutputStream fos = new FileOutputStream(tablePath);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // The constructor is handed the open stream, the rows, the names, the column count,
            // savedDoc.size() (which counts row chunks, not rows) and the types.
            new BufferedResultSet(oos, savedDoc, columnNames, columnNames
                .size(), savedDoc.size(), columnType);
            JOptionPane.showMessageDialog(null, Messages.getString("Table.17")
                + tableName, Messages.getString("MainFrame.Information"),
                JOptionPane.INFORMATION_MESSAGE);
            // The title and currentPath follow only a file that was written.
            mytable.setTitle(tableName);
            currentPath = new File(tablePath);
          }
          catch (FileNotFoundException fnfe) {
            JOptionPane.showMessageDialog(null, Messages
                .getString("HtmlHelpOnLine.7"), Messages
                .getString("MainFrame.Information"), JOptionPane.WARNING_MESSAGE);
          }
          catch (IOException ioe) {
            JOptionPane.showMessageDialog(null, "IO Error!", Messages
                .getString("MainFrame.Information"), JOptionPane.ERROR_MESSAGE);
          }
        }
      }
    });
    //save as txt file function
    exportToTxt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        String filename = null;
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(currentPath);
        int r = chooser.showSaveDialog(null);
        if (r == JFileChooser.APPROVE_OPTION) {
          filename = chooser.getSelectedFile().getAbsolutePath();
          FileManager fm = new FileManager();
          if (!filename.endsWith(".txt"))
            filename = filename.concat(".txt");
          if (columnType != null && columnType.size() != 0)
            fm.saveFile(columnType, filename.substring(0, filename.length() - 4)
                + "@metadata" + ".txt");
          if (!filename.endsWith(".txt"))
            filename = filename.concat(".txt");
          fm.saveFile(columnNames, savedDoc, filename);
          // currentPath takes the raw selection, without any added .txt.
          filename = chooser.getSelectedFile().getAbsolutePath();
          currentPath = new File(filename);
        }
      }
    });
    //save to DB function
    exportToDB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        FileManager fm = new FileManager();
        // Both temporary files go to the working directory; if writing the metadata fails, a
        // warning is shown and nothing is exported.
        if (!fm.saveFile(columnType, "temp@metadata.txt")) {
          JOptionPane.showMessageDialog(null, Messages.getString("Table.29"),
              Messages.getString("MainFrame.W"), JOptionPane.WARNING_MESSAGE);
          return;
        }
        fm.saveFile(columnNames, savedDoc, "temp.txt");
        // ImportTable is created before the choice, and both options read the same two temporary
        // files.
        ImportTable it = new ImportTable(currentParent);
        Object[] possibleValues = { Messages.getString("Table.32"),
            Messages.getString("Table.33") };
        Object selectedValue = JOptionPane.showInputDialog(null, Messages
            .getString("Table.34"), Messages.getString("Table.35"),
            JOptionPane.INFORMATION_MESSAGE, null, possibleValues,
            possibleValues[0]);
        if (selectedValue != null) {
          if (selectedValue.equals(Messages.getString("Table.32"))) {
            it.file = "temp.txt";
            it.metafile = "temp@metadata.txt";
            it.importFromTxtDirect();
          }
          else if (selectedValue.equals(Messages
              .getString("Table.33"))) {
            it.file = "temp.txt";
            it.metafile = "temp@metadata.txt";
            it.importCreateFromTxtDirect();
          }
          else
            return;
        }
      }
    });
    // The frame is added and shown before the table exists; the pack at the end of
    // initComponentsForBufferedTable then sizes it to its content.
    jdp.add(mytable);
    setVisible(true);
    initComponentsForBufferedTable();//init GUI
  }
  /*init table and scrollpane*/
  private void initComponentsForBufferedTable() {
    dataTable = new JTable();
    dataTable.setModel(getModelForSavedTable());
    dataTable.setGridColor(Color.BLUE);
    dataTable.doLayout();
    // With auto-resize off, columns keep their widths and the scroll pane scrolls sideways instead
    // of squeezing them.
    dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    JScrollPane scrollpane = new JScrollPane(dataTable);
    scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
    getContentPane().add(scrollpane);
    dataTable.setIntercellSpacing(new Dimension(1, 1));
    pack();
  }
  /**
   * get the model for table
   * @return model for table 
   * */
  public TableModel getModelForSavedTable() {
    // Concatenates every chunk into one row list. For example, chunks [[r1,r2],[r3]] give rows r1,
    // r2, r3, so getRowCount returns 3. The list is built once, so chunks added to currentDoc
    // later do not appear.
    final Vector rows = new Vector();
    final int i = currentDoc.size();
    for (int j = 0; j < i; j++)
      rows.addAll((Vector) currentDoc.get(j));
    return new AbstractTableModel() {
      public int getRowCount() {
        return rows.size();
      }
      public int getColumnCount() {
        // The column count comes from the names, not from the rows, so a row shorter than
        // columnNames fails when its missing cell is read.
        return columnNames.size();
      }
      public String getColumnName(int column) {
        return (String) columnNames.get(column);
      }
      public Object getValueAt(int row, int column) {
        // Every cell must be a String; any other value makes this cast throw a ClassCastException.
        // Cells are not editable, because AbstractTableModel's default is kept.
        return (String) ((Vector) rows.get(row)).get(column);
      }
    };
  }
}
