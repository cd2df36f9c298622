/*
 * Accepts non-directory files whose names end in a dot plus one of a set of extensions, and can
 * ignore case by uppercasing both the patterns and the names. Static factories return preset
 * filters for HTML, web images, text and properties files. Each preset is cached in a lazily
 * created static map, so repeated calls return the same instance; lookup runs before each put and
 * creates that map.
 */
package snaq.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionFilter
    implements FilenameFilter
{

    private static Map cache;

    private String[] extensions;
    private boolean caseSensitive = true;


    public ExtensionFilter(String[] ext, boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        extensions = new String[ext.length];
        for (int i = 0; i < ext.length; i++) {
            // Case-insensitive patterns are uppercased once here, so accept only needs to
            // uppercase the candidate name.
            extensions[i] = (caseSensitive ? ext[i] : ext[i].toUpperCase());
        }
    }
    public ExtensionFilter(String[] ext) { this(ext,true); }
    public ExtensionFilter(String ext, boolean caseSensitive) { this(new String[] {ext},caseSensitive); }
    public ExtensionFilter(String ext) { this(new String[] {ext}); }

    public boolean accept(File dir, String name) {
        File f = new File(dir,name);
        // Directories are rejected even when their names match an extension.
        if (f.isDirectory()) return false;
        String lname = caseSensitive ? name : name.toUpperCase();
        for (int i = 0; i < extensions.length; i++) {
            // The extension must follow a dot, so "JPG" does not match a name like "xjpg".
            if (lname.endsWith("." + extensions[i])) return true;
        }
        return false;
    }


    public static ExtensionFilter htmlFilter() {
        ExtensionFilter eFilter = lookup("html");
        if (eFilter != null) return eFilter;

        // With case ignored, "index.Htm" is uppercased to "INDEX.HTM" and matches ".HTM".
        String[] exts = {"HTML","HTM"};
        eFilter = new ExtensionFilter(exts,false);
        cache.put("html",eFilter);
        return eFilter;
    }

    public static ExtensionFilter webImageFilter() {
        ExtensionFilter eFilter = lookup("webImages");
        if (eFilter != null) return eFilter;

        String[] exts = {"PNG","JPEG","JPG","GIF"};
        eFilter = new ExtensionFilter(exts,false);
        cache.put("webImages",eFilter);
        return eFilter;
    }

    public static ExtensionFilter textFilter() {
        ExtensionFilter eFilter = lookup("text");
        if (eFilter != null) return eFilter;

        String[] exts = {"TXT"};
        eFilter = new ExtensionFilter(exts,false);
        cache.put("text",eFilter);
        return eFilter;
    }

    public static ExtensionFilter propertiesFilter() {
        ExtensionFilter eFilter = lookup("properties");
        if (eFilter != null) return eFilter;

        String[] exts = {"PROPERTIES"};
        eFilter = new ExtensionFilter(exts,false);
        cache.put("properties",eFilter);
        return eFilter;
    }

    private static ExtensionFilter lookup(String name) {
        // Every factory reaches this before its cache.put, so that put never meets a null map.
        if (cache == null) cache = new HashMap();
        Object o = cache.get(name);
        return (o != null) ? (ExtensionFilter)o : null;
    }

}
