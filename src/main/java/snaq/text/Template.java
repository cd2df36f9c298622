package snaq.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text holding tags which are replaced to fill it. The text it was made with is kept, so the
 * same template can be reset and filled again.
 */
public class Template {

	/**
	 * Kept unchanged so that reset can restore it after any number of replacements.
	 */
	private String original;
	private String text;
	private int flags;

	/**
	 * Construct a template.
	 * @param text the template text
	 * @param ignoreCase whether patterns and text are matched regardless of case
	 */
	public Template(String text, boolean ignoreCase) {
		this.original = text;
		this.text = text;
		this.flags = ignoreCase ? Pattern.CASE_INSENSITIVE : 0;
	}

	/** Restores the text the template was made with. */
	public void reset() {
		text = original;
	}

	/**
	 * Replaces matches of a regular expression.
	 * @param regex the regular expression to find
	 * @param replacement the text to insert, taken as it is ($ and \ included)
	 * @param all whether every match is replaced, or only the first
	 */
	public void replacePattern(String regex, String replacement, boolean all) {
		replace(Pattern.compile(regex, flags), replacement, all);
	}

	/**
	 * Replaces occurrences of literal text.
	 * @param text the text to find
	 * @param replacement the text to insert, taken as it is
	 * @param all whether every occurrence is replaced, or only the first
	 */
	public void replaceText(String text, String replacement, boolean all) {
		// LITERAL makes regex metacharacters in the searched text plain, and CASE_INSENSITIVE
		// still applies with it.
		replace(Pattern.compile(text, flags | Pattern.LITERAL), replacement, all);
	}

	private void replace(Pattern p, String replacement, boolean all) {
		Matcher m = p.matcher(text);
		// Without quoting, "$1" in the replacement would insert a group or throw, and a backslash
		// would escape the next character.
		String r = Matcher.quoteReplacement(replacement);
		// Each call works on the result of the calls before it, until reset.
		text = all ? m.replaceAll(r) : m.replaceFirst(r);
	}

	/** Returns the text as filled so far. */
	public String getText() {
		return text;
	}

}
