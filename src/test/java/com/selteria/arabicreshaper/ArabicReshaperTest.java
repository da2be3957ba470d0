/*
 * Checks how ArabicReshaper picks each letter's presentation form from its neighbours, the
 * lam-alef ligature with and without ligatures, and that Farsi.Convert gives the same result.
 */
package com.selteria.arabicreshaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArabicReshaperTest {
    private static final String BEH = "\u0628", DAL = "\u062F", HAMZA = "\u0621", LAM = "\u0644",
            ALEF = "\u0627";

    private static String shape(String text) {
        return new ArabicReshaper(text, true).getReshapedWord();
    }

    @Test
    public void joiningLetterTakesItsFormFromItsNeighbours() {
        // Beh's forms come after the 15 forms of U+0621 to U+0627, so its isolated form is U+FE80
        // + 15 = U+FE8F. Final, initial and medial add 1, 2 and 3.
        assertEquals("\uFE8F", shape(BEH));
        // initial, medial, final
        assertEquals("\uFE91\uFE92\uFE90", shape(BEH + BEH + BEH));
    }

    @Test
    public void lettersThatJoinOnlyBackwardsBreakTheJoin() {
        // beh joins dal, dal does not join the next beh
        assertEquals("\uFE91\uFEAA\uFE8F", shape(BEH + DAL + BEH));
        // hamza joins neither side
        assertEquals("\uFE8F\uFE80\uFE8F", shape(BEH + HAMZA + BEH));
    }

    @Test
    public void lamAlefBecomesOneLigature() {
        assertEquals("\uFEFB", shape(LAM + ALEF));
        // The ligature joins the beh before it, so its isolated U+FEFB gains 1 and becomes U+FEFC.
        assertEquals("\uFE91\uFEFC", shape(BEH + LAM + ALEF));
        assertEquals("\uFEDF\uFE8E", new ArabicReshaper(LAM + ALEF, false).getReshapedWord());
        assertEquals(shape(BEH + LAM + ALEF), Farsi.Convert(BEH + LAM + ALEF));
    }

    @Test
    public void anythingElsePassesUnchangedAndJoinsNothing() {
        assertEquals("Dua 12.", shape("Dua 12."));
        assertEquals("\uFE8F1 \uFE8F", shape(BEH + "1 " + BEH));
    }
}
