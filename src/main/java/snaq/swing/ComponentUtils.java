package snaq.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Helper functions for component and container manipulation.
 */
public final class ComponentUtils {

	private ComponentUtils() {}
	
	/**
	 * Automatically changes the width of the columns in the given table to fit all
	 * headers and the contents currently in the table model.
	 * @param table A JTable.
	 * @param model the model whose contents are measured.
	 */
	public static void autoSizeColumns(JTable table, TableModel model) {
		TableColumnModel columnModel = table.getColumnModel();
		TableCellRenderer renderer = null;
		Component comp = null;

		// Columns are looked up by the model's index, so the column model is assumed to hold the
		// model's columns in the same order.
		for ( int c=0; c<model.getColumnCount(); c++ ) { // for each column
			int maxWidth = 0;
			TableColumn column = columnModel.getColumn(c);
			// If measuring the header fails, maxWidth stays 0 and the column is sized from its
			// cells alone.
			try {
				renderer= column.getHeaderRenderer(); // get the header renderer
				if ( renderer == null ) // use default header renderer if null
					renderer = table.getDefaultRenderer(String.class);
				// Row -1 is passed for the header cell. A column with no header renderer of its
				// own is measured with the table's String renderer.
				comp = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c);
				maxWidth = comp.getPreferredSize().width; // preferred width for header
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
			// add in the width of cells in this column
			for ( int r=0; r<model.getRowCount(); r++ ) {
				// use table's default renderer for this column's class
				comp = table.getDefaultRenderer(model.getColumnClass(c)).getTableCellRendererComponent(table,model.getValueAt(r, c),false,false,r,c);
				// Cells are measured with the table's default renderer for the column class, not
				// with any renderer set on the column itself.
				maxWidth = Math.max(comp.getPreferredSize().width, maxWidth);
			}
			// Only the preferred width is set. The table's resize mode still decides the final
			// width.
			column.setPreferredWidth(maxWidth); // make column wide enough for header or values
		}
	}

	/**
	 * Sets the location of one component relative to another. The factors should
	 * be between 0f and 1f. If either is negative, it will be set to 0. If either
	 * is greater than 1, it will be set to 1. If the container is null, the screen
	 * is assumed to be the parent. <code>centerIn()</code> is a special case of
	 * this method (0.5f for each factor).
	 * @param container The parent component with size constraints.
	 * @param component The component to relocate.
	 * @param xf The fraction of the container's width to set to the x-position.
	 * @param yf The fraction of the container's height to set to the y-position.
	 */
	public static void setRelativeLocation(Container container, Component component, float xf, float yf) {
		// use this container's graphics config
		GraphicsConfiguration conf = component.getGraphicsConfiguration();
		// These are the bounds of the screen the component is on. They are used only when the
		// container is null.
		Rectangle dimensions = conf.getBounds();

		// correct for invalid factors
		if ( xf < 0f ) xf = 0f;
		if ( xf > 1f ) xf = 1f;
		if ( yf < 0f ) yf = 0f;
		if ( yf > 1f ) yf = 1f;

		Dimension windowSize = container!=null? container.getSize() : new Dimension(dimensions.width,dimensions.height);
		Dimension componentSize = component.getSize();
		// This is the free space left for the component. For example, a container 800 wide, a
		// component 200 wide and xf 0.5 give x = loc.x + 300, which centres it. A component larger
		// than the container gives a negative offset.
		int newX = windowSize.width - componentSize.width;
		int newY = windowSize.height - componentSize.height;
		// The offsets are added to the container's own location, so the result is in the same
		// coordinates as that location.
		Point loc = container!=null? container.getLocation() : new Point(dimensions.x,dimensions.y);
		component.setLocation(loc.x + (int)(newX*xf), loc.y + (int)(newY*yf));
	}

	/**
	 * Convenience method for <code>setRelativeLocation(null, component, xf, yf)</code>,
	 * which positions the component relative to its screen.
	 * @param component The component to relocate.
	 * @param xf The fraction of the screen's width to set to the x-position.
	 * @param yf The fraction of the screen's height to set to the y-position.
	 */
	public static void setRelativeLocation(Component component, float xf, float yf) {
		setRelativeLocation(null, component, xf, yf);
	}

	/**
	 * Convenience method for <code>setRelativeLocation(container, frame, 0.5f, 0.5f)</code>.
	 * @param container The parent application component.
	 * @param component The JFrame or JDialog.
	 */
	public static void centerIn(Container container, Component component) {
		setRelativeLocation(container, component, 0.5f, 0.5f);
	}

	/**
	 * Convenience method for <code>centerIn(null, frame)</code>.
	 * @param component The JFrame or JDialog.
	 */
	public static void center(Component component) {
		centerIn(null, component);
	}

	/**
	 * Sets a component's size relative to its parent, or to the screen if the parent is null.
	 * @param parent the parent component, or null for the screen
	 * @param comp the component to resize
	 * @param xf the fraction of the width (must be positive)
	 * @param yf the fraction of the height (must be positive)
	 */
	public static void setRelativeSize(Component parent, Component comp, float xf, float yf) {
		// Zero or negative factors throw. Factors above 1 are allowed and make comp larger than
		// its parent.
		if ( xf <= 0f || yf <= 0f ) throw new IllegalArgumentException("Invalid factor");
		Dimension dimensions = parent!=null ? parent.getSize() : Toolkit.getDefaultToolkit().getScreenSize();
		// For example, a 1280x1024 screen with 0.5f and 0.75f gives 640x768. Fractional pixels are
		// truncated.
		comp.setSize((int)(dimensions.width*xf),(int)(dimensions.height*yf));
	}

	/**
	 * Shows an error dialog with a simplified stack trace.
	 * @param t the Throwable that was caught
	 * @param traceLength number of lines of the trace to show
	 * @param parent the parent container.
	 * @param err the dialog title
	 */
	public static void showException(Throwable t, int traceLength, Container parent, String err) {
		StringBuffer stack = new StringBuffer();
		// The message comes first and shows as "null" when the throwable has none. At most
		// traceLength frames follow.
		stack.append(t.getMessage()); stack.append('\n');
		StackTraceElement[] trace = t.getStackTrace();
		for ( int i=0; i<trace.length && i<traceLength; i++ ) {
			stack.append(trace[i].toString()); stack.append('\n');
		}
		// For example, 30 frames with traceLength 10 show 10 lines and then "... 20 more".
		if ( trace.length > traceLength )
			stack.append("... ").append(Integer.toString(trace.length - traceLength)).append(" more");
		JOptionPane.showMessageDialog(parent, stack.toString(), err, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Recursively sets the enabled property on components in the given container,
	 * setting it on a component's action instead if there is one and actions are
	 * preferred.
	 * @param container the container whose components are changed
	 * @param enabled the enabled state to set
	 * @param preferAction whether to change a component's action instead of the component
	 */
	public static void setEnabledRecursive(Container container, boolean enabled, boolean preferAction) {
		Class[] windows = new Class[]{
			JPanel.class,
			JDialog.class,
			JFrame.class,
		};
		Class[] components = new Class[]{
			AbstractButton.class,
			JComboBox.class,
			JTextField.class
		};
		Component[] comps = container.getComponents();
		for ( int i=0; i<comps.length; i++ ) {
			Class comp = comps[i].getClass();
			// if it's a JComponent
			if ( JComponent.class.isAssignableFrom(comp) ) {
				boolean actionFound = false;
				if ( preferAction ) {
					try {
						for ( int j=0; !actionFound && j<components.length; j++ ) {
							if ( components[j].isAssignableFrom(comp) ) { 
								// getAction is found by reflection. The first of AbstractButton,
								// JComboBox or JTextField that the component matches and that has
								// a non-null action is used.
								Action action = (Action)components[j].getMethod("getAction", null).invoke(comps[i], null);
								if ( action != null ) {
									action.setEnabled(enabled);
									System.out.println((enabled?"Enabled ":"Disabled ")+"action "+action.getValue("Name"));
									actionFound = true;
								}
							}
						}
					}
					catch (Exception e) { e.printStackTrace(); }
				}
				// Without an action, the component's children are changed first and then the
				// component itself.
				if ( !actionFound ) {
					JComponent jcomp = (JComponent)comps[i];
					setEnabledRecursive(jcomp, enabled, preferAction);
					jcomp.setEnabled(enabled);
				}
			}
		}
	}

}
