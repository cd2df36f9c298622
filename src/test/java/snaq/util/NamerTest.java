package snaq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The naming and filtering rules that the resizer and the gallery page share. */
public class NamerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extensionFollowsCaseOfSource() {
		ImageFormat png = new ImageFormat("_tn", "png");
		// Only the last dot's extension is replaced, in the case of the source: JPG gives PNG.
		assertEquals("PHOTO_tn.PNG", png.generate(new File("PHOTO.JPG")));
		assertEquals("a.b_tn.png", png.generate(new File("a.b.Jpg")));
		// A name without an extension gets the new one in lower case.
		assertEquals("plain_tn.png", png.generate(new File("plain")));
		// Chained, a later namer sees the earlier one's name: one suffix and one dot.
		ChainedNamer chain = new ChainedNamer(new ImageFormat("_r"));
		// A null suffix adds nothing.
		chain.addNamer(new ImageFormat(null, "png"));
		// x.GIF becomes x_r.GIF, then x_r.PNG.
		assertEquals("x_r.PNG", chain.generate(new File("x.GIF")));
	}

	@Test
	public void webImageFilterTakesImageFilesOnly() throws Exception {
		ExtensionFilter filter = ExtensionFilter.webImageFilter();
		File dir = tmp.getRoot();
		assertTrue(filter.accept(dir, "A.JPEG"));
		assertTrue(filter.accept(dir, "b.gif"));
		assertFalse(filter.accept(dir, "c.txt"));
		tmp.newFolder("d.png");
		// A folder with an image-like name is refused.
		assertFalse(filter.accept(dir, "d.png"));
	}

}
