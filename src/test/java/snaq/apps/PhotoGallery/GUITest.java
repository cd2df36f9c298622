/*
 * Drives the gallery window through its Swing components on the event dispatch thread, as a user's
 * clicks would. Each test gets a fresh window from open, and close disposes every window
 * afterwards. Components are found by walking the container tree: buttons by their text, text
 * fields through the label that points at them, and panels by the title of their border. Presses
 * that open dialogs are queued with invokeLater. The test thread then polls for the dialog, reads
 * its message and presses one of its buttons. Results are checked in the written files and in the
 * form's state afterwards.
 */
package snaq.apps.PhotoGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static snaq.TestSupport.describe;
import static snaq.TestSupport.image;
import static snaq.TestSupport.images;
import static snaq.TestSupport.runMain;
import static snaq.TestSupport.write;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the main window as a user does: fields, check boxes, buttons and the dialogs they open. */
public class GUITest {

	/**
	 * TemporaryFolder gives each test a fresh directory for images, templates and outputs, and
	 * removes it after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GUI gui;

	@Before
	public void open() throws Exception {
		// Built with invokeAndWait so that the window exists, and gui is set, before the test body
		// runs.
		EventQueue.invokeAndWait(() -> gui = new GUI());
	}

	@After
	public void close() throws Exception {
		// Disposes every window, including dialogs left open by a failed test, so none carries
		// into the next test where dialog() could match a stale one.
		EventQueue.invokeAndWait(() -> {
			for ( Window w : Window.getWindows() )
				w.dispose();
		});
	}

	@Test
	public void opensMainForm() throws Exception {
		onEdt(() -> {
			assertTrue(gui.isShowing());
			for ( String title : new String[]{"General Settings", "HTML Generation", "Original Image Resizing", "Thumbnail Images"} )
				assertNotNull(title, panel(title));
			for ( String text : new String[]{"Generate", "Reset", "Exit", "About"} )
				assertTrue(text, button(gui, text).isEnabled());
			// The predicate accepts any progress bar, so this only checks that one exists.
			assertNotNull(find(gui, JProgressBar.class, p -> true));
		});
	}

	@Test
	public void generatesGalleryPageLinkingThumbnailsMadeEarlier() throws Exception {
		File site = tmp.newFolder("site");
		File pics = new File(site, "pics");
		pics.mkdir();
		images(pics);
		// The assertions expect the part between the two @entry markers to appear once per image:
		// three cells for three images.
		File template = write(tmp.getRoot(), "template.html", "<table><tr>\n<!-- @entry -->\n<td><img src=\"<!-- @thumb -->\"> <!-- @caption --></td>\n<!-- @entry -->\n</tr></table>\n");
		// A caption line is the image name, a tab, then the caption; the assertions expect & to be
		// encoded and // to become <br>.
		File captions = write(tmp.getRoot(), "captions.txt", "a.jpg\tsun & sea//day one\n");
		File page = new File(site, "gallery.html");
		onEdt(() -> {
			field("Source Image Folder:").setText(pics.getPath());
			// The check box is ticked before its fields are filled, because
			// browseFillsFieldAndFormRulesApply shows those fields stay disabled until then.
			button(gui, "Generate HTML Photo Gallery").doClick();
			field("Gallery Page Template:").setText(template.getPath());
			field("Caption File (optional):").setText(captions.getPath());
			field("Output File:").setText(page.getPath());
			// Thumbnails made earlier (JPEG, the form's default format) in a folder typed by hand.
			field("Thumbnails Folder:").setText(new File(site, "oldthumbs").getPath());
			// Takes the first spinner on the form; 2 gives rows of two, so three images make the
			// single row break that the last assertion counts.
			find(gui, JSpinner.class, s -> true).setValue(2);
		});
		generate();
		// The message names the output file by its absolute path.
		assertTrue(answer(dialog("Information"), "OK").contains("Generated HTML photo gallery to file " + page.getAbsolutePath()));
		String html = new String(Files.readAllBytes(page.toPath()));
		// Links are relative to the output page's folder, so site/oldthumbs appears as oldthumbs/.
		assertTrue(html, html.contains("<img src=\"oldthumbs/a_tn.jpg\"> sun &amp; sea<br>day one</td>"));
		assertTrue(html, html.contains("<img src=\"oldthumbs/b_tn.jpg\">"));
		// C.GIF keeps an upper-case extension in its thumbnail name, C_tn.JPG.
		assertTrue(html, html.contains("<img src=\"oldthumbs/C_tn.JPG\">"));
		assertEquals(html, 3, html.split("<td>").length - 1);
		// Row breaks are written with the platform line separator rather than the template's \n,
		// so the split uses System.lineSeparator.
		assertEquals(html, 1, html.split("</tr>" + System.lineSeparator() + "<tr>").length - 1);
	}

	@Test
	public void answeringNoLeavesExistingPageAndForm() throws Exception {
		File pics = tmp.newFolder("pics");
		image(pics, "a.jpg", 80, 60);
		File template = write(tmp.getRoot(), "template.html", "<!-- @entry --><!-- @image --><!-- @entry -->");
		// An output file that already exists makes Generate ask before overwriting.
		File page = write(tmp.getRoot(), "gallery.html", "old page");
		onEdt(() -> {
			field("Source Image Folder:").setText(pics.getPath());
			button(gui, "Generate HTML Photo Gallery").doClick();
			field("Gallery Page Template:").setText(template.getPath());
			field("Output File:").setText(page.getPath());
		});
		generate();
		assertTrue(answer(dialog("Overwrite file?"), "No").contains("Output file gallery.html already exists."));
		// Gives any dialog that answering No might still open time to appear before the check that
		// none is showing.
		Thread.sleep(1500);
		onEdt(() -> {
			for ( Window w : Window.getWindows() )
				assertFalse("no further dialog", w instanceof JDialog && w.isShowing());
			// The form is not reset, unlike after a completed run.
			assertEquals(pics.getPath(), field("Source Image Folder:").getText());
			assertTrue(button(gui, "Generate").isEnabled());
		});
		assertEquals("old page", new String(Files.readAllBytes(page.toPath())));
	}

	@Test
	public void resizesImagesAndMakesThumbnails() throws Exception {
		File pics = tmp.newFolder("pics");
		images(pics);
		// Neither output folder exists yet; the assertions find files in both, so the run must
		// create them.
		File images = new File(tmp.getRoot(), "site/images"), thumbs = new File(tmp.getRoot(), "site/thumbs");
		browseSource(pics);
		onEdt(() -> {
			button(gui, "Resize source images").doClick();
			field("Resized Images Folder:").setText(images.getPath());
			field("Image Name Suffix:").setText("_r");
			((JFormattedTextField)field("Image Width:")).setValue(0);
			((JFormattedTextField)field("Image Height:")).setValue(30);
			// The JPEG button is looked up inside the resize panel, because find returns the first
			// match in the whole window, which may sit in another panel.
			button(panel("Original Image Resizing"), "JPEG").doClick();
			button(gui, "Generate thumbnail images").doClick();
			field("Thumbnails Folder:").setText(thumbs.getPath());
			((JFormattedTextField)field("Thumbnail Width:")).setValue(20);
			((JFormattedTextField)field("Thumbnail Height:")).setValue(0);
			// Scoped to the thumbnail panel for the same reason as the JPEG button above.
			button(panel("Thumbnail Images"), "PNG").doClick();
		});
		generate();
		String summary = answer(dialog("Information"), "OK");
		assertTrue(summary, summary.contains("Resized 3 images.") && summary.contains("Created 3 thumbnail images."));
		// A width of 0 keeps the aspect ratio against a height of 30: 80x60 gives 40x30, 40x60
		// gives 20x30 and 30x20 gives 45x30, all JPEG with the _r suffix.
		assertEquals("jpeg 40x30", describe(new File(images, "a_r.jpg")));
		assertEquals("jpeg 20x30", describe(new File(images, "b_r.jpg")));
		assertEquals("jpeg 45x30", describe(new File(images, "C_r.JPG")));
		// Thumbnails fix the width at 20 instead: 80x60 gives 20x15, 40x60 gives 20x30 and 30x20
		// gives 20x13, from a height of 13.33.
		assertEquals("png 20x15", describe(new File(thumbs, "a_tn.png")));
		assertEquals("png 20x30", describe(new File(thumbs, "b_tn.png")));
		assertEquals("png 20x13", describe(new File(thumbs, "C_tn.PNG")));
		// A successful run resets the form for the next batch.
		onEdt(() -> assertEquals("", field("Source Image Folder:").getText()));
	}

	@Test
	public void failedResizeShowsErrorAndKeepsForm() throws Exception {
		File pics = tmp.newFolder("pics");
		image(pics, "a.jpg", 80, 60);
		File resized = tmp.newFolder("resized");
		// An empty a.png already in the output folder is what the test expects to make the resize
		// of a.jpg fail.
		new File(resized, "a.png").createNewFile();
		onEdt(() -> {
			field("Source Image Folder:").setText(pics.getPath());
			button(gui, "Resize source images").doClick();
			field("Resized Images Folder:").setText(resized.getPath());
		});
		generate();
		String error = answer(dialog("Error"), "OK");
		assertTrue(error, error.startsWith("Error resizing images"));
		// After a failure the form keeps its values, unlike after a successful run.
		onEdt(() -> assertEquals(pics.getPath(), field("Source Image Folder:").getText()));
	}

	@Test
	public void refusesBadInputWithOneDialog() throws Exception {
		// Generate on an untouched form reports every problem in one error dialog, with the
		// messages joined by <BR>.
		generate();
		String errors = answer(dialog("Error"), "OK");
		assertTrue(errors, errors.contains("Invalid Image Folder specified<BR>No action selected"));

		File pics = tmp.newFolder("pics");
		image(pics, "a.jpg", 80, 60);
		onEdt(() -> {
			field("Source Image Folder:").setText(pics.getPath());
			button(gui, "Generate HTML Photo Gallery").doClick();
			field("Gallery Page Template:").setText(new File(pics, "missing.html").getPath());
			// A folder given as the caption file is refused.
			field("Caption File (optional):").setText(pics.getPath());
			button(gui, "Resize source images").doClick();
		});
		generate();
		errors = answer(dialog("Error"), "OK");
		assertTrue(errors, errors.contains("Invalid Page Template specified"));
		assertTrue(errors, errors.contains("Invalid Caption File specified"));
		// Resized images into the source folder need a suffix, or they would replace the originals.
		assertTrue(errors, errors.contains("Invalid Resized Image Suffix specified"));
		// Only a.jpg remains, so refused input wrote nothing into the source folder.
		assertEquals(1, pics.list().length);
	}

	@Test
	public void fieldVerifiersRefuseBadValues() throws Exception {
		File file = image(tmp.getRoot(), "a.jpg", 8, 6);
		onEdt(() -> {
			JTextField source = field("Source Image Folder:");
			source.setText(file.getPath());
			// A file where a folder is wanted fails the verifier; the folder that holds it passes.
			assertFalse(source.getInputVerifier().verify(source));
			source.setText(tmp.getRoot().getPath());
			assertTrue(source.getInputVerifier().verify(source));
			JTextField width = field("Thumbnail Width:");
			// Letters, a negative value and a value above 1000 are refused; 1000 itself passes, so
			// the upper bound is inclusive.
			for ( String bad : new String[]{"abc", "-1", "1001"} ) {
				width.setText(bad);
				assertFalse(bad, width.getInputVerifier().verify(width));
			}
			width.setText("1000");
			assertTrue(width.getInputVerifier().verify(width));
		});
	}

	@Test
	public void browseFillsFieldAndFormRulesApply() throws Exception {
		File pics = tmp.newFolder("pics");
		browseSource(pics);
		onEdt(() -> {
			// Choosing the source folder also fills Output File with gallery.html inside it, as an
			// absolute path.
			assertEquals(pics.getAbsolutePath(), field("Source Image Folder:").getText());
			assertEquals(new File(pics, "gallery.html").getAbsolutePath(), field("Output File:").getText());

			JTextField template = field("Gallery Page Template:");
			assertFalse(template.isEnabled());
			button(gui, "Generate HTML Photo Gallery").doClick();
			assertTrue(template.isEnabled());
			assertTrue(field("Thumbnails Folder:").isEnabled());

			JPanel resize = panel("Original Image Resizing");
			JSlider quality = find(resize, JSlider.class, s -> true);
			button(gui, "Resize source images").doClick();
			// Quality only applies to JPEG, so the slider's enabled state follows the format
			// buttons.
			assertFalse("PNG is the default", quality.isEnabled());
			button(resize, "JPEG").doClick();
			assertTrue(quality.isEnabled());
			quality.setValue(40);
			// A label in the panel shows the slider value as a percentage.
			assertNotNull(find(resize, JLabel.class, l -> "40%".equals(l.getText())));

			// Reset clears the fields and returns the check boxes, slider and suffix to their
			// starting values, 75 and _tn.
			button(gui, "Reset").doClick();
			assertEquals("", field("Source Image Folder:").getText());
			assertFalse(template.isEnabled());
			assertFalse(quality.isEnabled());
			assertEquals(75, quality.getValue());
			assertEquals("_tn", field("Thumbnail Suffix:").getText());
		});
	}

	@Test
	public void aboutShowsApplicationAndSystemTabs() throws Exception {
		// Pressed through invokeLater and then awaited with dialog, the same pattern that generate
		// uses.
		EventQueue.invokeLater(() -> button(gui, "About").doClick());
		JDialog about = dialog("About");
		onEdt(() -> {
			JTabbedPane tabs = find(about, JTabbedPane.class, t -> true);
			assertEquals("Application", tabs.getTitleAt(0));
			assertEquals("System", tabs.getTitleAt(1));
			assertNotNull(find(about, JLabel.class, l -> l.getText().contains("PhotoGallery Generator v2.1.2")));
			JTable table = find(about, JTable.class, t -> true);
			boolean found = false;
			// The row whose first column is java.version must hold this JVM's own value.
			for ( int r = 0; r < table.getRowCount(); r++ )
				found |= "java.version".equals(table.getValueAt(r, 0)) && System.getProperty("java.version").equals(table.getValueAt(r, 1));
			assertTrue(found);
			button(about, "Close").doClick();
			// Not displayable means Close disposed the dialog rather than just hiding it.
			assertFalse(about.isDisplayable());
		});
	}

	@Test
	public void websiteGoesToTheBrowser() throws Exception {
		// The tests' BROWSER (src/test/resources/browser.sh) writes the URL it is handed to this file.
		File browsed = new File("target/browsed.txt");
		// Deleted first, so a file left by an earlier run cannot satisfy the test.
		browsed.delete();
		EventQueue.invokeLater(() -> button(gui, "About").doClick());
		JDialog about = dialog("About");
		onEdt(() -> button(about, "Website").doClick());
		// Polls up to 100 times at 100 ms, about ten seconds, for the browser to write the file.
		for ( int i = 0; i < 100 && !browsed.exists(); i++ )
			Thread.sleep(100);
		// The file must hold exactly the address that the Website button hands on.
		assertEquals("http://www.gallery-tools.example", new String(Files.readAllBytes(browsed.toPath())).trim());
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		// Passes only if the child JVM prints nothing; main prints only when the program is still
		// alive 20 seconds after Exit.
		assertEquals("", runMain(GUITest.class).trim());
	}

	/** Run by exitEndsTheProgram in a JVM of its own: opens the window and presses Exit. */
	public static void main(String[] args) throws Exception {
		// Exit is pressed on the event dispatch thread right after the window is built.
		EventQueue.invokeAndWait(() -> {
			GUI gui = new GUI();
			button(gui, "Exit").doClick();
		});
		// If Exit ended the JVM, this line is never passed; otherwise the message and exit status
		// 1 report it, well within runMain's 60 second wait.
		Thread.sleep(20000);
		System.out.println("still running after Exit");
		System.exit(1);
	}

	private static void onEdt(Runnable r) throws Exception {
		// Runs r on the event dispatch thread and waits for it; a failing assertion inside r
		// reaches the test wrapped in an InvocationTargetException.
		EventQueue.invokeAndWait(r);
	}

	/** Presses Generate; what it opens is modal, so the press must not block the test. */
	private void generate() {
		EventQueue.invokeLater(() -> button(gui, "Generate").doClick());
	}

	/** Picks the source folder through its Browse button and chooser. */
	private void browseSource(File dir) throws Exception {
		// The Browse button is found by its tooltip.
		EventQueue.invokeLater(() -> find(gui, AbstractButton.class, b -> "Browse for source image folder.".equals(b.getToolTipText())).doClick());
		JFileChooser chooser = find(dialog("Select image folder"), JFileChooser.class, c -> true);
		onEdt(() -> {
			// approveSelection closes the chooser as if the approve button were pressed, handing
			// the chosen folder back to the code that showed it.
			chooser.setSelectedFile(dir);
			chooser.approveSelection();
		});
	}

	/** Waits for a dialog with the given title to show. */
	private static JDialog dialog(String title) throws InterruptedException {
		// Checks every 50 ms, up to 600 times, so a dialog has about 30 seconds to appear; only
		// showing dialogs with exactly this title count.
		for ( int i = 0; i < 600; i++ ) {
			for ( Window w : Window.getWindows() )
				if ( w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle()) )
					return (JDialog)w;
			Thread.sleep(50);
		}
		throw new AssertionError("No dialog titled " + title);
	}

	/** Returns an option dialog's message and presses its button with the given text. */
	private static String answer(JDialog d, String buttonText) throws Exception {
		// The message is read before the button is pressed, since the press closes the dialog.
		String message = find(d, JOptionPane.class, p -> true).getMessage().toString();
		onEdt(() -> button(d, buttonText).doClick());
		return message;
	}

	/**
	 * Searches depth first in component order, testing each component before its children; the
	 * first match wins, and null means nothing matched.
	 */
	private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for ( Component c : root.getComponents() ) {
			if ( type.isInstance(c) && test.test(type.cast(c)) )
				return type.cast(c);
			if ( c instanceof Container ) {
				T t = find((Container)c, type, test);
				if ( t != null )
					return t;
			}
		}
		return null;
	}

	/**
	 * Matches the exact text, so Generate and Generate HTML Photo Gallery are told apart; check
	 * boxes and radio buttons match too.
	 */
	private static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** The text field that the label with the given text is for. */
	private JTextField field(String label) {
		// Follows the label's labelFor link; a label that is not found ends in a
		// NullPointerException.
		return (JTextField)find(gui, JLabel.class, l -> label.equals(l.getText())).getLabelFor();
	}

	private JPanel panel(String title) {
		// Matches only panels whose border is a CompoundBorder with a TitledBorder outside, and
		// compares that border's title.
		return find(gui, JPanel.class, p -> p.getBorder() instanceof CompoundBorder
				&& ((CompoundBorder)p.getBorder()).getOutsideBorder() instanceof TitledBorder
				&& title.equals(((TitledBorder)((CompoundBorder)p.getBorder()).getOutsideBorder()).getTitle()));
	}

}
