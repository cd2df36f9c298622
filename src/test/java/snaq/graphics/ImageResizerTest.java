/*
 * Runs the image resizer's main in a separate JVM and checks the files it writes, along with the
 * messages it prints for bad arguments.
 */
package snaq.graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static snaq.TestSupport.describe;
import static snaq.TestSupport.images;
import static snaq.TestSupport.runMain;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageResizerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void commandLineResizesToJpeg() throws Exception {
		File pics = tmp.newFolder("pics");
		images(pics);
		new File(pics, "notes.txt").createNewFile();
		File out = new File(tmp.getRoot(), "out");

		// Width 20 and height 0 keep the aspect ratio: 80x60 gives 20x15, 40x60 gives 20x30 and
		// 30x20 gives 20x13; notes.txt is skipped and the output folder is created.
		runMain(ImageResizer.class, pics.getPath(), out.getPath(), "20", "0", "90", "_s");
		String[] names = out.list();
		// C_s.JPG sorts first because upper-case letters come before lower-case ones.
		Arrays.sort(names);
		assertArrayEquals(new String[]{"C_s.JPG", "a_s.jpg", "b_s.jpg"}, names);
		assertEquals("jpeg 20x15", describe(new File(out, "a_s.jpg")));
		assertEquals("jpeg 20x30", describe(new File(out, "b_s.jpg")));
		assertEquals("jpeg 20x13", describe(new File(out, "C_s.JPG")));

		// One file, the default suffix.
		runMain(ImageResizer.class, new File(pics, "b.png").getPath(), out.getPath(), "0", "12");
		// A 40x60 PNG scaled to height 12 gives 8x12, written as JPEG with the _tn suffix.
		assertEquals("jpeg 8x12", describe(new File(out, "b_tn.jpg")));
	}

	@Test
	public void commandLineRefusesBadArguments() throws Exception {
		assertTrue(runMain(ImageResizer.class, "pics").contains("Usage: java snaq.graphics.ImageResizer"));
		// An empty folder produces a message instead of output files.
		String out = runMain(ImageResizer.class, tmp.newFolder("empty").getPath(), tmp.getRoot().getPath(), "20", "20");
		assertTrue(out, out.contains("No image files found"));
	}

}
