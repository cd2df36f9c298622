package snaq.apps.PhotoGallery;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * Dialog window showing application information.
 * <P>
 * By default the escape key and clicking the close button
 * will close this dialog.
 * <P>
 * A website browser button is provided which, if available and
 * supported by the operating system, launches the default desktop
 * browser to the website specified by {@link GUI}.
 */
public class AboutDialog extends JDialog implements ActionListener
{
	protected GUI	owner;
	
	/**
	 * Component variable declarations.
	 */
	private JButton closeButton,
									websiteButton;
	private JPanel buttonPanel;
	private JTabbedPane tabbedPane;
	
	/**
	 * Constructs an instance with the specified parent and modality.
	 * @param owner parent GUI
	 * @param modal whether this dialog is modal
	 */
	public AboutDialog(GUI owner, boolean modal)
	{
		super(owner, modal);
		this.owner = owner;
		initComponents();
		
		// Register escape key to close dialog.
		KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// The dialog is its own listener, so Escape calls actionPerformed and disposes it.
		this.getRootPane().registerKeyboardAction(this, esc, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		// Add info panels.
		AppInfoPanel appPanel = new AppInfoPanel(owner);
		// JTabbedPane.add(Component) takes the tab title from the component's name, which each
		// panel sets for itself.
		this.tabbedPane.add(appPanel);
		SystemPropertiesPanel sysPanel = new SystemPropertiesPanel(System.getProperties());
		this.tabbedPane.add(sysPanel);
		
		// Pack dialog frame.
		this.pack();
		Dimension d = this.getSize();
		// Width is fixed at 500 after packing, and height is at least 400 but can be taller if the
		// packed content needs it.
		d.width = 500;
		d.height = Math.max(400, d.height);
		this.setSize(d);
	}
	
	/** Component initialization method. */
	private void initComponents()
	{
		this.tabbedPane = new JTabbedPane();
		this.buttonPanel = new JPanel();
		this.websiteButton = new JButton();
		this.closeButton = new JButton();
		
		// Closing from the title bar disposes the dialog, like the Close button and Escape.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		this.setTitle("About");

		this.getContentPane().add(this.tabbedPane, BorderLayout.CENTER);

		this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.buttonPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		this.websiteButton.setMnemonic('W');
		this.websiteButton.setText("Website");
		this.websiteButton.setToolTipText("Launch application website in default browser.");
		this.websiteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				launchWebsite(event);
			}
		});
		this.buttonPanel.add(this.websiteButton);
		this.closeButton.setMnemonic('C');
		this.closeButton.setText("Close");
		this.closeButton.setToolTipText("Closes this dialog.");
		this.closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				close(event);
			}
		});
		this.buttonPanel.add(this.closeButton);
		this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Handles website button click event.
	 * @param evt event object
	 */
	private void launchWebsite(ActionEvent evt)
	{
		try
		{
			// Any failure to open the browser, including an unsupported desktop, ends in an error
			// message rather than an exception.
			snaq.desktop.WebBrowser.open(owner.website);
		}
		catch(Exception ex)
		{
			String msg = "Error launching website " + owner.website;
			JOptionPane.showMessageDialog(owner, msg, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Handles close button click event.
	 * @param evt event object
	 */
	private void close(ActionEvent evt)
	{
		this.dispose();
	}
	
	/**
	 * Closes this dialog.
	 * <BR>This method is provided for external components to trigger
	 * the close behaviour of this form.  It essentially provides an external
	 * action for this window.
	 * @param e action event to be processed
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The event is not used by close, so null is passed.
		this.close(null);
	}
}
