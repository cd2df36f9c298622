/*
 * Builds a Swing form that collects folders, file paths and image options. When Generate is
 * pressed and the input validates, it runs a background task that resizes the source images, makes
 * thumbnails and writes an HTML gallery page. The constructor walks the component tree so that
 * every button and checkbox in the frame reports to one actionPerformed dispatcher, and every text
 * field selects its whole text on focus. The validate methods fill the shared File fields and the
 * error list, and GalleryWorker reads those fields along with a snapshot of the form taken when it
 * is constructed. While the worker runs, the form is disabled and resizer events advance the
 * progress bar; done() then reports the result, re-enables the form and, after a successful run,
 * resets it.
 */
package snaq.apps.PhotoGallery;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import snaq.swing.BackgroundTask;
import snaq.swing.ComponentUtils;
import snaq.swing.FieldVerifier;
import snaq.swing.FileFilters;
import snaq.util.ImageFormat;
import snaq.util.OutputFormat;
import snaq.graphics.ImageResizer;

/**
 * Simple form/GUI for generating an HTML photo gallery.
 */
public final class GUI extends JFrame implements ActionListener, ChangeListener, FocusListener
{
	// Info about the application
	final String appName = "PhotoGallery Generator";
	final String version = "v2.1.2";
	final String copyright = "Copyright \u00a9 2004 Jordan Sample";
	final String website = "http://www.gallery-tools.example";

	/**
	 * Paths shared by the browse handlers, the validate methods and GalleryWorker. For each
	 * selected section, validation rebuilds them from the text fields, so at Generate time the
	 * fields win over whatever a browse dialog stored.
	 */
	private File sourceFolder, resizedFolder, thumbsFolder;
	private File templateFile, captionFile, outputFile;
	/**
	 * Chooser for the source folder, created on the first browse and then reused so it reopens
	 * where it was left. Its selected file is the starting folder for every other chooser.
	 */
	private JFileChooser fileChooser;
	/**
	 * Raw map of lazily built choosers under the keys "resized", "thumbs", "page", "caption" and
	 * "output", so each lookup is cast back to JFileChooser. It is emptied when a new source
	 * folder is picked, so recreated choosers start from that folder.
	 */
	private HashMap choosers = new HashMap();
	/**
	 * Messages added by validateInput and its helpers. The list is cleared at the start of every
	 * validation and shown by generate as one line per message.
	 */
	private ArrayList<String> errors = new ArrayList<String>();
	private boolean busy = false;

	/** Creates new form GUI */
	public GUI()
	{
		// The components must exist before the two listener walks, because each walk only sees
		// children that are present at the time of the call.
		initComponents();
		addActionListeners(this, this);
		addFocusListeners(this, this);

		// Centre application and turn on visibility.
		ComponentUtils.setRelativeLocation(this, 0.5f, 0.33333334f);
		// Sets the defaults and applies the enable and disable rules before the frame is shown,
		// which also replaces the placeholder percent labels with the real slider values.
		resetForm(null);
		setVisible(true);
	}

	/**
	 * Depth-first walk: each AbstractButton (push buttons, checkboxes and radio buttons) gets the
	 * listener and every other container is searched in turn. A button's own children are not
	 * visited, and components added after this call are not wired.
	 */
	private void addActionListeners(java.awt.Container c, ActionListener al)
	{
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof AbstractButton)
				((AbstractButton)cs[i]).addActionListener(al);
			else if (java.awt.Container.class.isAssignableFrom(cs[i].getClass()))
				addActionListeners((Container)cs[i], al);
	}

	/**
	 * Same walk for text fields, so JFormattedTextFields are included, and so is the spinner's
	 * editor field because JSpinner is itself a container.
	 */
	private void addFocusListeners(java.awt.Container c, FocusListener fl)
	{
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++)
			if (cs[i] instanceof JTextField)
				((JTextField)cs[i]).addFocusListener(fl);
			else if (java.awt.Container.class.isAssignableFrom(cs[i].getClass()))
				addFocusListeners((Container)cs[i], fl);
	}

	/**
	 * The title label and the Exit button stay usable, so the application can still be quit while
	 * the worker runs; the worker turns the status label back on separately.
	 */
	private void disableForm()
	{
		ComponentUtils.setEnabledRecursive(this, false, false);
		titleLabel.setEnabled(true);
		exitButton.setEnabled(true);
	}

	/**
	 * After enabling everything, the HTML, resize and thumbnail rules are reapplied for which
	 * controls should stay off.
	 */
	private void enableForm()
	{
		ComponentUtils.setEnabledRecursive(this, true, false);
		ComponentUtils.setEnabledRecursive(htmlPanel, htmlCheckBox.isSelected(), false);
		htmlCheckBox.setEnabled(true);
		toggleResize(null);
		toggleThumbnails(null);
	}

	/** Background task which performs the image resizing and HTML generation.
	 * It also listens for events from the image resizers and uses them to move
	 * the progress bar forward one step and display status information on the form. */
	private final class GalleryWorker extends BackgroundTask implements ChangeListener
	{
		// Reference to the GUI form object.
		private GUI gui;
		/**
		 * Taken from the task result in done(); null means the run ended without an error.
		 */
		private Throwable failure;
		// overwrite turns false only when the user declines to overwrite an existing page.
		private boolean rangeSet = false, writeHtml, resizeImages, makeThumbs, overwrite = true;
		// Private ImageResizer references and required working variables.
		private ImageResizer resizer, thumbResizer;
		private String resizedSuffix;
		/**
		 * Sum of the source counts of both resizers, used as the progress bar maximum; for
		 * example, 30 source images with both resizing and thumbnails give 60.
		 */
		private int totalImages = 0, resizeWidth, resizeHeight, resizeQuality;
		private boolean resizeJpeg;
		private OutputFormat resizeFormat;
		/**
		 * The thumbnail values below stay at their defaults unless makeThumbs is true; the resize
		 * values above behave the same way with resizeImages.
		 */
		private String thumbSuffix;
		private int thumbWidth, thumbHeight, thumbQuality;
		private boolean thumbJpeg;
		private OutputFormat thumbFormat;

		private GalleryWorker(GUI gui)
		{
			// The form is read here, when Generate creates the worker, so compute() works from
			// values fixed before the form is disabled.
			this.gui = gui;
			loadSettings();
		}

		// Loads user form settings to member variables.
		// Obtains all required values for processing.
		private void loadSettings()
		{
			// These three flags decide which stages compute() runs and which lines done() reports.
			writeHtml = gui.htmlCheckBox.isSelected();
			resizeImages = gui.resizeCheckBox.isSelected();
			makeThumbs = gui.thumbnailCheckBox.isSelected();

			if (resizeImages)
			{
				resizeJpeg = gui.jpegRadio.isSelected();
				resizeQuality = gui.qualitySlider.getValue();
				resizedSuffix = gui.suffixField.getText();
				// The formatted fields hold Integer values set in initComponents and resetForm;
				// casting to Number accepts any numeric value the formatter may commit.
				resizeWidth = ((Number)gui.resizedWidthField.getValue()).intValue();
				resizeHeight = ((Number)gui.resizedHeightField.getValue()).intValue();
			}
			// The thumbnail format is read even when no thumbnails are made, since the gallery page
			// links to thumbnails made earlier.
			thumbJpeg = gui.thumbJpegRadio.isSelected();
			if (makeThumbs)
			{
				thumbQuality = gui.thumbQualitySlider.getValue();
				thumbSuffix = gui.suffixField.getText();
				thumbWidth = ((Number)gui.thumbWidthField.getValue()).intValue();
				thumbHeight = ((Number)gui.thumbHeightField.getValue()).intValue();
			}
			// Both namers are built whatever stages run: each pairs a suffix field with "jpg" or
			// "png". When resizing is off, resizeJpeg keeps its default of false, so resizeFormat
			// uses "png".
			resizeFormat = new ImageFormat(gui.suffixField.getText(), resizeJpeg ? "jpg" : "png");
			thumbFormat = new ImageFormat(gui.thumbSuffixField.getText(), thumbJpeg ? "jpg" : "png");
		}

		/**
		 * Does work on separate thread from which it was created.
		 */
		public Object compute()
		{
			// Each stage returns its own wrapped Exception instead of throwing, and the outer
			// catch returns anything else unexpected. Either way the failure reaches done()
			// through getResult().
			try
			{
				// If user has already selected "Html Gallery" option, then gets confirmation to overwrite if necessary.
				if (writeHtml && gui.outputFile.exists())
				{
					// invokeAndWait blocks this thread until the dialog has closed on the event
					// thread, so overwrite is set before it is tested below. Swing refuses
					// invokeAndWait on the event thread, so compute must run on another thread.
					EventQueue.invokeAndWait(new Runnable()
					{
						public void run()
						{
							String title = "Overwrite file?";
							StringBuffer sb = new StringBuffer("<HTML>");
							sb.append("Output file ");
							sb.append(gui.outputFile.getName());
							sb.append(" already exists.<BR>");
							sb.append("Are you sure you want to overwrite it?");
							sb.append("</HTML>");
							// Displays confirmation dialog.
							int result = JOptionPane.showConfirmDialog(gui, sb.toString(), title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
							// Closing the dialog without answering returns CLOSED_OPTION, which is
							// not YES and so counts as a refusal.
							overwrite = result == JOptionPane.YES_OPTION;
						}
					});
					// Declining the overwrite ends the task before the form is disabled, so the
					// form stays usable, nothing is resized or written and done() shows nothing.
					if (!overwrite)
						return null;
				}

				// Disables form and initializes progress bar.
				EventQueue.invokeAndWait(new Runnable()
				{
					public void run()
					{
						// The form is disabled on the event thread, and that finishes before any
						// resizing starts; the status label is switched back on because
						// disableForm turned it off.
						gui.disableForm();
						gui.statusLabel.setEnabled(true);
						gui.setStatus("Resizing original images...");
					}
				});

				// Initializes the image resizer ready for action;
				try
				{
					// Both resizers are built and counted before either one starts, so totalImages
					// already holds the full total when the first progress event sets the bar's
					// range.
					if (resizeImages)
					{
						// Resized images go to resizedFolder, or to the source folder when none is
						// set.
						resizer = new ImageResizer(gui.sourceFolder, gui.resizedFolder != null ? gui.resizedFolder : gui.sourceFolder);
						totalImages += resizer.getSourceCount();
					}
					if (makeThumbs)
					{
						thumbResizer = new ImageResizer(gui.sourceFolder, gui.thumbsFolder);
						totalImages += thumbResizer.getSourceCount();
					}
				} catch(IOException ioe)
				{
					// A failure while counting the sources ends the task before any image is
					// written.
					return new Exception("Error getting file information for images resizing", ioe);
				}

				// Starts the image resizing.
				if (resizeImages)
				try
				{
					// A quality setting is applied only for JPEG; PNG output is switched on
					// instead and takes no quality value here.
					resizer.setNamer(resizeFormat);
					resizer.setSize(resizeWidth, resizeHeight);
					if (resizeJpeg)
						resizer.setQuality(resizeQuality);
					else
						resizer.setPngOutput(true);
					resizer.addChangeListener(this);
					// start and join are paired, so compute waits here until this stage is done
					// before moving on; the progress events from the resizer arrive while it
					// waits.
					resizer.start();
					resizer.join();
					// An error recorded by the resizer is rethrown so the catch below can wrap it
					// with the stage message. The listener is removed only on success.
					if (resizer.hasError())
						throw resizer.getError();
					else
						resizer.removeChangeListener(this);
				} catch(Throwable t)
				{
					return new Exception("Error resizing images", t);
				}

				// Starts the thumbnail image creating.
				if (makeThumbs)
				try
				{
					// Same sequence as the resize stage, using the thumbnail namer, size and
					// format, and writing into thumbsFolder.
					thumbResizer.setNamer(thumbFormat);
					thumbResizer.setSize(thumbWidth, thumbHeight);
					if (thumbJpeg)
						thumbResizer.setQuality(thumbQuality);
					else
						thumbResizer.setPngOutput(true);
					thumbResizer.addChangeListener(this);
					// This runs only after the resize stage has finished, so progress events from
					// the two stages never interleave.
					thumbResizer.start();
					thumbResizer.join();
					if (thumbResizer.hasError())
						throw thumbResizer.getError();
					else
						thumbResizer.removeChangeListener(this);
				} catch(Throwable t)
				{
					return new Exception("Error generating thumbnail images", t);
				}

				// If user asked for HTML to be generated, do that next.
				if (!writeHtml)
					return null;
				else
				{
					// Generate HTML
					FileOutputStream fos = null;
					PrintStream out = null;
					try
					{
						// Opening a FileOutputStream truncates any existing page; the user has
						// already confirmed the overwrite at the start of compute when the file
						// existed.
						fos = new FileOutputStream(outputFile);
						out = new PrintStream(fos);
						// Grab the user selected columns value.
						int columns = ((Integer)columnsSpinner.getValue()).intValue();
						HTMLGenerator hg = null;
						// Set up the required HTMLGenerator instance.
						if (resizeImages)
						{
							// With resizing, the gallery points at the folder the resizer wrote
							// to; without it, at the original source folder. The page's parent
							// folder is passed first, and thumbnails are looked up in thumbsFolder
							// whether or not this run made them.
							hg = new HTMLGenerator(outputFile.getParentFile(),
																	resizer.getDestination(),
																	thumbsFolder,
																	templateFile,
																	captionFile,
																	columns,
																	out);
						} else
							hg = new HTMLGenerator(outputFile.getParentFile(),
																	sourceFolder,
																	thumbsFolder,
																	templateFile,
																	captionFile,
																	columns,
																	out);
						// Start the actual HTML format process.
						hg.setNameStrategy(thumbFormat);
						// The generator is given thumbFormat, which is built from the thumbnail
						// suffix and format fields, and compute waits for it with join before
						// closing the output.
						hg.start();
						hg.join();
						// Flushes and closes on success; the finally block below closes both
						// streams again, which also covers the failure path where these lines were
						// skipped.
						out.flush();
						out.close();
						fos.close();
					} catch(Exception e)
					{
						return new Exception("Error generating HTML", e);
					} finally
					{
						// Errors while closing are only printed, so they cannot replace the result
						// that the try or catch is returning.
						if (out != null)
						try
						{
							out.close();
						} catch(Exception e)
						{
							e.printStackTrace();
						}
						if (fos != null)
						try
						{
							fos.close();
						} catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			} catch(Throwable t)
			{
				// Anything not handled by a stage, such as an exception from invokeAndWait,
				// becomes the result as it is.
				return t;
			}
			return null;
		}

		/**
		 * Displays the result of the background task.
		 */
		public void done()
		{
			// compute() hands back its failure, if any, as the task's result.
			failure = (Throwable)getResult();
			// After a declined overwrite the form was never disabled, so there is nothing to
			// report or restore.
			if (!overwrite)
				return;
			if (failure != null)
			{
				// The failure, wrapped with its stage message where compute added one, is shown in
				// a dialog titled Error.
				ComponentUtils.showException(failure, 10, gui, "Error");
			} else
			{
				// The summary follows the same flags that chose the stages; for example, resizing
				// 12 images plus HTML gives a "Resized 12 images." line followed by the path of
				// the page.
				StringBuffer sb = new StringBuffer("<HTML>");
				if (resizeImages)
					sb.append("Resized " + resizer.getResultCount() + " images.<BR>");
				if (makeThumbs)
					sb.append("Created " + thumbResizer.getResultCount() + " thumbnail images.<BR>");
				if (writeHtml)
					sb.append("Generated HTML photo gallery to file " + outputFile.getAbsolutePath());
				sb.append("</HTML>");
				gui.setStatus(" ");
				JOptionPane.showMessageDialog(gui, sb.toString(), "Information", JOptionPane.INFORMATION_MESSAGE);
			}

			// Reset the progress bar.
			gui.progressBar.setValue(gui.progressBar.getMinimum());
			// enableForm turns everything on and then reapplies the checkbox rules, so unselected
			// sections are greyed out again.
			gui.enableForm();
			// If there were no errors, reset the form in preparation for next batch.
			if (failure == null)
				gui.resetForm(null);
			gui.setStatus(" ");
		}

		/** Listens for events from an ImageResizer instance,
		 * sets up the necessary range and value and moves the progress bar onwards. */
		public void stateChanged(ChangeEvent ce)
		{
			// The range is set on the first event rather than in compute, because totalImages is
			// only complete by then. rangeSet stops it from being reset between stages, so the bar
			// keeps counting from resizing into thumbnails.
			if (!rangeSet)
			{
				gui.progressBar.setMinimum(0);
				gui.progressBar.setMaximum(totalImages);
				gui.progressBar.setValue(0);
				rangeSet = true;
			}
			// Each event moves the bar one step; with totalImages 60 and both stages on, 30 resize
			// events bring it to 30 and the thumbnail events carry it on to 60.
			gui.progressBar.setValue(gui.progressBar.getValue() + 1);
			// Update label to indicate process.
			if (ce.getSource().equals(resizer))
				gui.setStatus("Resizing original images...");
			else if (ce.getSource().equals(thumbResizer))
				gui.setStatus("Creating thumbnail images...");
		}
	}

	/** InputVerifier for integer range checking */
	private final static class RangeVerifier extends InputVerifier
	{
		private int min, max;

		/**
		 * Throws if max is below min; equal bounds allow exactly one value.
		 */
		private RangeVerifier(int min, int max)
		{
			if (max < min)
				throw new IllegalArgumentException("Invalid parameters");
			this.min = min;
			this.max = max;
		}

		public boolean verify(JComponent comp)
		{
			// Starts below the range, so any component that is neither a text field nor a spinner
			// fails verification.
			int val = min - 1;
			if (JTextField.class.isAssignableFrom(comp.getClass()))
			{
				try
				{
					// Integer.parseInt accepts only an optional sign followed by digits, so text
					// such as "" or "1,000" or " 5" fails.
					val = Integer.parseInt(((JTextField)comp).getText());
				} catch(NumberFormatException e)
				{
					return false;
				}
			} else if (JSpinner.class.isAssignableFrom(comp.getClass()))
			{
				try
				{
					// A spinner whose model holds anything other than an Integer fails
					// verification instead of throwing.
					val = ((Integer)((JSpinner)comp).getValue()).intValue();
				} catch(ClassCastException e)
				{
					return false;
				}
			}
			// Both bounds are inclusive; with (0, 1000), the values 0 and 1000 pass and 1001
			// fails.
			return val >= min && val <= max;
		}
	}

	/** Called to exit the application. */
	private void exitApplication(WindowEvent winE)
	{
		// Ends the JVM at once, so a worker that is still running is stopped in the middle of its
		// stage.
		System.exit(0);
	}

	/* Validates all form input to check that the necessary fields are filled in,
	 * are in the required format and that the user has selected an option. */
	private boolean validateInput()
	{
		// Clearing the list first keeps messages from an earlier attempt out of this one.
		errors.clear();
		boolean valid = true;

		if (sourceField.getText().equals(""))
		{
			errors.add("Invalid Image Folder specified");
			valid = false;
		} else
		{
			// sourceFolder is assigned even when the path is invalid; later steps read it only
			// when validation goes on.
			sourceFolder = new File(sourceField.getText());
			if (!sourceFolder.exists() || !sourceFolder.isDirectory())
			{
				errors.add("Invalid Image Folder specified");
				valid = false;
			}
		}

		// Checks that at least one option is selected.
		boolean html = htmlCheckBox.isSelected(),
						resize = resizeCheckBox.isSelected(),
						thumbs = thumbnailCheckBox.isSelected();

		// With no action selected, validation stops here. Any source folder message added above
		// stays in the list, so both messages are shown.
		if (!html && !resize && !thumbs)
		{
			errors.add("No action selected");
			return false;
		} else if (!valid)
			return valid;

		// The section checks run only when the source folder is valid, because validateTemplate
		// and validateResize use sourceFolder to default and compare paths. &= does not
		// short-circuit, so every selected section runs and adds its own messages; a bad template
		// and a negative width are both reported.
		if (html)
			valid &= validateTemplate();

		if (resize)
			valid &= validateResize();

		if (thumbs)
			valid = valid & validateThumbnails();

		return valid;
	}

	private boolean validateTemplate()
	{
		// Fills templateFile, captionFile, thumbsFolder and outputFile for the worker, and may
		// write a default path into the output field.
		boolean valid = true;
		if (templateField.getText().equals(""))
		{
			errors.add("Invalid Page Template specified");
			valid = false;
		} else
		{
			// Check that the specified template file exists and is not a directory.
			templateFile = new File(templateField.getText());
			if (!templateFile.exists() || templateFile.isDirectory())
			{
				errors.add("Invalid Page Template specified");
				valid = false;
			}
		}

		// Checks that the caption file (if specified) exists and is not a directory.
		if (captionField.getText().equals(""))
			captionFile = null;
		else
			captionFile = new File(captionField.getText());
		// An empty caption field leaves captionFile null, and that null is what the HTML generator
		// receives; a non-empty path must name an existing file.
		if (captionFile != null)
			if (!captionFile.exists() || captionFile.isDirectory())
			{
				errors.add("Invalid Caption File specified");
				valid = false;
			}

		// The gallery links to thumbnails even when none are generated, so their folder is read here
		// too; empty means the source folder, as in validateThumbnails.
		thumbsFolder = new File(thumbsField.getText().equals("") ? sourceField.getText() : thumbsField.getText());

		// Checks that the output HTML page is not a directory.
		if (outputField.getText().equals(""))
		{
			// Sets up a default filename for the output, if none specified.
			outputFile = new File(sourceFolder, "gallery.html");
			// The default is written back to the field so the user sees it; for example, source
			// /pics gives /pics/gallery.html.
			outputField.setText(outputFile.getAbsolutePath());
		} else
		{
			outputFile = new File(outputField.getText());
		}
		// See whether directory specified.
		if (outputFile.isDirectory())
		{
			errors.add("Invalid Output File specified");
			valid = false;
		}
		return valid;
	}

	private boolean validateResize()
	{
		boolean valid = true;

		if (resizeCheckBox.isSelected())
		{
			// Resized images folder (can be the same as source).
			if (resizedField.getText().equals(""))
				resizedField.setText(sourceField.getText());
			// An empty field is filled with the source path first, so the form shows where the
			// resized images will go.
			resizedFolder = new File(resizedField.getText());
			if (!resizedFolder.exists())
			{
				// A missing folder is created now, during validation, before any other check and
				// before the worker starts.
				if (!resizedFolder.mkdirs())
				{
					errors.add("Error creating Resized Image Folder");
					valid = false;
				}
			} else if (!resizedFolder.isDirectory())
			{
				errors.add("Invalid Resized Image Folder specified");
				valid = false;
			}
			// Check resized suffix value.
			String suffix = suffixField.getText();
			// Writing into the source folder requires a suffix; the same folder with an empty
			// suffix is refused.
			if (resizedFolder != null && sourceFolder != null && resizedFolder.equals(sourceFolder) && (suffix == null || suffix.equals("")))
			{
				errors.add("Invalid Resized Image Suffix specified");
				valid = false;
			}

			// Check target width of resized images.
			try
			{
				// Only negative sizes are rejected; zero is accepted and passed to the resizer as
				// it is.
				int w = ((Number)resizedWidthField.getValue()).intValue();
				if (w < 0)
				{
					errors.add("Invalid Resized Image Width value specified");
					valid = false;
				}
			} catch(NumberFormatException nfe)
			{
				errors.add("Invalid Resized Width value specified");
				valid = false;
			}

			// Check target height of resized images.
			try
			{
				int h = ((Number)resizedHeightField.getValue()).intValue();
				if (h < 0)
				{
					errors.add("Invalid Resized Height value specified");
					valid = false;
				}
			} catch(NumberFormatException nfe)
			{
				errors.add("Invalid Resized Height value specified");
				valid = false;
			}
		}
		return valid;
	}


	private boolean validateThumbnails()
	{
		boolean valid = true;

		// Thumbnail image folder.
		if (thumbsField.getText().equals(""))
			thumbsField.setText(sourceField.getText());
		// As with the resized folder, an empty field takes the source path and a missing folder is
		// created here.
		thumbsFolder = new File(thumbsField.getText());
		if (!thumbsFolder.exists())
		{
			if (!thumbsFolder.mkdirs())
			{
				errors.add("Error creating Thumbnails Folder");
				valid = false;
			}
		} else if (!thumbsFolder.isDirectory())
		{
			errors.add("Invalid Thumbnails Folder specified");
			valid = false;
		}

		if (thumbnailCheckBox.isSelected())
		{
			// Get thumbnail suffix value.
			String suffix = thumbSuffixField.getText();
			if (thumbsFolder != null && sourceFolder != null && thumbsFolder.equals(sourceFolder) && (suffix == null || suffix.equals("")))
			{
				errors.add("Invalid Thumbnail Suffix specified");
				valid = false;
			}

			// Get target width of thumbnail images.
			try
			{
				// Thumbnail sizes follow the same rule: negative values are rejected and zero
				// passes.
				int w = ((Number)thumbWidthField.getValue()).intValue();
				if (w < 0)
				{
					errors.add("Invalid Thumbnail Width value specified");
					valid = false;
				}
			} catch(NumberFormatException nfe)
			{
				errors.add("Invalid Thumbnail Width value specified");
				valid = false;
			}
			// Get target height of thumbnail images.
			try
			{
				int h = ((Number)thumbHeightField.getValue()).intValue();
				if (h < 0)
				{
					errors.add("Invalid Thumbnail Height value specified");
					valid = false;
				}
			} catch(NumberFormatException nfe)
			{
				errors.add("Invalid Thumbnail Height value specified");
				valid = false;
			}
		}

		// Checks that an output HTML page is specified and is not a directory.
		if (outputField.getText().equals(""))
		{
			// Output filename must be specified.
			errors.add("Invalid Output File specified");
			// When HTML is also selected, validateTemplate has already put a default path in this
			// field, so this error only appears when thumbnails are chosen without HTML and no
			// output file is given.
			valid = false;
		} else
		{
			outputFile = new File(outputField.getText());
			// See whether directory specified.
			if (outputFile.exists() && outputFile.isDirectory())
			{
				errors.add("Invalid Output File specified");
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Listens out for actions which are linked to the application buttons.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		// Sources are compared by identity with the form's own components, and an event from
		// anything else matches no branch and is ignored. Both radio buttons of a pair share one
		// handler.
		Object source = ae.getSource();

		// Branches according to the type of source component.
		if (source == sourceBrowseButton)
			browseSourceFolder(ae);
		else if (source == htmlCheckBox)
			toggleHtml(ae);
		else if (source == templateBrowseButton)
			browseTemplate(ae);
		else if (source == captionBrowseButton)
			browseCaption(ae);
		else if (source == outputBrowseButton)
			browseOutput(ae);
		else if (source == resizedBrowseButton)
			browseResizedFolder(ae);
		else if (source == pngRadio || source == jpegRadio)
			toggleGalleryQuality(ae);
		else if (source == thumbsBrowseButton)
			browseThumbsFolder(ae);
		else if (source == thumbPngRadio || source == thumbJpegRadio)
			toggleThumbQuality(ae);
		else if (source == generateButton)
			generate(ae);
		else if (source == resetButton)
			resetForm(ae);
		else if (source == exitButton)
			exit(ae);
		else if (source == resizeCheckBox)
			toggleResize(ae);
		else if (source == thumbnailCheckBox)
			toggleThumbnails(ae);
		else if (source == aboutButton)
			showAboutDialog(ae);
	}

	/**
	 * Returns null on cancel and leaves the field unchanged. On approve it writes the absolute
	 * path and requests focus, which selects the field's text through focusGained.
	 */
	private File chooseFile(JFileChooser fc, JTextField field)
	{
		File f = null;
		if (fc.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION)
		{
			f = fc.getSelectedFile();
			field.setText(f.getAbsolutePath());
			field.requestFocusInWindow();
		}
		return f;
	}

	private void browseSourceFolder(ActionEvent ae)
	{
		if (fileChooser == null)
		{
			// Created once, starting in the user's home folder, and limited to folders.
			fileChooser = new JFileChooser(System.getProperty("user.home"));
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setDialogTitle("Select image folder");
			fileChooser.setFileHidingEnabled(true);
		}
		if (fileChooser.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION)
		{
			sourceFolder = fileChooser.getSelectedFile();
			// Clear any choosers which use relative path for opening.
			choosers.clear();
			sourceField.setText(sourceFolder.getAbsolutePath());
			sourceField.requestFocusInWindow();

			// Offers gallery.html inside the source folder only when no output path has been
			// entered yet.
			if (outputField.getText().equals(""))
			{
				outputFile = new File(sourceFolder, "gallery.html");
				outputField.setText(outputFile.getAbsolutePath());
			}
		}
	}

	private void browseResizedFolder(ActionEvent ae)
	{
		// If we haven't created a resized folder file chooser, do it now.
		if (choosers.get("resized") == null)
		{
			// The chooser starts at the source chooser's selected file; JFileChooser treats a null
			// start as the user's default folder.
			JFileChooser fc;
			// Set file chooser up to use relative directories from source photo directory selection if applicable.
			if (fileChooser != null)
				fc = new JFileChooser(fileChooser.getSelectedFile());
			else
				fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setDialogTitle("Select resized images folder");
			fc.setFileHidingEnabled(true);
			choosers.put("resized", fc);
		}
		// Obtains selected folder and sets up text field for it.
		File f = chooseFile((JFileChooser)choosers.get("resized"), resizedField);
		// The field already shows the chosen path; the File is stored too, though validation
		// rebuilds it from the field.
		if (f != null)
			resizedFolder = f;
	}

	private void browseThumbsFolder(ActionEvent ae)
	{
		// If we haven't created a thumbnails file chooser, do it now.
		if (choosers.get("thumbs") == null)
		{
			// Built the same way as the resized-folder chooser and kept under the "thumbs" key.
			JFileChooser fc;
			// Set file chooser up to use relative directories from source photo directory selection if applicable.
			if (fileChooser != null)
				fc = new JFileChooser(fileChooser.getSelectedFile());
			else
				fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.setDialogTitle("Select thumbnails folder");
			fc.setFileHidingEnabled(true);
			choosers.put("thumbs", fc);
		}
		// Obtains selected folder and sets up text field for it.
		File f = chooseFile((JFileChooser)choosers.get("thumbs"), thumbsField);
		if (f != null)
			thumbsFolder = f;
	}

	private void browseTemplate(ActionEvent ae)
	{
		if (choosers.get("page") == null)
		{
			// File choosers for the template, caption and output offer a file filter and accept
			// files only.
			JFileChooser fc;
			if (fileChooser != null)
				fc = new JFileChooser(fileChooser.getSelectedFile());
			else
				fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setDialogTitle("Select HTML template file");
			fc.addChoosableFileFilter(FileFilters.html());
			choosers.put("page", fc);
		}
		File f = chooseFile((JFileChooser)choosers.get("page"), templateField);
		if (f != null)
			templateFile = f;
	}

	private void browseCaption(ActionEvent ae)
	{
		if (choosers.get("caption") == null)
		{
			JFileChooser fc;
			if (fileChooser != null)
				fc = new JFileChooser(fileChooser.getSelectedFile());
			else
				fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setDialogTitle("Select caption file");
			fc.addChoosableFileFilter(FileFilters.text());
			choosers.put("caption", fc);
		}
		File f = chooseFile((JFileChooser)choosers.get("caption"), captionField);
		if (f != null)
			captionFile = f;
	}

	private void browseOutput(ActionEvent ae)
	{
		if (choosers.get("output") == null)
		{
			JFileChooser fc;
			if (fileChooser != null)
				fc = new JFileChooser(fileChooser.getSelectedFile());
			else
				fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setDialogTitle("Select HTML output file");
			fc.addChoosableFileFilter(FileFilters.html());
			choosers.put("output", fc);
		}
		File f = chooseFile((JFileChooser)choosers.get("output"), outputField);
		if (f != null)
			outputFile = f;
	}

	private void toggleGalleryQuality(ActionEvent ae)
	{
		// The quality controls only apply to JPEG, so choosing PNG greys them out.
		boolean enable = ae.getSource() == jpegRadio;
		qualityLabel.setEnabled(enable);
		qualitySlider.setEnabled(enable);
		qualityPercentLabel.setEnabled(enable);
	}

	private void toggleThumbQuality(ActionEvent ae)
	{
		boolean enable = ae.getSource() == thumbJpegRadio;
		thumbQualityLabel.setEnabled(enable);
		thumbQualitySlider.setEnabled(enable);
		thumbPercentLabel.setEnabled(enable);
	}

	private void generate(ActionEvent ae)
	{
		// Errors are joined with <BR> inside <HTML> so that the dialog shows one message per line.
		if (!validateInput())	// If errors present, displays the error message
		{
			String title = "Error";
			StringBuffer sb = new StringBuffer("<HTML>");
			for (String error : errors)
			{
				sb.append(error);
				sb.append("<BR>");
			}
			sb.append("</HTML>");

			JOptionPane.showMessageDialog(this, sb.toString(), title, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// A fresh worker is built for each run, and its constructor snapshots the form before
		// start.
		new GalleryWorker(this).start();
	}

	private void resetForm(ActionEvent ae)
	{
		sourceField.setText("");
		templateField.setText("");
		captionField.setText("");
		outputField.setText("");
		sourceField.setText("");
		// Default settings: 5 columns, resizing to 800 by 800 as PNG, thumbnails 150 by 150 as
		// JPEG with the suffix "_tn", and quality 75 for both.
		columnsSpinner.getModel().setValue(new Integer(5));
		htmlCheckBox.setSelected(false);
		// Each checkbox is cleared before its toggle runs, so the toggle applies the state that
		// was just set.
		toggleHtml(null);

		resizedField.setText("");
		suffixField.setText("");
		resizedWidthField.setValue(new Integer(800));
		resizedHeightField.setValue(new Integer(800));
		pngRadio.setSelected(true);
		qualitySlider.setValue(75);
		resizeCheckBox.setSelected(false);
		toggleResize(null);

		thumbsField.setText("");
		thumbSuffixField.setText("_tn");
		thumbWidthField.setValue(new Integer(150));
		thumbHeightField.setValue(new Integer(150));
		thumbJpegRadio.setSelected(true);
		thumbQualitySlider.setValue(75);
		thumbnailCheckBox.setSelected(false);
		toggleThumbnails(null);
		// After all three toggles, the thumbnails folder row ends up disabled, since neither HTML
		// nor thumbnails is selected.
		thumbsLabel.setEnabled(false);
		thumbsField.setEnabled(false);
		thumbsBrowseButton.setEnabled(false);
		sourceField.requestFocusInWindow();
	}

	private void exit(ActionEvent ae)
	{
		exitApplication(null);
	}

	private void showAboutDialog(ActionEvent ae)
	{
		// The dialog is centred over this frame before it is shown.
		AboutDialog ad = new AboutDialog(this, true);
		ComponentUtils.centerIn(this, ad);
		ad.setVisible(true);
	}

	private void toggleHtml(ActionEvent ae)
	{
		// Enables or disables the whole HTML panel, then turns its own checkbox back on so the
		// section can be re-enabled.
		boolean select = htmlCheckBox.isSelected();
		// Turns on/off all components of the HTML panel of options.
		ComponentUtils.setEnabledRecursive(htmlPanel, select, false);
		// Turns check box for this panel back on.
		htmlCheckBox.setEnabled(true);
		if (select)
		{
			// The thumbnails folder row lives in thumbPanel, but the gallery page also needs it,
			// so it is enabled here even when thumbnails are off.
			thumbsLabel.setEnabled(true);
			thumbsField.setEnabled(true);
			thumbsBrowseButton.setEnabled(true);
			templateField.requestFocusInWindow();
		} else
		{
			// Turning HTML off also clears the thumbnails option and disables its panel.
			thumbnailCheckBox.setSelected(false);
			toggleThumbnails(null);
		}
	}

	private void toggleResize(ActionEvent ae)
	{
		boolean selected = resizeCheckBox.isSelected();
		resizedLabel.setEnabled(selected);
		resizedField.setEnabled(selected);
		resizedBrowseButton.setEnabled(selected);
		// Turns on/off all components of the resize panel.
		ComponentUtils.setEnabledRecursive(resizePanel, selected, false);
		resizeCheckBox.setEnabled(true);
		// Refreshes the percent label from the slider, for example 75 gives "75%".
		qualityPercentLabel.setText(Integer.toString(qualitySlider.getValue()) + "%");
		if (selected)
		{
			// A synthetic event from whichever radio button is selected reapplies the JPEG-only
			// rule after the panel was enabled as a whole.
			toggleGalleryQuality(new ActionEvent((pngRadio.isSelected() ? pngRadio : jpegRadio), 0, null));
			resizedField.requestFocusInWindow();
		}
	}

	private void toggleThumbnails(ActionEvent ae)
	{
		// Enables or disables the thumbnail panel as a whole and then turns its checkbox back on.
		boolean select = thumbnailCheckBox.isSelected();
		// Turns on/off all components of the thumbnail panel except the checkbox.
		ComponentUtils.setEnabledRecursive(thumbPanel, select, false);
		thumbnailCheckBox.setEnabled(true);
		thumbPercentLabel.setText(Integer.toString(thumbQualitySlider.getValue()) + "%");
		if (select)
		{
			// Reapplies the JPEG-only quality rule, then focuses the folder field if it is empty
			// and the suffix field otherwise.
			toggleThumbQuality(new ActionEvent((thumbPngRadio.isSelected() ? thumbPngRadio : thumbJpegRadio), 0, null));
			if (thumbsField.getText().equals(""))
				thumbsField.requestFocusInWindow();
			else
				thumbSuffixField.requestFocusInWindow();
		} else
			if (htmlCheckBox.isSelected())
			{
				// When thumbnails are off but HTML is on, the folder row that setEnabledRecursive
				// just disabled is turned back on, because the page still links to thumbnails in
				// that folder.
				thumbsLabel.setEnabled(true);
				thumbsField.setEnabled(true);
				thumbsBrowseButton.setEnabled(true);
				thumbsField.requestFocusInWindow();
			}
	}

	/** Sets the status label on the user form. */
	private void setStatus(String status)
	{
		// null becomes a single space, as does the idle text elsewhere, so the label never holds
		// empty text, which would let it collapse to no height.
		statusLabel.setText(status == null ? " " : status);
	}

	/** Appends given text to the status label on the user form. */
	private void appendStatus(String status)
	{
		// A null argument appends a single space.
		statusLabel.setText(statusLabel.getText() + (status == null ? " " : status));
	}

	/** Implementation of FocusListener */
	public void focusGained(FocusEvent fe)
	{
		// Only text fields are handled; selecting all lets new typing replace the old value.
		Object source = fe.getSource();
		if (!(source instanceof JTextField))
			return;
		((JTextField)source).selectAll();
	}

	// Intentionally left blank.
	public void focusLost(FocusEvent fe) {}

	/** Listens for slider moves to update the percentage labels,
	 * and for ImageResizer events to move the progress bar forward. */
	public void stateChanged(ChangeEvent ce)
	{
		// The sliders were registered with this listener in initComponents; for example, moving
		// one to 40 sets its label to "40%". An ImageResizer source moves the bar one step but
		// does not set its range.
		Object source = ce.getSource();
		if (source.equals(qualitySlider))
			qualityPercentLabel.setText(Integer.toString(qualitySlider.getValue()) + "%");
		else if (source.equals(thumbQualitySlider))
			thumbPercentLabel.setText(Integer.toString(thumbQualitySlider.getValue()) + "%");
		else if (source instanceof ImageResizer)
			progressBar.setValue(progressBar.getValue() + 1);
	}

	/**
	 * Main entry point.
	 * @param args the command line arguments
	 */
	public static void main(String[] args)
	{
		// These system properties only take effect if they are set before the first AWT or Swing
		// class loads, so they come first.
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		System.setProperty("com.apple.mrj.application.apple.menu.about.name", "PhotoGallery Generator");

		try
		{
			// If the system look and feel cannot be set, the error is printed and the default look
			// and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		// The constructor builds, positions and shows the frame.
		new GUI();
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		// Every component is created before any is configured, so setLabelFor and the layout calls
		// below can refer to fields declared later.
		galleryFormatGroup = new ButtonGroup();
		thumbFormatGroup = new ButtonGroup();
		headerPanel = new JPanel();
		titleLabel = new JLabel();
		mainPanel = new JPanel();
		sourcePanel = new JPanel();
		sourceLabel = new JLabel();
		sourceField = new JTextField();
		sourceBrowseButton = new JButton();
		htmlPanel = new JPanel();
		templateLabel = new JLabel();
		templateField = new JTextField();
		templateBrowseButton = new JButton();
		captionLabel = new JLabel();
		captionField = new JTextField();
		captionBrowseButton = new JButton();
		outputLabel = new JLabel();
		outputField = new JTextField();
		outputBrowseButton = new JButton();
		tableWidthLabel = new JLabel();
		htmlCheckBox = new JCheckBox();
		columnsSpinner = new JSpinner();
		centerPanel = new JPanel();
		resizePanel = new JPanel();
		resizeCheckBox = new JCheckBox();
		resizedLabel = new JLabel();
		resizedField = new JTextField();
		resizedBrowseButton = new JButton();
		suffixLabel = new JLabel();
		suffixField = new JTextField();
		widthLabel = new JLabel();
		heightLabel = new JLabel();
		qualityLabel = new JLabel();
		qualitySlider = new JSlider();
		resizedWidthField = new JFormattedTextField();
		resizedHeightField = new JFormattedTextField();
		qualityPercentLabel = new JLabel();
		formatLabel = new JLabel();
		galleryFormatPanel = new JPanel();
		pngRadio = new JRadioButton();
		jpegRadio = new JRadioButton();
		thumbPanel = new JPanel();
		thumbnailCheckBox = new JCheckBox();
		thumbSuffixLabel = new JLabel();
		thumbSuffixField = new JTextField();
		thumbWidthLabel = new JLabel();
		thumbHeightLabel = new JLabel();
		thumbQualityLabel = new JLabel();
		thumbQualitySlider = new JSlider();
		thumbWidthField = new JFormattedTextField();
		thumbHeightField = new JFormattedTextField();
		thumbPercentLabel = new JLabel();
		thumbsLabel = new JLabel();
		thumbsField = new JTextField();
		thumbsBrowseButton = new JButton();
		thumbFormatLabel = new JLabel();
		thumbFormatPanel = new JPanel();
		thumbPngRadio = new JRadioButton();
		thumbJpegRadio = new JRadioButton();
		southPanel = new JPanel();
		buttonPanel = new JPanel();
		buttonRow = new JPanel();
		generateButton = new JButton();
		separator = new JSeparator();
		resetButton = new JButton();
		exitButton = new JButton();
		statusPanel = new JPanel();
		statusLabel = new JLabel();
		progressBar = new JProgressBar();
		aboutButton = new JButton();
		
		// Content pane: header to the north, the option panels in the centre and the buttons and
		// status row to the south, with 5-pixel gaps.
		getContentPane().setLayout(new BorderLayout(5, 5));
		
		// On close, the window listener below runs first and calls exitApplication, which ends the
		// process.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("PhotoGallery Generator v2.1.2");
		setName("galleryFrame");
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				GUI.this.exitApplication(evt);
			}
		}
		);
		
		headerPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		titleLabel.setFont(new Font("MS Sans Serif", Font.BOLD, 24));
		titleLabel.setText("PhotoGallery Generator");
		titleLabel.setToolTipText("This application simplifies the generation of an HTML Photo Gallery file. Select values below and click the Generate button.");
		headerPanel.add(titleLabel);
		
		getContentPane().add(headerPanel, BorderLayout.NORTH);
		
		// mainPanel stacks the general settings, the HTML section and the side-by-side resize and
		// thumbnail panels.
		mainPanel.setLayout(new GridBagLayout());
		
		sourcePanel.setLayout(new GridBagLayout());
		
		sourcePanel.setBorder(new CompoundBorder(new TitledBorder("General Settings"), new EmptyBorder(new Insets(5, 5, 5, 5))));
		sourceLabel.setDisplayedMnemonic('I');
		sourceLabel.setLabelFor(sourceField);
		sourceLabel.setText("Source Image Folder:");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
		sourcePanel.add(sourceLabel, gridBagConstraints1);
		
		sourceField.setColumns(50);
		sourceField.setToolTipText("Select the folder which contains the images for the photo gallery.");
		sourceField.setInputVerifier(new FieldVerifier(true, true, true));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
		sourcePanel.add(sourceField, gridBagConstraints2);
		
		sourceBrowseButton.setText("Browse...");
		sourceBrowseButton.setToolTipText("Browse for source image folder.");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
		sourcePanel.add(sourceBrowseButton, gridBagConstraints3);
		
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(sourcePanel, gridBagConstraints4);
		
		htmlPanel.setLayout(new GridBagLayout());
		
		// HTML section rows 1 to 4 hold the template, caption, output and column controls; each
		// label, field and Browse button use columns 0, 1–2 and 3.
		htmlPanel.setBorder(new CompoundBorder(new TitledBorder("HTML Generation"), new EmptyBorder(new Insets(5, 5, 5, 5))));
		templateLabel.setDisplayedMnemonic('M');
		templateLabel.setLabelFor(templateField);
		templateLabel.setText("Gallery Page Template:");
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.anchor = GridBagConstraints.WEST;
		gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(templateLabel, gridBagConstraints5);
		
		templateField.setToolTipText("Select the file to use as the HTML template for the photo gallery.");
		templateField.setInputVerifier(new FieldVerifier(false, true, true));
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(templateField, gridBagConstraints6);
		
		templateBrowseButton.setText("Browse...");
		templateBrowseButton.setToolTipText("Browse for page template file.");
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 3;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.anchor = GridBagConstraints.WEST;
		gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(templateBrowseButton, gridBagConstraints7);
		
		captionLabel.setDisplayedMnemonic('C');
		captionLabel.setLabelFor(captionField);
		captionLabel.setText("Caption File (optional):");
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.anchor = GridBagConstraints.WEST;
		gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(captionLabel, gridBagConstraints8);
		
		captionField.setToolTipText("Select the file containing the captions for each image (optional).");
		captionField.setInputVerifier(new FieldVerifier(false, true, true));
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.gridwidth = 2;
		gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(captionField, gridBagConstraints9);
		
		captionBrowseButton.setText("Browse...");
		captionBrowseButton.setToolTipText("Browse for caption file.");
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 3;
		gridBagConstraints10.gridy = 2;
		gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints10.anchor = GridBagConstraints.WEST;
		gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(captionBrowseButton, gridBagConstraints10);
		
		outputLabel.setDisplayedMnemonic('O');
		outputLabel.setLabelFor(outputField);
		outputLabel.setText("Output File:");
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 3;
		gridBagConstraints11.anchor = GridBagConstraints.WEST;
		gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(outputLabel, gridBagConstraints11);
		
		outputField.setToolTipText("Enter the filename of the HTML photo gallery file to create.");
		outputField.setInputVerifier(new FieldVerifier(false, false, true));
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		gridBagConstraints12.gridx = 1;
		gridBagConstraints12.gridy = 3;
		gridBagConstraints12.gridwidth = 2;
		gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints12.weightx = 1.0;
		gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(outputField, gridBagConstraints12);
		
		outputBrowseButton.setText("Browse...");
		outputBrowseButton.setToolTipText("Browse for file to hold generated gallery HTML code.");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 3;
		gridBagConstraints13.gridy = 3;
		gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints13.anchor = GridBagConstraints.WEST;
		gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(outputBrowseButton, gridBagConstraints13);
		
		tableWidthLabel.setDisplayedMnemonic('W');
		tableWidthLabel.setLabelFor(columnsSpinner);
		tableWidthLabel.setText("Table Width:");
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		gridBagConstraints14.gridx = 0;
		gridBagConstraints14.gridy = 4;
		gridBagConstraints14.anchor = GridBagConstraints.WEST;
		gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(tableWidthLabel, gridBagConstraints14);
		
		htmlCheckBox.setMnemonic('H');
		htmlCheckBox.setText("Generate HTML Photo Gallery");
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		gridBagConstraints15.gridwidth = 4;
		gridBagConstraints15.anchor = GridBagConstraints.WEST;
		gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(htmlCheckBox, gridBagConstraints15);
		
		// Initial value 5, range 0 to 1000, step 1; the RangeVerifier uses the same bounds for
		// typed values.
		columnsSpinner.setModel(new SpinnerNumberModel(5, 0, 1000, 1));
		columnsSpinner.setToolTipText("Enter the number of columns to create in the HTML table used to display the photos.");
		columnsSpinner.setInputVerifier(new RangeVerifier(0, 1000));
		((JSpinner.NumberEditor)columnsSpinner.getEditor()).getTextField().setToolTipText(columnsSpinner.getToolTipText());
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		gridBagConstraints16.gridx = 1;
		gridBagConstraints16.gridy = 4;
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.anchor = GridBagConstraints.WEST;
		gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
		htmlPanel.add(columnsSpinner, gridBagConstraints16);
		
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		gridBagConstraints17.gridx = 0;
		gridBagConstraints17.gridy = 1;
		gridBagConstraints17.fill = GridBagConstraints.BOTH;
		gridBagConstraints17.anchor = GridBagConstraints.WEST;
		gridBagConstraints17.weightx = 1.0;
		gridBagConstraints17.weighty = 1.0;
		gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(htmlPanel, gridBagConstraints17);
		
		// One row and two equal columns with 10-pixel gaps, so the resize and thumbnail panels
		// share the width evenly.
		centerPanel.setLayout(new GridLayout(1, 2, 10, 10));
		
		resizePanel.setLayout(new GridBagLayout());
		
		resizePanel.setBorder(new CompoundBorder(new TitledBorder("Original Image Resizing"), new EmptyBorder(new Insets(5, 5, 5, 5))));
		resizeCheckBox.setMnemonic('S');
		resizeCheckBox.setText("Resize source images");
		resizeCheckBox.setToolTipText("Select this to resize the original images for use in the gallery.");
		// With mnemonic 'S', index 7 of "Resize source images" underlines the "s" of "source"
		// instead of the first "s", which is at index 2.
		resizeCheckBox.setDisplayedMnemonicIndex(7);
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 0;
		gridBagConstraints18.gridwidth = 4;
		gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints18.anchor = GridBagConstraints.WEST;
		gridBagConstraints18.weighty = 1.0;
		gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(resizeCheckBox, gridBagConstraints18);
		
		resizedLabel.setDisplayedMnemonic('F');
		resizedLabel.setLabelFor(resizedField);
		resizedLabel.setText("Resized Images Folder:");
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 1;
		gridBagConstraints19.anchor = GridBagConstraints.WEST;
		gridBagConstraints19.weighty = 1.0;
		gridBagConstraints19.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(resizedLabel, gridBagConstraints19);
		
		resizedField.setToolTipText("Select the folder which will contain the resized versions of the source images.");
		resizedField.setInputVerifier(new FieldVerifier(true, false, true));
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		gridBagConstraints20.gridx = 1;
		gridBagConstraints20.gridy = 1;
		gridBagConstraints20.gridwidth = 2;
		gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints20.anchor = GridBagConstraints.WEST;
		gridBagConstraints20.weightx = 0.25;
		gridBagConstraints20.weighty = 1.0;
		gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(resizedField, gridBagConstraints20);
		
		resizedBrowseButton.setText("Browse...");
		resizedBrowseButton.setToolTipText("Browse for resized image folder.");
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		gridBagConstraints21.gridx = 3;
		gridBagConstraints21.gridy = 1;
		gridBagConstraints21.anchor = GridBagConstraints.WEST;
		gridBagConstraints21.weighty = 1.0;
		gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(resizedBrowseButton, gridBagConstraints21);
		
		suffixLabel.setLabelFor(suffixField);
		suffixLabel.setText("Image Name Suffix:");
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 2;
		gridBagConstraints22.anchor = GridBagConstraints.WEST;
		gridBagConstraints22.weighty = 1.0;
		gridBagConstraints22.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(suffixLabel, gridBagConstraints22);
		
		suffixField.setColumns(15);
		suffixField.setToolTipText("Suffix which is appended to the original filename to produce the filename for the resized images.");
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		gridBagConstraints23.gridx = 1;
		gridBagConstraints23.gridy = 2;
		gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints23.anchor = GridBagConstraints.WEST;
		gridBagConstraints23.weightx = 0.25;
		gridBagConstraints23.weighty = 1.0;
		gridBagConstraints23.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(suffixField, gridBagConstraints23);
		
		widthLabel.setLabelFor(resizedWidthField);
		widthLabel.setText("Image Width:");
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 3;
		gridBagConstraints24.anchor = GridBagConstraints.WEST;
		gridBagConstraints24.weighty = 1.0;
		gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(widthLabel, gridBagConstraints24);
		
		heightLabel.setLabelFor(resizedHeightField);
		heightLabel.setText("Image Height:");
		GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
		gridBagConstraints25.gridx = 0;
		gridBagConstraints25.gridy = 4;
		gridBagConstraints25.anchor = GridBagConstraints.WEST;
		gridBagConstraints25.weighty = 1.0;
		gridBagConstraints25.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(heightLabel, gridBagConstraints25);
		
		qualityLabel.setDisplayedMnemonic('Q');
		qualityLabel.setLabelFor(qualitySlider);
		qualityLabel.setText("Image JPEG Quality:");
		GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
		gridBagConstraints26.gridx = 0;
		gridBagConstraints26.gridy = 6;
		gridBagConstraints26.anchor = GridBagConstraints.WEST;
		gridBagConstraints26.weighty = 1.0;
		gridBagConstraints26.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(qualityLabel, gridBagConstraints26);
		
		// The slider keeps JSlider's default range of 0 to 100, with ticks every 10 and minor
		// ticks every 2.
		qualitySlider.setMajorTickSpacing(10);
		qualitySlider.setMinorTickSpacing(2);
		qualitySlider.setPaintTicks(true);
		qualitySlider.setToolTipText("JPEG image quality of resized images (0-100%).");
		qualitySlider.setValue(75);
		qualitySlider.addChangeListener(this);
		GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
		gridBagConstraints27.gridx = 1;
		gridBagConstraints27.gridy = 6;
		gridBagConstraints27.gridwidth = 2;
		gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints27.anchor = GridBagConstraints.WEST;
		gridBagConstraints27.weightx = 0.25;
		gridBagConstraints27.weighty = 1.0;
		gridBagConstraints27.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(qualitySlider, gridBagConstraints27);
		
		resizedWidthField.setColumns(15);
		resizedWidthField.setToolTipText("Width of the resized  images.");
		// Resized sizes are limited to 0 to 10000; the thumbnail fields below use 0 to 1000.
		resizedWidthField.setInputVerifier(new RangeVerifier(0, 10000));
		resizedWidthField.setValue(new Integer(800));
		GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
		gridBagConstraints28.gridx = 1;
		gridBagConstraints28.gridy = 3;
		gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints28.anchor = GridBagConstraints.WEST;
		gridBagConstraints28.weightx = 0.25;
		gridBagConstraints28.weighty = 1.0;
		gridBagConstraints28.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(resizedWidthField, gridBagConstraints28);
		
		resizedHeightField.setColumns(15);
		resizedHeightField.setToolTipText("Height of the resized images.");
		resizedHeightField.setInputVerifier(new RangeVerifier(0, 10000));
		resizedHeightField.setValue(new Integer(800));
		GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
		gridBagConstraints29.gridx = 1;
		gridBagConstraints29.gridy = 4;
		gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints29.anchor = GridBagConstraints.WEST;
		gridBagConstraints29.weightx = 0.25;
		gridBagConstraints29.weighty = 1.0;
		gridBagConstraints29.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(resizedHeightField, gridBagConstraints29);
		
		qualityPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// Placeholder text; toggleResize replaces it with the slider value when the constructor
		// calls resetForm.
		qualityPercentLabel.setText("100%");
		GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
		gridBagConstraints30.gridx = 3;
		gridBagConstraints30.gridy = 6;
		gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints30.anchor = GridBagConstraints.WEST;
		gridBagConstraints30.weightx = 0.75;
		gridBagConstraints30.weighty = 1.0;
		gridBagConstraints30.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(qualityPercentLabel, gridBagConstraints30);
		
		formatLabel.setText("Image Format:");
		GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
		gridBagConstraints31.gridx = 0;
		gridBagConstraints31.gridy = 5;
		gridBagConstraints31.anchor = GridBagConstraints.WEST;
		gridBagConstraints31.weighty = 1.0;
		gridBagConstraints31.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(formatLabel, gridBagConstraints31);
		
		// A ButtonGroup keeps exactly one of PNG and JPEG selected once a choice is made.
		galleryFormatGroup.add(pngRadio);
		pngRadio.setMnemonic('P');
		pngRadio.setText("PNG");
		pngRadio.setToolTipText("Selects the PNG (Portable Network Graphics) image format for the resized images.");
		galleryFormatPanel.add(pngRadio);
		
		galleryFormatGroup.add(jpegRadio);
		jpegRadio.setMnemonic('J');
		jpegRadio.setText("JPEG");
		jpegRadio.setToolTipText("Selects the JPEG image format for the resized images.");
		galleryFormatPanel.add(jpegRadio);
		
		GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
		gridBagConstraints32.gridx = 1;
		gridBagConstraints32.gridy = 5;
		gridBagConstraints32.anchor = GridBagConstraints.WEST;
		gridBagConstraints32.weightx = 0.25;
		gridBagConstraints32.weighty = 1.0;
		gridBagConstraints32.insets = new Insets(5, 5, 5, 5);
		resizePanel.add(galleryFormatPanel, gridBagConstraints32);
		
		centerPanel.add(resizePanel);
		
		thumbPanel.setLayout(new GridBagLayout());
		
		thumbPanel.setBorder(new CompoundBorder(new TitledBorder("Thumbnail Images"), new EmptyBorder(new Insets(5, 5, 5, 5))));
		thumbnailCheckBox.setMnemonic('T');
		thumbnailCheckBox.setText("Generate thumbnail images");
		thumbnailCheckBox.setToolTipText("Select this to generate thumbnail images from the original images.");
		GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
		gridBagConstraints33.gridx = 0;
		gridBagConstraints33.gridy = 1;
		gridBagConstraints33.gridwidth = 4;
		gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints33.anchor = GridBagConstraints.WEST;
		gridBagConstraints33.weighty = 1.0;
		gridBagConstraints33.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbnailCheckBox, gridBagConstraints33);
		
		thumbSuffixLabel.setLabelFor(thumbSuffixField);
		thumbSuffixLabel.setText("Thumbnail Suffix:");
		GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
		gridBagConstraints34.gridx = 0;
		gridBagConstraints34.gridy = 2;
		gridBagConstraints34.anchor = GridBagConstraints.WEST;
		gridBagConstraints34.weighty = 1.0;
		gridBagConstraints34.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbSuffixLabel, gridBagConstraints34);
		
		thumbSuffixField.setColumns(15);
		thumbSuffixField.setToolTipText("Suffix which is appended to the original filename to produce the filename for the thumbnail images.");
		GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
		gridBagConstraints35.gridx = 1;
		gridBagConstraints35.gridy = 2;
		gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints35.anchor = GridBagConstraints.WEST;
		gridBagConstraints35.weightx = 0.25;
		gridBagConstraints35.weighty = 1.0;
		gridBagConstraints35.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbSuffixField, gridBagConstraints35);
		
		thumbWidthLabel.setLabelFor(thumbWidthField);
		thumbWidthLabel.setText("Thumbnail Width:");
		GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
		gridBagConstraints36.gridx = 0;
		gridBagConstraints36.gridy = 3;
		gridBagConstraints36.anchor = GridBagConstraints.WEST;
		gridBagConstraints36.weighty = 1.0;
		gridBagConstraints36.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbWidthLabel, gridBagConstraints36);
		
		thumbHeightLabel.setLabelFor(thumbHeightField);
		thumbHeightLabel.setText("Thumbnail Height:");
		GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
		gridBagConstraints37.gridx = 0;
		gridBagConstraints37.gridy = 4;
		gridBagConstraints37.anchor = GridBagConstraints.WEST;
		gridBagConstraints37.weighty = 1.0;
		gridBagConstraints37.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbHeightLabel, gridBagConstraints37);
		
		thumbQualityLabel.setDisplayedMnemonic('Y');
		thumbQualityLabel.setLabelFor(thumbQualitySlider);
		thumbQualityLabel.setText("Thumbnail JPEG Quality:");
		GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
		gridBagConstraints38.gridx = 0;
		gridBagConstraints38.gridy = 6;
		gridBagConstraints38.anchor = GridBagConstraints.WEST;
		gridBagConstraints38.weighty = 1.0;
		gridBagConstraints38.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbQualityLabel, gridBagConstraints38);
		
		thumbQualitySlider.setMajorTickSpacing(10);
		thumbQualitySlider.setMinorTickSpacing(2);
		thumbQualitySlider.setPaintTicks(true);
		thumbQualitySlider.setToolTipText("JPEG image quality of thumbnail images (0-100%).");
		thumbQualitySlider.setValue(75);
		thumbQualitySlider.addChangeListener(this);
		GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
		gridBagConstraints39.gridx = 1;
		gridBagConstraints39.gridy = 6;
		gridBagConstraints39.gridwidth = 2;
		gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints39.anchor = GridBagConstraints.WEST;
		gridBagConstraints39.weightx = 0.25;
		gridBagConstraints39.weighty = 1.0;
		gridBagConstraints39.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbQualitySlider, gridBagConstraints39);
		
		thumbWidthField.setColumns(15);
		thumbWidthField.setToolTipText("Width of the thumbnail images.");
		// Thumbnail sizes may range from 0 to 1000, which is narrower than the 0 to 10000 allowed
		// for resized images.
		thumbWidthField.setInputVerifier(new RangeVerifier(0, 1000));
		thumbWidthField.setValue(new Integer(150));
		GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
		gridBagConstraints40.gridx = 1;
		gridBagConstraints40.gridy = 3;
		gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints40.anchor = GridBagConstraints.WEST;
		gridBagConstraints40.weightx = 0.25;
		gridBagConstraints40.weighty = 1.0;
		gridBagConstraints40.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbWidthField, gridBagConstraints40);
		
		thumbHeightField.setColumns(15);
		thumbHeightField.setToolTipText("Height of the thumbnail images.");
		thumbHeightField.setInputVerifier(new RangeVerifier(0, 1000));
		thumbHeightField.setValue(new Integer(150));
		GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
		gridBagConstraints41.gridx = 1;
		gridBagConstraints41.gridy = 4;
		gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints41.anchor = GridBagConstraints.WEST;
		gridBagConstraints41.weightx = 0.25;
		gridBagConstraints41.weighty = 1.0;
		gridBagConstraints41.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbHeightField, gridBagConstraints41);
		
		thumbPercentLabel.setHorizontalAlignment(SwingConstants.LEFT);
		thumbPercentLabel.setText("100%");
		GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
		gridBagConstraints42.gridx = 3;
		gridBagConstraints42.gridy = 6;
		gridBagConstraints42.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints42.anchor = GridBagConstraints.WEST;
		gridBagConstraints42.weightx = 0.75;
		gridBagConstraints42.weighty = 1.0;
		gridBagConstraints42.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbPercentLabel, gridBagConstraints42);
		
		// The thumbnails folder row sits at gridy 0, above the checkbox at gridy 1, and is enabled
		// by either the HTML or the thumbnail option.
		thumbsLabel.setDisplayedMnemonic('B');
		thumbsLabel.setLabelFor(thumbsField);
		thumbsLabel.setText("Thumbnails Folder:");
		GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
		gridBagConstraints43.gridx = 0;
		gridBagConstraints43.gridy = 0;
		gridBagConstraints43.anchor = GridBagConstraints.WEST;
		gridBagConstraints43.weighty = 1.0;
		gridBagConstraints43.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbsLabel, gridBagConstraints43);
		
		thumbsField.setToolTipText("Select the folder which contains (or will contain) the thumbnail versions of the gallery images.");
		thumbsField.setInputVerifier(new FieldVerifier(true, false, true));
		GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
		gridBagConstraints44.gridx = 1;
		gridBagConstraints44.gridy = 0;
		gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints44.anchor = GridBagConstraints.WEST;
		gridBagConstraints44.weightx = 0.25;
		gridBagConstraints44.weighty = 1.0;
		gridBagConstraints44.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbsField, gridBagConstraints44);
		
		thumbsBrowseButton.setText("Browse...");
		thumbsBrowseButton.setToolTipText("Browse for thumbnail image folder.");
		GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
		gridBagConstraints45.gridx = 3;
		gridBagConstraints45.gridy = 0;
		gridBagConstraints45.anchor = GridBagConstraints.WEST;
		gridBagConstraints45.weighty = 1.0;
		gridBagConstraints45.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbsBrowseButton, gridBagConstraints45);
		
		thumbFormatLabel.setText("Image Format:");
		GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
		gridBagConstraints46.gridx = 0;
		gridBagConstraints46.gridy = 5;
		gridBagConstraints46.anchor = GridBagConstraints.WEST;
		gridBagConstraints46.weighty = 1.0;
		gridBagConstraints46.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbFormatLabel, gridBagConstraints46);
		
		thumbFormatGroup.add(thumbPngRadio);
		thumbPngRadio.setMnemonic('N');
		thumbPngRadio.setText("PNG");
		thumbPngRadio.setToolTipText("Selects the PNG (Portable Network Graphics) image format for the thumbnail images.");
		thumbFormatPanel.add(thumbPngRadio);
		
		thumbFormatGroup.add(thumbJpegRadio);
		thumbJpegRadio.setMnemonic('E');
		thumbJpegRadio.setText("JPEG");
		thumbJpegRadio.setToolTipText("Selects the JPEG image format for the thumbnail images.");
		thumbFormatPanel.add(thumbJpegRadio);
		
		GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
		gridBagConstraints47.gridx = 1;
		gridBagConstraints47.gridy = 5;
		gridBagConstraints47.anchor = GridBagConstraints.WEST;
		gridBagConstraints47.weightx = 0.25;
		gridBagConstraints47.weighty = 1.0;
		gridBagConstraints47.insets = new Insets(5, 5, 5, 5);
		thumbPanel.add(thumbFormatPanel, gridBagConstraints47);
		
		centerPanel.add(thumbPanel);
		
		GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
		gridBagConstraints48.gridx = 0;
		gridBagConstraints48.gridy = 2;
		gridBagConstraints48.fill = GridBagConstraints.BOTH;
		gridBagConstraints48.anchor = GridBagConstraints.NORTH;
		gridBagConstraints48.weightx = 1.0;
		gridBagConstraints48.weighty = 1.0;
		gridBagConstraints48.insets = new Insets(5, 5, 5, 5);
		mainPanel.add(centerPanel, gridBagConstraints48);
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		
		southPanel.setLayout(new BorderLayout());
		
		southPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		generateButton.setMnemonic('G');
		generateButton.setText("Generate");
		generateButton.setToolTipText("Starts generation process according to the form entries.");
		// The buttons are laid out left to right as Generate, a separator, Reset and Exit.
		buttonRow.add(generateButton);
		
		buttonRow.add(separator);
		
		resetButton.setMnemonic('R');
		resetButton.setText("Reset");
		resetButton.setToolTipText("Resets all input fields of the form.");
		buttonRow.add(resetButton);
		
		exitButton.setMnemonic('X');
		exitButton.setText("Exit");
		exitButton.setToolTipText("Exits the application.");
		buttonRow.add(exitButton);
		
		buttonPanel.add(buttonRow);
		
		southPanel.add(buttonPanel, BorderLayout.CENTER);
		
		// Status row: About on the left, the status label in the centre and the progress bar on
		// the right.
		statusPanel.setLayout(new BorderLayout(5, 0));
		
		// A single space rather than empty text keeps the label's height before the first status
		// appears.
		statusLabel.setText(" ");
		statusPanel.add(statusLabel, BorderLayout.CENTER);
		
		progressBar.setToolTipText("Displays the progress of the photo gallery generation process.");
		statusPanel.add(progressBar, BorderLayout.EAST);
		
		aboutButton.setMnemonic('A');
		aboutButton.setText("About");
		aboutButton.setToolTipText("Displays information about the application.");
		statusPanel.add(aboutButton, BorderLayout.WEST);
		
		southPanel.add(statusPanel, BorderLayout.SOUTH);
		
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		
		// pack gives the frame its preferred size before the constructor positions it.
		pack();
	}//GEN-END:initComponents
	
	
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton aboutButton;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JPanel buttonRow;
	private javax.swing.JPanel centerPanel;
	private javax.swing.JButton captionBrowseButton;
	private javax.swing.JLabel captionLabel;
	private javax.swing.JTextField captionField;
	private javax.swing.JFormattedTextField resizedHeightField;
	private javax.swing.JLabel heightLabel;
	/**
	 * Read by compute() when it writes the page, not by loadSettings.
	 */
	private javax.swing.JSpinner columnsSpinner;
	private javax.swing.JLabel widthLabel;
	private javax.swing.JLabel tableWidthLabel;
	private javax.swing.JFormattedTextField thumbHeightField;
	private javax.swing.JLabel thumbWidthLabel;
	private javax.swing.JLabel thumbHeightLabel;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JPanel htmlPanel;
	/**
	 * Drives the HTML panel's enabled state and whether validateTemplate runs.
	 */
	private javax.swing.JCheckBox htmlCheckBox;
	private javax.swing.ButtonGroup galleryFormatGroup;
	private javax.swing.ButtonGroup thumbFormatGroup;
	private javax.swing.JPanel resizePanel;
	private javax.swing.JRadioButton pngRadio;
	private javax.swing.JLabel suffixLabel;
	private javax.swing.JButton exitButton;
	private javax.swing.JCheckBox resizeCheckBox;
	private javax.swing.JTextField thumbSuffixField;
	private javax.swing.JButton resetButton;
	/**
	 * Validated both for HTML output and for thumbnail generation; an empty value defaults to the
	 * source folder.
	 */
	private javax.swing.JTextField thumbsField;
	private javax.swing.JButton templateBrowseButton;
	private javax.swing.JLabel thumbsLabel;
	private javax.swing.JFormattedTextField thumbWidthField;
	private javax.swing.JButton sourceBrowseButton;
	private javax.swing.JFormattedTextField resizedWidthField;
	private javax.swing.JLabel qualityLabel;
	private javax.swing.JLabel thumbPercentLabel;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JTextField sourceField;
	private javax.swing.JSeparator separator;
	private javax.swing.JPanel thumbFormatPanel;
	private javax.swing.JRadioButton thumbPngRadio;
	private javax.swing.JButton outputBrowseButton;
	/**
	 * Written through setStatus by the worker, both during a run and after it.
	 */
	private javax.swing.JLabel statusLabel;
	private javax.swing.JPanel statusPanel;
	private javax.swing.JButton thumbsBrowseButton;
	private javax.swing.JLabel qualityPercentLabel;
	private javax.swing.JTextField templateField;
	private javax.swing.JButton generateButton;
	private javax.swing.JPanel sourcePanel;
	private javax.swing.JRadioButton jpegRadio;
	private javax.swing.JLabel formatLabel;
	private javax.swing.JPanel thumbPanel;
	private javax.swing.JPanel galleryFormatPanel;
	private javax.swing.JSlider thumbQualitySlider;
	private javax.swing.JLabel thumbSuffixLabel;
	private javax.swing.JLabel thumbFormatLabel;
	private javax.swing.JButton resizedBrowseButton;
	private javax.swing.JSlider qualitySlider;
	private javax.swing.JLabel resizedLabel;
	private javax.swing.JPanel southPanel;
	private javax.swing.JTextField suffixField;
	/**
	 * Its range is set by GalleryWorker on the first resizer event and reset to its minimum in
	 * done().
	 */
	private javax.swing.JProgressBar progressBar;
	private javax.swing.JRadioButton thumbJpegRadio;
	private javax.swing.JTextField resizedField;
	private javax.swing.JPanel headerPanel;
	private javax.swing.JLabel thumbQualityLabel;
	private javax.swing.JLabel templateLabel;
	private javax.swing.JTextField outputField;
	private javax.swing.JLabel outputLabel;
	private javax.swing.JLabel sourceLabel;
	private javax.swing.JCheckBox thumbnailCheckBox;
	// End of variables declaration//GEN-END:variables
}
