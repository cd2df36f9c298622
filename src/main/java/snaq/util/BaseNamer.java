/*
 * Provides shared filename helpers for OutputFormat implementations: splitting a name at its last
 * dot into base and extension, and choosing the output extension, recased to match the input's
 * extension when match-case is on.
 */
package snaq.util;

import java.io.File;

public abstract class BaseNamer
    implements OutputFormat 
{

    private String extension;
    private boolean matchCase;


    protected BaseNamer() {
        this("jpg",true);
    }

    protected BaseNamer(String extension, boolean matchCase) {
        this.extension = extension;
        this.matchCase = matchCase;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }


    public void setMatchCase(boolean match) {
        this.matchCase = match;
    }

    protected static String getBaseName(File f) {
        String fname = f.getName();
        // Only the last dot splits the name, so "a.tar.gz" yields base "a.tar"; a name without a
        // dot is returned whole.
        int i = fname.lastIndexOf('.');
        return i < 0 ? fname : fname.substring(0,i);
    }

    protected static String getFileExtension(File f) {
        String fname = f.getName();
        int i = fname.lastIndexOf('.');
        return i < 0 ? null : fname.substring(i+1);
    }

    protected String getExtensionFor(File f) {
        String orig = getFileExtension(f);
        if (orig == null && extension == null) return null;
        if (matchCase && orig != null && extension != null) {
            // For input "PIC.JPG" and extension "png" this returns "PNG"; mixed case such as
            // "Pic.Jpg" passes neither test and keeps "png".
            if (orig.equals(orig.toUpperCase())) return extension.toUpperCase();
            if (orig.equals(orig.toLowerCase())) return extension.toLowerCase();
        }
        return extension;
    }

}
