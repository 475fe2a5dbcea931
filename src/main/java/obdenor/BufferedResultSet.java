/*
 * Copies a JDBC result set into vectors, with rows arranged by OrderedData plus column names and
 * SQL type names, and saves or loads them on object streams. The stream holds cn, tn, doc,
 * columnNames and columnType in that order, and each write or read closes the stream it was given.
 * The constructor that is used decides whether data is only buffered, buffered and written,
 * written from saved vectors, or read back.
 */
package obdenor;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

import tools.OrderedData;

/**
 * Encapsulates initial result set of queries
 * 
 *
 */
public class BufferedResultSet implements Serializable
{
	public Vector doc;
	public Vector columnNames;
	public Vector columnType;
	private OrderedData od; 
	private ResultSet rs;
	private ObjectOutputStream oos;
	private ObjectInputStream ois;
	private String fileName;
	/**
	 * Column count; tn is the row count taken from OrderedData.
	 */
	public int cn;
	public int tn;
	private boolean isSaved = false;

	/*Writing*/
	public BufferedResultSet (ResultSet resultSet, ObjectOutputStream oos) throws IOException
	{
		this.rs = resultSet;
		this.oos = oos;
		try {
			ResultSetMetaData rsmd=rs.getMetaData();
			
			this.cn = rsmd.getColumnCount();
			columnType = new Vector();
		
			for(int i=1; i<cn+1; i++) {
				 columnType.add(rsmd.getColumnTypeName(i));
				 System.out.println(columnType.get(i-1));
			}
			
			// Called only after columnType is filled, because write serializes it along with the
			// rows.
			write();
		}
		catch (SQLException sqle) 
		{
			JOptionPane.showMessageDialog(null, "Error in table writing!", "Info", JOptionPane.ERROR_MESSAGE );
			sqle.printStackTrace();
		}
	}
	
	
	/*Writing*/
	public BufferedResultSet (ResultSet resultSet)
	{
		
		rs = resultSet;
		columnType = new Vector();
		
		try {
			ResultSetMetaData rsmd=rs.getMetaData();
			cn = rsmd.getColumnCount();
			for(int i=1; i< cn+1; i++) {
				 columnType.add(rsmd.getColumnTypeName(i));
			}
			setData();
			// tn comes from the OrderedData that setData has just built.
			tn = od.numberOfTuples;
		}
		catch (SQLException sqle) 
		{
			JOptionPane.showMessageDialog(null, "Error in table writing!", "Info", JOptionPane.ERROR_MESSAGE );
			sqle.printStackTrace();
		}
		
		
	}
	
	/*Reading*/
	public BufferedResultSet (String fileName, ObjectInputStream ois)
	{
		this.fileName = fileName;
		this.ois = ois;
		// The stream is read and closed during construction; on failure only a dialog is shown,
		// and the fields stay null.
		read();
	}
	
	public BufferedResultSet(ObjectOutputStream oos, Vector savedDoc, Vector columnNames, int cn, int tn, Vector columnTypeList)
	{
		doc = savedDoc;
		columnType = columnTypeList;
		this.columnNames = columnNames;
		this.oos = oos;
		this.cn = cn;
		this.tn = tn;
		
		// No ResultSet exists on this path, so writeObject must skip rewinding one.
		isSaved = true;
		
		try {
			writeObject(oos);
		} 
		catch (IOException ioe)
		{
			JOptionPane.showMessageDialog(null, "Error in table writing!", "Info", JOptionPane.ERROR_MESSAGE );
		}
	}
	
	public void write ()
	{
		try
		{
			// beforeFirst needs a scrollable result set; on a forward-only one it throws
			// SQLException, which ends in the error dialog.
			rs.beforeFirst();
			od = new OrderedData();
			od.reorderForStreaming(rs, 'A', cn);
			tn = od.numberOfTuples;
		
			doc = od.doc;
		
			columnNames = new Vector();
		
			for(int column=0;column<cn;column++)
			{
				columnNames.add(rs.getMetaData().getColumnName(column+1));
			}
		
			// Rewound again so later readers of rs start from the first row.
			rs.beforeFirst();
			writeObject(oos);
		} 
		catch (SQLException sqle2) 
		{
			JOptionPane.showMessageDialog(null, "Error in table writing!", "Info", JOptionPane.ERROR_MESSAGE );
			sqle2.printStackTrace();
		} 
		catch (IOException ioe) 
		{
			JOptionPane.showMessageDialog(null, "Error in table writing!", "Info", JOptionPane.ERROR_MESSAGE );
			ioe.printStackTrace();
		}
	}
	
	public void setData ()
	{
		try 
		{
			rs.beforeFirst();
			
			od = new OrderedData();
			od.reorderForStreaming(rs, 'A', cn);
					
			doc = od.doc;
					
			columnNames = new Vector();
					
			for(int column=0; column<cn; column++)
				columnNames.add(rs.getMetaData().getColumnName(column+1));
					
			rs.beforeFirst();
			
		} catch (SQLException sqle2) {
					
			JOptionPane.showMessageDialog(null, "Error in table writing!", "Info", JOptionPane.ERROR_MESSAGE );
			sqle2.printStackTrace();
		}
	}
	
	public void read ()
	{
		try
		{
			readObject(ois);
		}
		catch (Exception ioe)
		{
			JOptionPane.showMessageDialog(null, "Table reading failed!", "Info", JOptionPane.ERROR_MESSAGE );
			ioe.printStackTrace();
		} 
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		if(!isSaved)
		{
			try 
			{
				rs.beforeFirst();
		
				// Only the two counts are written inside this branch; the vectors follow below for
				// both branches.
				out.writeInt(cn);
				out.writeInt(tn);
			} 
			catch (SQLException sqle) 
			{
				JOptionPane.showMessageDialog(null, "Table saving failed", "Info", JOptionPane.ERROR_MESSAGE );
				return;
			}
		}
		else
		{
			out.writeInt(cn);
			out.writeInt(tn);
		}
		
		out.writeObject(doc);
		out.writeObject(columnNames);
		out.writeObject(columnType);
		// Closing the stream here means each stream holds one table.
		out.close();
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
	{
		this.cn = in.readInt();
		this.tn = in.readInt();
		
		this.doc = (Vector) in.readObject();
		this.columnNames = (Vector) in.readObject();
		
		// Older files may end before the column types
		try 
		{
			// After an EOFException, columnType stays null, so code that reads the type list must
			// allow for it.
			this.columnType = (Vector) in.readObject();
		}
		catch(EOFException eof) 
		{
			this.columnType = null;
		}
		
		in.close();
	}

}
