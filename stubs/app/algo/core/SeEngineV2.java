// Stand-in for the native note-recognition engine (second version, app.algo.core), which can't be had.
package app.algo.core;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the lesson's notes step by step: once a ground truth is loaded, a heard note counts only
 * when it is the next expected one, and the engine then waits for the note after it. Without a
 * ground truth, or past its end, it answers as SeEngineV1.
 */
public class SeEngineV2 extends SeEngineV1 {
    private final List<Integer> expected = new ArrayList<>();
    private int step;

    @Override
    protected synchronized List<String> accept(int midi) {
        if (step < expected.size()) {
            if (expected.get(step) != midi) return null;
            step++;
        }
        return super.accept(midi);
    }

    @Override
    public synchronized void loadJson(String groundTruthJson) {
        expected.clear();
        step = 0;
        try {
            JSONArray notes = new JSONArray(groundTruthJson);
            for (int i = 0; i < notes.length(); i++) {
                JSONObject note = notes.optJSONObject(i);
                expected.add(note != null ? note.getInt("pitch") : notes.getInt(i));
            }
        } catch (JSONException e) {
            expected.clear();
            Log.w("SeEngineV2", "ground truth is not a list of notes: " + groundTruthJson, e);
        }
    }
}
