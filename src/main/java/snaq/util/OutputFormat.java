package snaq.util;

import java.io.File;

/**
 * The OutputFormat interface is meant to be implemented
 * to transform a given File into an appropriate filename.
 * OutputFormat classes can easily be chained together 
 * (see {@link ChainedNamer}).
 */
public interface OutputFormat 
{

    /**
     * Generate a new Filename from the specified input File.
     * The specific operation that will be performed is up to the
     * implementing class.
     * @param f the input File
     * @return the newly generated filename (not the absolute
     * pathname)
     */
    String generate(File f); 

}
