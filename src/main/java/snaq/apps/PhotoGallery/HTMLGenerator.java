package snaq.apps.PhotoGallery;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import snaq.util.ExtensionFilter;
import snaq.util.ImageFormat;
import snaq.util.OutputFormat;
import snaq.text.HTMLCodec;
import snaq.text.Template;

/**
 * Photo gallery HTML page generator.
 * <P>
 * These <CODE>@</CODE> code tags are available in HTML template:
 * <BR><CODE>@entry</CODE> - marks the beginning and end of HTML block used to generate each image entry
 * <BR><CODE>@entries</CODE> - is replaced with the generated HTML for all entries
 * <BR><CODE>@image</CODE> or <CODE>@imagePath</CODE> - path of image
 * <BR><CODE>@thumb</CODE> or <CODE>@thumbPath</CODE> - path of thumbnail
 * <BR><CODE>@imageName</CODE> - name of image
 * <BR><CODE>@thumbName</CODE> - name of image (same as <CODE>@imageName</CODE>)
 * <BR><CODE>@caption</CODE> - caption for image
 */
public final class HTMLGenerator extends Thread
{
	// System/host info
	private static final String fileSeparator = System.getProperty("file.separator");
	/**
	 * Used to end each generated entry, so the page uses the platform line ending.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");
	/**
	 * Used for thumbnail names whenever no strategy is set or setNameStrategy receives null.
	 */
	private static final OutputFormat defaultNameStrategy = new ImageFormat("_tn");
	
	private OutputFormat nameStrategy;
	private File baseDir, thumbDir;
	private File[] imageFiles;
	private Template pageTemplate,
					  entryTemplate;
	private HashMap captions;
	private int maxCaptions = 0,
							rowSize = 0;
	private PrintStream out;
	
	
	/**
	 * Constructs an instance with the specified parameters.
	 * @param baseDir base directory from which relative image paths are measured
	 * @param imageFiles array of image files to include in the gallery page
	 * @param thumbDir directory containing thumbnails of images
	 * @param templateFile HTML file containing the special tags which are used to generate the gallery page
	 * @param captionFile file containing captions of images
	 */
	HTMLGenerator(File baseDir, File[] imageFiles, File thumbDir, File templateFile, File captionFile, int rowSize, PrintStream out) throws Exception
	{
		this.baseDir = baseDir;
		this.imageFiles = imageFiles;
		this.thumbDir = thumbDir;
		this.nameStrategy = defaultNameStrategy;
		
		// Split template file into 3 strings, which are each used to construct
		// final HTML page file.
		splitTemplate(readFile(templateFile));
		
		// Load captions from file.
		this.captions = loadCaptions(captionFile);
		this.rowSize = rowSize;
		this.out = out;
	}
	
	/**
	 * Constructs an instance with the specified parameters.
	 * @param baseDir base directory from which relative image paths are measured
	 * @param imageDir directory containing the images to include in the gallery page
	 * @param thumbDir directory containing thumbnails of images
	 * @param templateFile HTML file containing the special tags which are used to generate the gallery page
	 * @param captionFile file containing captions of images
	 */
	HTMLGenerator(File baseDir, File imageDir, File thumbDir, File templateFile, File captionFile, int rowSize, PrintStream out) throws Exception
	{
		// Delegates with an empty array so the template and captions are loaded first, then
		// replaces it with the filtered directory listing.
		this(baseDir, new File[0], thumbDir, templateFile, captionFile, rowSize, out);
		this.imageFiles = imageDir.listFiles(ExtensionFilter.webImageFilter());
		if(this.imageFiles == null)
			throw new FileNotFoundException("Unable to find folder: " + imageDir.getAbsolutePath());
	}
	
	/** Splits template into three strings; page, entry and page. */
	private void splitTemplate(String template) throws FileNotFoundException
	{
		// Split template into the three required parts.
		Pattern p = Pattern.compile("<!--\\s*?@entry\\s*?-->", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
		// The limit of 3 splits only at the first two @entry markers; any later marker stays in
		// the page tail. Fewer than two markers fails here.
		String[] templateParts = p.split(template, 3);
		if(templateParts.length < 3)
			throw new RuntimeException("Template file is not formatted correctly.");
		
		// Generate replacement token for entries in page template.
		StringBuffer sb = new StringBuffer();
		sb.append(templateParts[0]);
		// Placeholder for the entries block; run replaces it by exact text, so the two strings
		// must stay identical.
		sb.append("<!-- @entries -->");
		sb.append(templateParts[2]);
		
		// Construct a templates to create the HTML page and entries.
		pageTemplate = new Template(sb.toString(), false);
		// Surrounding CR/LF is trimmed from the entry block and one line separator is appended, so
		// every generated entry ends on its own line.
		entryTemplate = new Template(trimNewlines(templateParts[1]) + lineSeparator, false);
	}
	
	/** Clips the leading and trailing newline characters from a string. */
	private static String trimNewlines(String s)
	{
		char[] ca = s.toCharArray();
		
		// Precondition: s holds at least one character other than CR/LF, or the scans run past the
		// array. Example: "\r\n<td>x</td>\n" gives i=2 and j=12, returning "<td>x</td>".
		int i = 0;
		while(ca[i] == '\n' || ca[i] == '\r') i++;
		
		int j = ca.length-1;
		while(ca[j] == '\n' || ca[j] == '\r') j--;
		
		char[] cb = new char[j-i+1];
		for(int n = i; n <= j; n++)
			cb[n-i] = ca[n];
		
		return new String(cb);
	}
	
	/** Reads entire contents of specified file to a single string. */
	private static String readFile(File f) throws FileNotFoundException
	{
		if(!f.exists())
			throw new FileNotFoundException("Unable to find file: " + f.getAbsolutePath());
		
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			FileInputStream in = new FileInputStream(f);
			byte[] mBuf = new byte[4096];
			int numRead;
			while((numRead = in.read(mBuf)) != -1)
				bos.write(mBuf, 0, numRead);
			in.close();
			// Decodes with the platform default charset.
			return new String(bos.toByteArray());
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Sets the naming strategy to use when determining the names 
	 * for thumbnails corresponding to the images specified.
	 */
	void setNameStrategy(OutputFormat f)
	{
		this.nameStrategy = f != null ? f : defaultNameStrategy;
	}
	
	/** Loads captions from file and returns HashMap of key/value pairs. */
	private HashMap loadCaptions(File f)
	{
		HashMap map = new HashMap();
		if(f == null || !f.exists())
			return map;
		BufferedReader in = null;
		try
		{
			map = new HashMap();
			in = new BufferedReader(new FileReader(f));
			String line = null,
						 imageName = null;
			int i1 = 0,	i2 = 0;
			ArrayList imageCaptions = new ArrayList();
			while((line = in.readLine()) != null)
			{
				// Line format is name TAB caption1 TAB caption2 ... Example: "a.jpg\tOne\tTwo":
				// name "a.jpg", then i1=6, i2=9 adds "One"; next pass finds no tab, so the tail
				// "Two" is added after the loop. A blank line or one without a tab is skipped.
				i1 = line.indexOf('\t');
				if(i1 < 0)
					continue;
				imageName = line.substring(0, i1);
				imageCaptions.clear();
				do
				{
					i1++;
					i2 = line.indexOf('\t', i1);
					if(i2 >= i1)
					{
						imageCaptions.add(formatCaption(line.substring(i1, i2)));
						i1 = i2;
					}
				}
				while(i2 > 0);
				if(i1 > 0)
				{
					imageCaptions.add(formatCaption(line.substring(i1)));
				}
				
				// A copy is stored because imageCaptions is cleared and reused for the next line.
				ArrayList ic = new ArrayList(imageCaptions);
				map.put(imageName, ic);
				
				// The largest caption count sets how many @captionN tags run fills for every
				// entry.
				if(ic.size() > this.maxCaptions)
					this.maxCaptions = ic.size();
			}
		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if(in != null)
					in.close();
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
			}
		}
		return map;
	}
	
	/** Converts text to HTML formatted entry. */
	private String formatCaption(String text)
	{
		return formatParagraphs(text);
	}
	
	/** Converts triple forward slashes to paragraph breaks in HTML. */
	private String formatParagraphs(String text)
	{
		// "///" is handled before "//" so a triple slash becomes a paragraph, not a line break
		// plus a stray slash. Example: "a///b//c" gives "a<p>b<br>c". Only the text between
		// markers is HTML-encoded.
		int p = text.indexOf("///");
		if(p < 0)
			return formatLineBreaks(text);
		else
		{
			StringBuffer sb = new StringBuffer();
			sb.append(formatLineBreaks(text.substring(0, p)));
			sb.append("<p>");
			sb.append(formatParagraphs(text.substring(p+3)));
			return sb.toString();
		}
	}
	
	/** Converts double forward slashes to line breaks in HTML. */
	private String formatLineBreaks(String text)
	{
		int p = text.indexOf("//");
		if(p < 0)
			return HTMLCodec.encode(text);
		else
		{
			StringBuffer sb = new StringBuffer();
			sb.append(HTMLCodec.encode(text.substring(0, p)));
			sb.append("<br>");
			sb.append(formatLineBreaks(text.substring(p+2)));
			return sb.toString();
		}
	}
	
	/** Replaces quotes with HTML entity &amp;quot; */
	private String escapeQuotes(String t)
	{
		int i = t.indexOf('\"');
		return (i < 0 ? t : (t.substring(0, i) + "&quot;" + escapeQuotes(t.substring(i+1))));
	}
	
	public void run()
	{
		// The same template instances are reused, so each is reset before filling.
		pageTemplate.reset();
		String s = null;
		ArrayList ic = null;
		StringBuffer sb_entry_set = new StringBuffer();
		for(int i = 0; i < imageFiles.length; i++)
		{
			// Closes the current table row and opens a new one before every rowSize-th entry
			// except the first. Example: rowSize 3 breaks before entries 3, 6 and 9. The outer row
			// tags come from the template. 0 means no breaks.
			if(rowSize > 0 && i % rowSize == 0 && i != 0)
			{
				sb_entry_set.append("</tr>").append(lineSeparator).append("<tr>").append(lineSeparator);
			}
			
			entryTemplate.reset();
			// Image path.
			try
			{
				entryTemplate.replacePattern("<!--\\s*?@image\\s*?-->", relativePath(imageFiles[i]), true);
				entryTemplate.replacePattern("<!--\\s*?@thumb\\s*?-->", thumbPath(imageFiles[i]), true);
				entryTemplate.replacePattern("<!--\\s*?@image[Pp]ath\\s*?-->", relativePath(imageFiles[i]), true);
				entryTemplate.replacePattern("<!--\\s*?@thumb[Pp]ath\\s*?-->", thumbPath(imageFiles[i]), true);
				entryTemplate.replacePattern("<!--\\s*?@image[Nn]ame\\s*?-->", imageFiles[i].getName(), true);
				entryTemplate.replacePattern("<!--\\s*?@thumb[Nn]ame\\s*?-->", imageFiles[i].getName(), true);
				entryTemplate.replacePattern("<!--\\s*?@image[Rr]oot\\s*?-->", baseName(imageFiles[i]), true);
				entryTemplate.replacePattern("<!--\\s*?@thumb[Rr]oot\\s*?-->", baseName(imageFiles[i]), true);
				entryTemplate.replacePattern("<!--\\s*?@image[Ee]xt\\s*?-->", extension(imageFiles[i]), true);
				entryTemplate.replacePattern("<!--\\s*?@thumb[Ee]xt\\s*?-->", extension(imageFiles[i]), true);
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				// Every path and name tag gets the error text, so the entry still renders and
				// shows what failed.
				entryTemplate.replacePattern("<!--\\s*?@(?:image|thumb)\\s*?-->", "ERROR:" + ex.getMessage(), true);
				entryTemplate.replacePattern("<!--\\s*?@(?:image|thumb)[Nn]ame\\s*?-->", "ERROR:" + ex.getMessage(), true);
				entryTemplate.replacePattern("<!--\\s*?@(?:image|thumb)[Pp]ath\\s*?-->", "ERROR:" + ex.getMessage(), true);
				entryTemplate.replacePattern("<!--\\s*?@(?:image|thumb)[Rr]oot\\s*?-->", "ERROR:" + ex.getMessage(), true);
				entryTemplate.replacePattern("<!--\\s*?@(?:image|thumb)[Ee]xt\\s*?-->", "ERROR:" + ex.getMessage(), true);
			}
			
			// Caption(s).
			ic = (ArrayList)captions.get(imageFiles[i].getName());
			// Without captions for this image, its caption tags are not replaced.
			if(ic != null)
			{
				s = null;
				// Loops to maxCaptions, not ic.size(), so an image with fewer captions gets its
				// extra @captionN tags blanked. @caption is an alias for the first caption.
				for(int j = 0; j < maxCaptions; j++)
				{
					s = ( j < ic.size() ? (String)ic.get(j) : "" );
					entryTemplate.replacePattern("<!--\\s*?@caption" + (j+1) + "\\s*?-->", s, true);
					if(j == 0)
						entryTemplate.replacePattern("<!--\\s*?@caption\\s*?-->", s, true);
				}
			}
			else
				System.err.println("Captions for " + imageFiles[i].getName() + " not found");
		
			// Append entry HMTL to string buffer.
			sb_entry_set.append(entryTemplate.getText());
		}
		
		// Replace @entries token with generated entries set.
		pageTemplate.replaceText("<!-- @entries -->", sb_entry_set.toString(), false);
		out.println(pageTemplate.getText());
		out.flush();
	}
	
	/**
	 * Returns a string containing a relative path for the image file 
	 * <CODE>imageFile</CODE> relative to the current image base path
	 * for the HTML gallery page.
	 */
	private String relativePath(File f) throws IOException
	{
		String baseDir = this.baseDir.getCanonicalPath();
		String imgDir = f.getCanonicalPath();
		
		String relativePath = imgDir;
		// Strips the base prefix and its separator. Example: base "/w", image "/w/pics/a.jpg"
		// gives "pics/a.jpg". A base ending in the separator, such as a root, is not stripped
		// twice. Paths outside the base, such as "/w2/a.jpg", stay absolute.
		if(relativePath.startsWith(baseDir.endsWith(fileSeparator) ? baseDir : baseDir + fileSeparator))
			relativePath = relativePath.substring(baseDir.endsWith(fileSeparator) ? baseDir.length() : baseDir.length()+1);
		
		// Backslashes become '/' so Windows paths work as URL paths in HTML.
		if(fileSeparator.equals("\\"))
			relativePath = relativePath.replace('\\', '/');
		
		return relativePath;
	}
	
	/**
	 * Returns a string containing a relative path for the thumbnail of the
	 * image file <CODE>imageFile</CODE> relative to the current HTML page directory.
	 */
	private String thumbPath(File f) throws IOException
	{
		// The thumbnail name comes from the naming strategy, is resolved inside thumbDir and is
		// made relative to baseDir like the images.
		return relativePath(new File(thumbDir, nameStrategy.generate(f)));
	}
	
	/** Returns base name of image file with extension removed. */
	private String baseName(File f)
	{
		assert(f != null);
		String name = f.getName();
		int n = f.getName().lastIndexOf('.');
		// Cuts at the last dot. Example: "a.b.jpg" gives "a.b"; a name without a dot is returned
		// whole.
		return (n >= 0 ? name.substring(0, n) : name);
	}
	
	/** Returns extension of image file with base name removed. */
	private String extension(File f)
	{
		assert(f != null);
		String name = f.getName();
		int n = f.getName().lastIndexOf('.');
		// A trailing dot, as in "a.", gives "".
		return (n >= 0 && name.length() > n+1 ? name.substring(n+1) : "");
	}
	
	/**
	 * The entry program method.
	 */
	public static void main(String[] arg) throws Exception
	{
		File baseDir = null,
				 imageDir = null,
				 thumbDir = null,
				 pageTemplate = null,
				 captionFile = null;
		int rowSize = 0;
		if(arg.length < 4 || arg.length > 6)
		{
			System.out.println("\nUsage: java snaq.apps.PhotoGallery.HTMLGenerator <base dir> <img dir> <thumb dir> <page template> [<caption file>] [<TR size>]");
			System.exit(0);
		}
		
		// Parse arguments.
		baseDir = new File(arg[0]);
		imageDir = new File(arg[1]);
		thumbDir = new File(arg[2]);
		pageTemplate = new File(arg[3]);
		// With five arguments, the fifth is the caption file only if it exists. Otherwise it is
		// read as the row size; an unparseable value leaves 0.
		if(arg.length == 5)
		{
			captionFile = new File(arg[4]);
			if(!captionFile.exists())
			{
				captionFile = null;
				try
				{
					rowSize = Integer.parseInt(arg[4]);
				}
				catch(NumberFormatException ex) {}
			}
		}
		else if(arg.length == 6)
		{
			captionFile = new File(arg[4]);
			try
			{
				rowSize = Integer.parseInt(arg[5]);
			}
			catch(NumberFormatException ex) {}
		}
		
		HTMLGenerator gen = new HTMLGenerator(baseDir, imageDir, thumbDir, pageTemplate, captionFile, rowSize, System.out);
		// Generation runs on its own thread and writes the page to standard output.
		gen.start();

	}
}
