/*
 * Runs OutputFormat namers in insertion order, giving each one a file named by the previous
 * namer's result, and returns the last name produced. The constructors and the add methods all
 * share one list, which is created on first use.
 */
package snaq.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ChainedNamer class allows <code>OutputFormat</code>
 * implementations to be chained together.
 */
public final class ChainedNamer 
    extends BaseNamer
{

    private List namers;

    public ChainedNamer(OutputFormat namer) {
        addNamer(namer);
    }

    public ChainedNamer(OutputFormat[] namers) {
        addNamers(namers);
    }


    public void addNamer(OutputFormat namer) {
        if (namers == null) namers = new ArrayList();
        namers.add(namer);
    }

    public void addNamers(OutputFormat[] namers) {
        if (this.namers == null) this.namers = new ArrayList();
        for (int i = 0; i < namers.length; i++) {
            this.namers.add(namers[i]);
        }
    }

    public void appendNamer(OutputFormat namer) {
        if (namers == null) namers = new ArrayList();
        namers.add(namer);
    }


    public String generate(File f) {
        String name;
        File parent = f.getParentFile();
        File current = f;
        for (Iterator iter = namers.iterator(); iter.hasNext();) {
            OutputFormat namer = (OutputFormat)iter.next();
            name = namer.generate(current);
            // Each intermediate name is placed back in the original parent directory, so every
            // namer sees the same folder.
            current = new File(parent,name);
        }
        // With an empty chain, such as one built from an empty array, the input name comes back
        // unchanged.
        return current.getName();
    }

}
