package snaq.desktop;

import java.awt.Desktop;
import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * Opens web pages in the desktop's default browser.
 */
public final class WebBrowser {

	private WebBrowser() {}

	/**
	 * Hands the URL to the default browser: through java.awt.Desktop where it supports browsing,
	 * otherwise through the Unix desktop's opener command, xdg-open.
	 * @param url the address to open
	 * @throws Exception if no browser can be launched
	 */
	public static void open(String url) throws Exception {
		// getDesktop throws on platforms without desktop support, so isDesktopSupported is checked
		// before it.
		if ( Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE) ) {
			Desktop.getDesktop().browse(new URI(url));
			return;
		}
		// xdg-open exits with an error at once when it finds no browser; a browser it starts
		// may keep it running, which is not waited for.
		Process p = new ProcessBuilder("xdg-open", url).start();
		// A false from waitFor means xdg-open was still running after five seconds, which counts
		// as success; only a finished run with a nonzero exit fails.
		if ( p.waitFor(5, TimeUnit.SECONDS) && p.exitValue() != 0 )
			throw new Exception("xdg-open failed with exit code " + p.exitValue());
	}

}
