package snaq.apps.PhotoGallery;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import snaq.swing.model.KeyValueTableModel;

/**
 * Panel which displays system property and value details.
 */
public class SystemPropertiesPanel extends JPanel
{
	protected KeyValueTableModel model;
	private JTable table;
	private JScrollPane scrollPane;
	
	/**
	 * Constructs an instance with the properties table model.
	 */
	public SystemPropertiesPanel(Properties props)
	{
		super();
		// The two strings are the column headers.
		this.model = new KeyValueTableModel(props, "Property", "Value");
		this.initComponents();
	}
	
	/** Component initialization method. */
	private void initComponents()
	{
		this.scrollPane = new JScrollPane();
		this.table = new JTable(this.model);

		this.setLayout(new BorderLayout());
		// This name becomes the tab title in AboutDialog.
		this.setName("System");
		
		// The scroll pane shows the table header and lets the long property list scroll.
		this.scrollPane.setViewportView(this.table);
		this.add(this.scrollPane, BorderLayout.CENTER);
	}
}
