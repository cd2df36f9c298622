package snaq.text;

/**
 * Encodes text for use in HTML pages.
 */
public final class HTMLCodec {

	private HTMLCodec() {}

	/**
	 * Returns the text with the characters that HTML reserves (&amp; &lt; &gt; &quot;) replaced by
	 * their entities.
	 * @param text the plain text
	 */
	public static String encode(String text) {
		// A null text throws NullPointerException. The capacity is only the input length, so
		// entities grow the buffer.
		StringBuffer sb = new StringBuffer(text.length());
		for ( int i=0; i<text.length(); i++ ) {
			char c = text.charAt(i);
			// Only these four characters are replaced; every other character is copied unchanged.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
