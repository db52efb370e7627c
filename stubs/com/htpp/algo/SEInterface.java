// Stand-in for the note-recognition engine's interface (native library com.htpp.algo), which can't be had.
package com.htpp.algo;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * A note-recognition engine. Its answers are lists of MIDI note numbers written as decimal
 * strings ("60" is middle C), or null when nothing was heard.
 */
public interface SEInterface {
    void loadModel(ByteBuffer model);

    /** Listens to samples in [-1, 1] at 16 kHz, of which the first len count. */
    List<String> processData(float[] samples, int len);

    /** Keys pressed on a MIDI keyboard (with their times in 32 ms steps), answered as processData answers. */
    List<String> processMidi(int[] midis, int[] positions);

    /** The notes the lesson expects: a JSON array of MIDI numbers or of objects with a "pitch" number. */
    void loadJson(String groundTruthJson);

    void close();
}
