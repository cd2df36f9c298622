package snaq.util;

import java.io.File;

/**
 * ImageFormat may be used to create image filenames that add
 * a specific suffix to the image filename.
 * <p>The image extension is set upon instantiation and the
 * case of the generated extension follows that of the
 * input file's extension (match-case is on).
 * </p>
 */
public class ImageFormat extends BaseNamer 
{

    private String suffix;


    public ImageFormat(String suffix) {
        // This constructor leaves the base class defaults: extension "jpg" with match-case on.
        setSuffix(suffix);
    }

    public ImageFormat(String suffix, String defaultExtension) {
        super(defaultExtension,true);
        this.suffix = suffix;
    }


    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }


    public String generate(File f) {
        StringBuffer fname = new StringBuffer();
        fname.append(getBaseName(f));
        // Example: "Photo.GIF" with suffix "_tn" and extension "jpg" gives "Photo_tn.JPG", because
        // the new extension follows the upper case of "GIF".
        if (suffix != null) fname.append(suffix);
        String orig = getFileExtension(f);
        String ext = getExtensionFor(f);
        if (ext != null) {
            fname.append('.').append(ext);
        } else if (orig != null) {
            fname.append('.').append(orig);
        }
        return fname.toString();
    } 

}
