/*
 * Tree node that carries, next to its label, an icon string that callers read and replace.
 */
package evrato;

import javax.swing.tree.DefaultMutableTreeNode;

public class IconNode extends DefaultMutableTreeNode {

	private String icon;
	
	public IconNode(String x, String icon) {
		super(x);
		this.icon = icon;
	}
	
	public String getIcon() { 
		return icon;
	}
	
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
