package snaq.apps.PhotoGallery;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Panel displaying information about this application, including the
 * version number and basic information about the app's purpose.
 */
public class AppInfoPanel extends JPanel
{
	protected GUI owner;
	
	// Components 
	private JLabel 	nameLabel,
										copyrightLabel,
										descriptionLabel;
	private JPanel headerPanel;
	
	/**
	 * Constructs a default instance.
	 * @param owner parent GUI
	 */
	public AppInfoPanel(GUI owner)
	{
		this.owner = owner;
		// The owner must already be set here, since initComponents reads its fields; a null owner
		// throws NullPointerException there.
		this.initComponents();
	}
	
	/** Component initialization method. */
	private void initComponents()
	{
		this.headerPanel = new JPanel();
		this.nameLabel = new JLabel();
		this.copyrightLabel = new JLabel();
		this.descriptionLabel = new JLabel();
		
		this.setLayout(new BorderLayout(5, 5));
		this.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		// JTabbedPane.add(Component) uses this name as the tab title.
		this.setName("Application");
		
		// Two rows with a zero column count, so each of the two labels gets its own row.
		this.headerPanel.setLayout(new GridLayout(2, 0, 5, 5));
		this.nameLabel.setText("<html><b>" + owner.appName + " " + owner.version + "</b></html>");
		this.headerPanel.add(this.nameLabel);
		this.copyrightLabel.setText("<html><b>" + owner.copyright + "</b></html>");
		this.headerPanel.add(this.copyrightLabel);
		this.add(this.headerPanel, BorderLayout.NORTH);
		
		this.descriptionLabel.setText("<html>\nPhotoGallery Generator is an application for generating simple single-page\nHTML photo galleries from a folder containing multiple images. It can generate\nthumbnail versions of those images, and also create the HTML file to display\nthem, using a user-supplied HTML template and an optional file containing\ncaptions to display alongside each entry.\n</html>");
		// Keeps the text at the top when the dialog makes the centre area taller than the text.
		this.descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
		this.add(this.descriptionLabel, BorderLayout.CENTER);
	}
}
