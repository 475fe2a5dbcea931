/*
 * Splits either a JDBC result set or a block of text into pages of a fixed number of lines, stored
 * in doc as a Vector of page Vectors, and records the line and page counts in public fields. Each
 * call first resets those fields, so its results replace those of the previous call; page and row
 * serve as working buffers while a page or row is built.
 */
package tools;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * OrderedData
 * Used to order a result set in a Vector of Vector (doc), each of which is defined as a page(page).
 * <p>
 */

public class OrderedData
{
    private double nt;
    public int numberOfTuples = 0;
    public int numPages = 0;
    private Vector row = new Vector();
    public Vector page = new Vector();
    public Vector doc = new Vector();

    private String cell;


    /**
     * Reorder the ResultSet rs in pages of linesForPage lines.
     */
    public int reorderForStreaming(ResultSet rs, int linesForPage, int numberOfColumns)
    {
        numberOfTuples = 0;
        numPages = 0;
        row = new Vector();
        page = new Vector();
        doc = new Vector();
        try {
            // beforeFirst and last need a scrollable result set; otherwise the SQLException is
            // caught and the page count reached so far is returned, 0 if counting failed.
            rs.beforeFirst();
            rs.last();
            nt = rs.getRow();
            rs.beforeFirst();
            // Pages are rounded up: 25 rows at 10 per page give 3 pages, the last holding 5 rows.
            numPages = (int) Math.ceil(nt / linesForPage);

            // Fill the global vector doc with pages(vector of vector) of linesForPage tuples.
            numberOfTuples = (int) nt;
            doc = new Vector(numPages);

            rs.beforeFirst();
            for (int k = 0; k < numPages; k++) {
                for (int n = 0; n < linesForPage; n++) {
                    if (rs.next()) {
                        for (int l = 1; l <= numberOfColumns; l++) {
                            // Columns are read 1-based, and SQL NULL is stored as an empty string.
                            if ((cell = rs.getString(l)) != null)
                                row.add(cell);
                            else
                                row.add("");
                        }
                        page.add(row);
                        row = new Vector(0);
                    } else {
                        break;
                    }

                }
                doc.add(page);
                page = new Vector(0);
            }

        } catch (SQLException sqle2) {
            return numPages;
        }
        return numPages;
    }

    public int reorderForStreaming(String text, int linesForPage)
    {
        Pattern p;
        p = Pattern.compile("\n");
        String[] strvec = p.split(text);
        int i = 0;

        numPages = 0;
        doc = new Vector();
        page = new Vector();
        numberOfTuples = 0;
        nt = 0;
        // count the lines until the index runs out of the array
        try {
            // Counts the split lines by indexing until the array runs out, leaving nt equal to its
            // length, so the paging runs inside the catch; Pattern.split drops trailing empty
            // strings, so a final newline adds no line.
            while (true) {
                String fix = strvec[i];
                nt++;
                i++;
            }
        } catch (ArrayIndexOutOfBoundsException aioobe) {

            numberOfTuples = (int) nt;
            numPages = (int) Math.ceil(nt / linesForPage);
            doc = new Vector(numPages);
            int n, l;
            l = 0;
            try {
                for (i = 0; i < numPages; i++) {
                    n = 0;
                    while (n < linesForPage) {
                        page.add(strvec[l]);
                        n++;
                        l++;
                    }
                    doc.add(page);
                    page = new Vector();

                }
            } catch (ArrayIndexOutOfBoundsException aioobe2) {
                doc.add(page);
                return numPages;
            }
        }
        return numPages;


    }

}
