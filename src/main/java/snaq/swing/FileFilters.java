package snaq.swing;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

/**
 * Filters files based on extensions.
 */
public final class FileFilters extends FileFilter {

	private String[] extensions;
	private boolean caseSensitive;
	private String description;

	/**
	 * Construct a filter.
	 * @param exts the file extensions (without the dot)
	 * @param caseSensitive determines whether matching is case-sensitive or not
	 * @param description a description of files matched by this filter
	 */
	public FileFilters(String[] exts, boolean caseSensitive, String description) {
		this.caseSensitive = caseSensitive;
		this.description = description;
		// Extensions are stored upper-cased when matching ignores case, so accept() only has to
		// upper-case the file name.
		extensions = new String [exts.length];
		for ( int i=0; i< exts.length; i++ )
			extensions[i] = caseSensitive ? exts[i] : exts[i].toUpperCase();
	}

	/**
	 * Convenience constructor, this will make matching case-sensitive.
	 * @param exts the file extensions (without the dot)
	 * @param description a description of files matched by this filter
	 */
	public FileFilters(String[] exts, String description) {
		this(exts, true, description);
	}

	/**
	 * Convenience constructor for one extension.
	 * @param ext the file extension (without the dot)
	 * @param caseSensitive determines whether matching is case-sensitive or not
	 * @param description a description of files matched by this filter
	 */
	public FileFilters(String ext, boolean caseSensitive, String description) {
		this(new String[]{ext}, caseSensitive, description);
	}

	/**
	 * Convenience constructor for one extension, making matching case-sensitive.
	 * @param ext the file extension (without the dot)
	 * @param description a description of files matched by this filter
	 */
	public FileFilters(String ext, String description) {
		this(new String[]{ext}, description);
	}

	/** Tells if file passes filter or not. */
	@Override
	public boolean accept(File file) {
		// Directories always pass so the chooser can still be used to move into them.
		if ( file.isDirectory() ) return true;
		// The name is upper-cased to match the stored extensions, e.g. "Index.Htm" becomes
		// "INDEX.HTM", which ends with "HTM".
		String name = caseSensitive ? file.getName() : file.getName().toUpperCase();
		// The first extension that matches, after a dot, as a suffix of the name accepts the file.
		for ( int i=0; i<extensions.length; i++ )
			if ( name.endsWith("." + extensions[i]) ) return true;
		return false;
	}

	/** Return description of this filter. */
	@Override
	public String getDescription() {
		return description;
	}

	// Static file filters, to prevent unnecessary instantiation

	private static Map cache;

	/**
	 * Each factory returns one shared instance, built on its first call and taken from the cache
	 * after that.
	 */
	public static FileFilters html() {
		FileFilters html = getCached("html");
		if ( html != null ) return html;
		String[] exts = new String[]{"HTML","HTM"};
		html = new FileFilters(exts, false, "HTML files");
		// The cache is not null here because getCached() creates it on first use.
		cache.put("html", html);
		return html;
	}

	public static FileFilters webImages() {
		FileFilters webImgs = getCached("webImages");
		if ( webImgs != null ) return webImgs;
		String[] exts = new String[]{"PNG","JPEG","JPG","GIF"};
		webImgs = new FileFilters(exts, false, "PNG, JPEG, GIF Images");
		cache.put("webImages", webImgs);
		return webImgs;
	}

	public static FileFilters text() {
		FileFilters text = getCached("text");
		if ( text != null ) return text;
		String[] exts = new String[]{"TXT"};
		text = new FileFilters(exts, false, "Text files");
		cache.put("text", text);
		return text;
	}

	public static FileFilters properties() {
		FileFilters props = getCached("properties");
		if ( props != null ) return props;
		String[] exts = new String[]{"PROPERTIES"};
		props = new FileFilters(exts, false, "Properties files");
		cache.put("properties", props);
		return props;
	}

	/**
	 * Creates the cache map on first use, so callers can put() into it straight after this
	 * returns. Returns null when no filter is stored under the key yet.
	 */
	private static FileFilters getCached(String key) {
		if ( cache == null ) cache = new HashMap();
		Object f = cache.get(key);
		return f != null ? (FileFilters)f : null;
	}

}
