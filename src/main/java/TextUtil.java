/**
 * Text helpers for the feed's text.
 */
final class TextUtil {
	private static final String[] ENTITIES = { "amp", "lt", "gt", "quot", "apos", "nbsp" };
	private static final String CHARACTERS = "&<>\"' ";

	/**
	 * Decodes one level of markup: character entities and &lt;br&gt; line breaks. What a decoded
	 * entity spells is left for the next call.
	 */
	static String clean(String text) {
		// Two calls undo double escaping: "&amp;lt;" gives "&lt;", then "<".
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < text.length()) {
			int end = text.indexOf(';', i);
			if (text.startsWith("<br>", i)) {
				out.append('\n');
				i += 4;
				continue;
			}
			// Up to 8 characters between & and ; count as an entity; otherwise the & is kept as
			// text.
			if (text.charAt(i) == '&' && end > i + 1 && end - i < 10) {
				String name = text.substring(i + 1, end);
				int decoded = -1;
				for (int k = 0; k < ENTITIES.length; k++) {
					if (ENTITIES[k].equals(name)) {
						decoded = CHARACTERS.charAt(k);
					}
				}
				try {
					// Numeric form: "&#65;" gives 'A'; a number that fails to parse leaves the
					// text as it is.
					if (name.charAt(0) == '#') {
						decoded = Integer.parseInt(name.substring(1));
					}
				} catch (NumberFormatException e) {
				}
				if (decoded >= 0) {
					out.append((char) decoded);
					i = end + 1;
					continue;
				}
			}
			out.append(text.charAt(i++));
		}
		return out.toString();
	}

	/** Replaces every occurrence of from by to. */
	static String replace(String text, String from, String to) {
		StringBuffer out = new StringBuffer();
		int start = 0;
		int found;
		while ((found = text.indexOf(from, start)) >= 0) {
			out.append(text.substring(start, found)).append(to);
			// Matches do not overlap: replacing "aa" in "aaa" gives "ba".
			start = found + from.length();
		}
		return out.append(text.substring(start)).toString();
	}
}
