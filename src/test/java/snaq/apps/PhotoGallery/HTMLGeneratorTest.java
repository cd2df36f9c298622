/*
 * Runs the gallery page generator's main in a separate JVM, where the printed output is the page,
 * and checks links, captions and row breaks for several argument lists. It also checks that the
 * constructor refuses a template with only one entry marker.
 */
package snaq.apps.PhotoGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static snaq.TestSupport.image;
import static snaq.TestSupport.runMain;
import static snaq.TestSupport.write;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Rows are broken with the platform line separator, so row breaks are counted by splitting on
	 * this.
	 */
	private static final String ROW_BREAK = "</tr>" + System.lineSeparator() + "<tr>";

	@Test
	public void commandLinePrintsGalleryPage() throws Exception {
		File base = tmp.getRoot(), pics = tmp.newFolder("pics");
		image(pics, "a.jpg", 8, 6);
		image(pics, "b.png", 8, 6);
		image(pics, "C.GIF", 8, 6);
		// Each @entry block repeats per image; @imageRoot and @imageExt are the name split at its
		// dot, as the a|jpg check shows.
		File template = write(tmp.getRoot(), "page.html", "<table><tr>\n<!-- @entry -->\n<td><a href=\"<!-- @image -->\"><img src=\"<!-- @thumbPath -->\"></a>"
				+ " <!-- @imageName --> <!-- @imageRoot -->|<!-- @imageExt --> <!-- @caption1 -->/<!-- @caption2 --></td>\n<!-- @entry -->\n</tr></table>\n");
		// The a.jpg line holds two tab-separated captions; the $ and \ in them must come through
		// literally.
		File captions = write(tmp.getRoot(), "captions.txt", "a.jpg\tSun & <sea>//low tide///cost $5\tsecond \\1\n\nC.GIF\nb.png\tGreen \"leaf\"\n");

		// Arguments: base folder, image folder, thumbnail folder, template, caption file and row
		// size; links come out relative to the base.
		String page = runMain(HTMLGenerator.class, base.getPath(), pics.getPath(), new File(base, "thumbs").getPath(),
				template.getPath(), captions.getPath(), "2");
		// &, < and > are encoded, // becomes <br> and /// becomes <p>.
		assertTrue(page, page.contains("<td><a href=\"pics/a.jpg\"><img src=\"thumbs/a_tn.jpg\"></a> a.jpg a|jpg "
				+ "Sun &amp; &lt;sea&gt;<br>low tide<p>cost $5/second \\1</td>"));
		// An image with fewer captions than the most gets its extra caption tags blanked; blank
		// and tab-less lines are skipped.
		assertTrue(page, page.contains("<img src=\"thumbs/b_tn.jpg\"></a> b.png b|png Green &quot;leaf&quot;/</td>"));
		assertTrue(page, page.contains("<img src=\"thumbs/C_tn.JPG\"></a> C.GIF C|GIF "));
		assertEquals(page, 3, page.split("<td>").length - 1);
		// A row size of 2 for three images gives one row break.
		assertEquals(page, 1, page.split(ROW_BREAK).length - 1);

		// With five arguments and no such caption file, the fifth is the row size.
		page = runMain(HTMLGenerator.class, base.getPath(), pics.getPath(), "thumbs", template.getPath(), "1");
		// A row size of 1 gives three rows and two breaks; with no caption file, the caption tags
		// stay in the page.
		assertEquals(page, 2, page.split(ROW_BREAK).length - 1);
		assertTrue(page, page.contains("<!-- @caption1 -->"));

		assertTrue(runMain(HTMLGenerator.class, base.getPath()).contains("Usage: java snaq.apps.PhotoGallery.HTMLGenerator"));
	}

	@Test
	public void templateNeedsTwoEntryMarkers() throws Exception {
		File template = write(tmp.getRoot(), "page.html", "<table><!-- @entry --><td><!-- @image --></td></table>");
		try {
			// A template with a single @entry marker is refused by the constructor.
			new HTMLGenerator(tmp.getRoot(), tmp.getRoot(), tmp.getRoot(), template, null, 0, System.out);
			fail();
		} catch ( RuntimeException e ) {
			assertEquals("Template file is not formatted correctly.", e.getMessage());
		}
	}

}
