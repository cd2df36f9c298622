/*
 * Checks that the HTML and text chooser filters match extensions regardless of case, and that the
 * text filter also accepts folders, so a chooser can still navigate into them.
 */
package snaq.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The filters of the template, output and caption choosers. */
public class FileFiltersTest {

	@Test
	public void choosersShowTheirFilesAndFolders() {
		assertTrue(FileFilters.html().accept(new File("Index.Htm")));
		assertFalse(FileFilters.html().accept(new File("captions.txt")));
		assertTrue(FileFilters.text().accept(new File("CAPTIONS.TXT")));
		assertFalse(FileFilters.text().accept(new File("page.html")));
		assertTrue(FileFilters.text().accept(new File(System.getProperty("java.io.tmpdir"))));
	}

}
