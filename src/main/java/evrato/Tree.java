/*
 * Shows the server's databases as a JTree in an internal frame docked at the left of the MainFrame
 * split pane, and turns double-clicks on nodes into SQL sent through the parent's currentAccess.
 * updateTree rebuilds the whole tree from SHOW DATABASES and, while the parent's
 * showImmediatelyRelations flag is set, hangs the SHOW TABLES result under the node named by
 * currentDB. exploreDb either opens a double-clicked table as a Table frame or, for a database,
 * clears every table list and fills that database's node. The double-click listener links the two
 * through shared MainFrame state: currentDB, currentQuery, treeFlag and showImmediatelyRelations.
 */
package evrato;

import obdenor.BufferedResultSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import tools.Table;

/**
 * Dbms tree internal frame.
 * 
 */
public class Tree extends JInternalFrame {
	private JTree tree;

	private JPanel treePanel;

	private IconNode root;

	final MainFrame currentParent;

	private String temp;

	/**
	 * Tree constructor.
	 * 
	 * @param ancestor
	 *            the parent MainFrame.
	 */
	public Tree(Component ancestor) {
		super("Dbms tree");
		setSize(200, 350);
		setLocation(0, 0);
		setFrameIcon(new ImageIcon("Resources/root.gif"));
		currentParent = (MainFrame) ancestor;
	}

	/**
	 * Updates the tree.
	 */
	public void updateTree() {

		String str = "";
		BufferedResultSet rs2 = currentParent.currentAccess.executeQuery("SHOW DATABASES");

		int j = 0;
		try {
			// Each name is the first cell of a row in the first element of rs2.doc. The loop has
			// no bound and ends when Vector.get throws ArrayIndexOutOfBoundsException past the
			// last row, so the tree is built inside that catch. A null result set throws
			// NullPointerException here instead, which the last catch swallows, so nothing is
			// built.
			while (true) {

				str = str.concat((String) ((Vector) ((Vector) rs2.doc.get(0))
						.get(j)).get(0));

				str = str.concat("\0");
				j++;
			}

		} catch (ArrayIndexOutOfBoundsException e) {

			treePanel = new JPanel();

			// Create a default node , set the user name
			root = new IconNode(currentParent.currentAccess.getConnectionData()
					.getUsername()
					+ "@MySQL", "Resources/root.gif");

			// The names are joined with NUL, which no name can hold, and split again on it, giving
			// one child node per name in result order.
			StringTokenizer st = new StringTokenizer(str, "\0");
			while (st.hasMoreTokens()) {
				root.add(new IconNode(st.nextToken(), "Resources/node.gif"));
			}

			tree = new JTree(root);
			tree.setDragEnabled(true);
			tree.setCellRenderer(new TreeIcon());

			// Builds a mouse listener for changes on the tree.
			MouseListener doubleClickListener = new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					if (e.getClickCount() == 2) {
						currentParent.currentQuery = null;
						exploreDb(e);

						// Used to update the description panel of the tables on
						// creating a new connection.
						currentParent.showImmediatelyRelations = true;
					}
				}
			};
			tree.addMouseListener(doubleClickListener);

			treePanel.add(tree, BorderLayout.CENTER);

			JScrollPane jsp = new JScrollPane(treePanel);
			jsp.setVisible(false);
			getContentPane().add(jsp, BorderLayout.CENTER);
			jsp.setVisible(true);
			setClosable(true);
			setMaximizable(true);
			setIconifiable(true);
			setResizable(true);

			// Add the tree to the main frame.
			currentParent.mainSplit.setLeftComponent(this);
			currentParent.mainSplit.setDividerLocation(200);

			show();

			// Only when the flag is set, the tables of the current database
			// are added to the tree and its node is expanded.
			if (currentParent.showImmediatelyRelations) {
				rs2 = null;
				str = "";
				try {
					rs2 = currentParent.currentAccess
							.executeQuery("SHOW TABLES");

					j = 0;

					try {
						while (true) {

							str = str.concat((String) ((Vector) ((Vector) rs2.doc
									.get(0)).get(j)).get(0));

							str = str.concat("\0");
							j++;
						}

					} catch (ArrayIndexOutOfBoundsException aioobe) {
					}
				} catch (NullPointerException e1) {
				}

				IconNode dmtn = root;
				st = new StringTokenizer(str, "\0");
				int i = 0;

				// Preorder search for the node named currentDB, with i counting steps from the
				// root at 0. With databases a, b, c and currentDB b, i ends at 2, the row of b. If
				// no name matches, dmtn ends null and no tables are added. If currentDB is null,
				// the search is skipped: dmtn stays root and i stays 0, so any tables go under the
				// root.
				if (currentParent.currentDB != null) {
					if (dmtn != null) {
						do {
							if (dmtn.toString().equals(currentParent.currentDB))
								break;
							dmtn = (IconNode) dmtn.getNextNode();
							i++;
						} while (dmtn != null);
					}
				}

				// Add the tables only if the current database node was found.
				while (st.hasMoreTokens() && ((temp = st.nextToken()) != null)
						&& (dmtn != null))
					dmtn.add(new IconNode(temp, "Resources/JTable.gif"));

				// The flag is cleared after expanding, so later rebuilds show databases only until
				// another double-click sets it again.
				tree.expandRow(i);

				currentParent.showImmediatelyRelations = false;
			}

		} catch (NullPointerException npe) {
		}
	}

	/**
	 * Handles a double-click on a tree node: opens the selected table or lists
	 * the tables of the selected database.
	 */
	public void exploreDb(MouseEvent e) {
		int selRow = tree.getRowForLocation(e.getX(), e.getY());
		TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());

		if (selRow != -1) {
			// If a connection is active with 'accessDone' set to true
			// and the double-click was done on the _tables_ subtree
			// database exists , so
			// 1. Get selected table
			// 2. Make a query on that
			// 3. Build the real table.
			if (currentParent.accessDone) {

				currentParent.treeFlag = true;
				if (!currentParent.currentAccess.executeUpdein("USE "
						+ selPath.getLastPathComponent().toString(), false)) {

					BufferedResultSet prs = currentParent.currentAccess
							.executeQuery("SELECT * FROM "
									+ selPath.getLastPathComponent().toString());
					if (prs == null)
						return;

					currentParent.tab = new Table(prs.doc, prs.columnNames,
							currentParent.frameDesktop, selPath
									.getLastPathComponent().toString(),
							prs.columnType, currentParent);

					currentParent.currentQuery = "SELECT * FROM "
							+ selPath.getLastPathComponent().toString();
					currentParent.treeFlag = false;

					return;

				}

			}

			else {
				JOptionPane.showMessageDialog(null, "Not logged in!", "Info",
						JOptionPane.WARNING_MESSAGE);
				return;
			}

			System.gc();

			String str = "";

			BufferedResultSet rs2 = currentParent.currentAccess.executeQuery("SHOW TABLES");

			int j = 0;

			try {
				while (true) {

					str = str.concat((String) ((Vector) ((Vector) rs2.doc
							.get(0)).get(j)).get(0));

					str = str.concat("\0");
					j++;
				}

			} catch (ArrayIndexOutOfBoundsException e1) {
			}

			IconNode dmtn = root;

			StringTokenizer st = new StringTokenizer(str, "\0");

			int i = 1;

			// Walks every node in preorder with the root at i = 1. Each later node has row i-1
			// collapsed and its children removed, so all table lists vanish while the databases
			// stay. Children are removed before getNextNode, so the walk steps on to the next
			// database.
			while (dmtn != null) {
				if (i != 1) {
					tree.collapseRow(i - 1);
					dmtn.removeAllChildren();
				}
				dmtn = (IconNode) dmtn.getNextNode();
				i++;
			}

			dmtn = root;
			tree.collapseRow(i);

			// Finds the clicked name again counting from 1 at the root, so i-1 is its row:
			// databases a, b, c and a click on b give i = 3 and expandRow(2). The search expects
			// that name to be in the tree.
			i = 1;
			while (!dmtn.toString().equals(
					selPath.getLastPathComponent().toString())) {
				dmtn = (IconNode) dmtn.getNextNode();
				i++;
			}

			while (st.hasMoreTokens())
				dmtn.add(new IconNode(st.nextToken(), "Resources/JTable.gif"));

			tree.expandRow(i - 1);

			currentParent.currentDB = selPath.getLastPathComponent().toString();
		}
	}
}
