package snaq;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** Helpers shared by the tests: test images and runs of a main class in a JVM of its own. */
public final class TestSupport {

	private TestSupport() {}

	/** Writes a w x h image in the format that the name's extension gives. */
	public static File image(File dir, String name, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.ORANGE);
		// Only the left half is painted. The right half stays black, the zero fill of a new
		// TYPE_INT_RGB image.
		g.fillRect(0, 0, w / 2, h);
		g.dispose();
		File f = new File(dir, name);
		// The text after the last dot, lowercased, is the format name: "C.GIF" gives "gif". A name
		// without a dot yields the whole name.
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		// ImageIO.write returns false instead of throwing when no writer takes the format, so the
		// result is asserted.
		assertTrue("no writer for " + name, ImageIO.write(img, ext, f));
		return f;
	}

	/** Writes the three test images: a.jpg 80x60, b.png 40x60 and C.GIF 30x20. */
	public static void images(File dir) throws IOException {
		image(dir, "a.jpg", 80, 60);
		image(dir, "b.png", 40, 60);
		image(dir, "C.GIF", 30, 20);
	}

	/** Writes a text file. */
	public static File write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		// Encoded in the platform's default charset.
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/** Returns "format width x height" of an image file, e.g. "jpeg 20x15". */
	public static String describe(File f) throws IOException {
		try ( ImageInputStream in = ImageIO.createImageInputStream(f) ) {
			// next() throws NoSuchElementException when no reader recognises the file. Index 0 is
			// the file's first image.
			ImageReader reader = ImageIO.getImageReaders(in).next();
			reader.setInput(in);
			return reader.getFormatName().toLowerCase() + " " + reader.getWidth(0) + "x" + reader.getHeight(0);
		}
	}

	/** Runs the class's main in a new JVM, as a user's command line does, and returns what it printed. */
	public static String runMain(Class<?> main, String... args) throws Exception {
		// The same java executable and class path as the running tests, so the child loads the
		// same classes.
		List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// Reading to the end of the stream comes before waitFor, so a full output pipe cannot
		// stall the child. It returns once the child closes its output.
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue("still running: " + main.getName(), p.waitFor(60, TimeUnit.SECONDS));
		return out;
	}

}
