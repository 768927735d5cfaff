/*
 * Collects chords in insertion order through a chainable add method.
 */
package midi;

import java.util.Vector;

public class Phrase {

	Vector<Chord> chords = new Vector<Chord>();
	
	public Phrase chord(Chord c) {
		chords.add(c);
		// Returning this lets calls chain, as in phrase.chord(a).chord(b).
		return this;
	}
}
