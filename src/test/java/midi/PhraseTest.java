/*
 * Checks that Phrase.chord returns the phrase itself, so calls chain, and that chords land in the
 * chords list in call order.
 */
package midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class PhraseTest {

	@Test
	public void chordCallsChainAndKeepTheOrder() {
		Phrase phrase = new Phrase();
		Chord first = new Chord();
		Chord second = new Chord();
		assertSame(phrase, phrase.chord(first).chord(second));
		assertEquals(Arrays.asList(first, second), phrase.chords);
	}
}
