package midi;

/** A chord of a Phrase, which keeps its chords in order and calls no member of them. */
public class Chord {
}
