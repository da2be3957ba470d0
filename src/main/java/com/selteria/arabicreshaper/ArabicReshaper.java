package com.selteria.arabicreshaper;

/**
 * Shapes Arabic text: each letter becomes its isolated, final, initial or medial form from Unicode
 * Arabic Presentation Forms-B, by whether the letters beside it join it. Anything that is not an
 * Arabic letter passes unchanged and joins nothing.
 */
public class ArabicReshaper {
	private static final char LAM = '\u0644';
	// Alef with madda, hamza above, hamza below, and plain alef: the letters lam ligates with.
	private static final String ALEFS = "\u0622\u0623\u0625\u0627";
	// The isolated lam-alef ligature of each of ALEFS; its final form follows it.
	private static final char[] LAM_ALEFS = { '\uFEF5', '\uFEF7', '\uFEF9', '\uFEFB' };
	// How many forms each letter from U+0621 to U+064A has: 4 joins both sides, 2 joins only the
	// letter before it, 1 joins none, 0 is not shaped. The forms of one letter stand together in
	// Presentation Forms-B, from U+FE80 in this order, isolated first, then final, initial, medial.
	private static final String FORMS = "122224242444442222444444440000004444444224";
	private static final char FIRST = '\u0621';

	private final String reshapedWord;

	/**
	 * @param word the text to shape
	 * @param ligatures whether lam followed by alef becomes one lam-alef ligature
	 */
	public ArabicReshaper(String word, boolean ligatures) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < word.length(); i++) {
			char letter = word.charAt(i);
			int forms = forms(letter);
			if (forms == 0) {
				out.append(letter);
				continue;
			}
			boolean joinsBefore = forms > 1 && i > 0 && forms(word.charAt(i - 1)) == 4;
			int alef = i + 1 < word.length() ? ALEFS.indexOf(word.charAt(i + 1)) : -1;
			if (ligatures && letter == LAM && alef >= 0) {
				out.append((char) (LAM_ALEFS[alef] + (joinsBefore ? 1 : 0)));
				i++;
				continue;
			}
			boolean joinsAfter = forms == 4 && i + 1 < word.length() && forms(word.charAt(i + 1)) > 1;
			out.append((char) (isolated(letter) + (joinsBefore ? 1 : 0) + (joinsAfter ? 2 : 0)));
		}
		reshapedWord = out.toString();
	}

	private static int forms(char letter) {
		int index = letter - FIRST;
		return index >= 0 && index < FORMS.length() ? FORMS.charAt(index) - '0' : 0;
	}

	private static int isolated(char letter) {
		int form = 0xFE80;
		for (char c = FIRST; c < letter; c++) {
			form += forms(c);
		}
		return form;
	}

	public String getReshapedWord() {
		return reshapedWord;
	}
}
