// Stand-in for the native note-recognition engine (first version, app.algo.core), which can't be had.
package app.algo.core;

import com.htpp.algo.SEInterface;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hears one note per buffer: the buffer's pitch by normalised autocorrelation at 16 kHz, rounded
 * to the nearest piano key (MIDI 21..108). Quiet or unpitched buffers give null.
 */
public class SeEngineV1 implements SEInterface {
    static final int SAMPLE_RATE = 16000;
    static final double MIN_RMS = 0.02;
    static final double MIN_CLARITY = 0.6;
    protected volatile boolean closed;

    /** The stand-in needs no weights: its pitch estimate is computed from the samples alone. */
    @Override
    public void loadModel(ByteBuffer model) {
        closed = false;
    }

    @Override
    public List<String> processData(float[] samples, int len) {
        int midi = closed ? -1 : detectMidi(samples, Math.min(len, samples.length));
        return midi < 0 ? null : accept(midi);
    }

    @Override
    public List<String> processMidi(int[] midis, int[] positions) {
        List<String> heard = new ArrayList<>();
        for (int midi : midis) {
            List<String> one = closed || midi < 21 || midi > 108 ? null : accept(midi);
            if (one != null) heard.addAll(one);
        }
        return heard.isEmpty() ? null : heard;
    }

    /** The answer for one heard note. */
    protected List<String> accept(int midi) {
        return Collections.singletonList(String.valueOf(midi));
    }

    @Override
    public void loadJson(String groundTruthJson) {
    }

    @Override
    public void close() {
        closed = true;
    }

    /** The MIDI number of the buffer's pitch, or -1. */
    static int detectMidi(float[] x, int n) {
        double energy = 0;
        for (int i = 0; i < n; i++) energy += x[i] * x[i];
        if (n < 64 || Math.sqrt(energy / n) < MIN_RMS) return -1;
        int minLag = 1, maxLag = Math.min(n / 2, SAMPLE_RATE / 27);
        double[] r = new double[maxLag + 1];
        int start = -1;
        double best = 0;
        for (int lag = minLag; lag <= maxLag; lag++) {
            double sum = 0, e1 = 0, e2 = 0;
            for (int i = 0; i + lag < n; i++) {
                sum += x[i] * x[i + lag];
                e1 += x[i] * x[i];
                e2 += x[i + lag] * x[i + lag];
            }
            r[lag] = e1 > 0 && e2 > 0 ? sum / Math.sqrt(e1 * e2) : 0;
            // Peaks count only once the curve has gone below zero: before that it is the lobe of lag 0.
            if (start < 0 && r[lag] < 0) start = lag;
            if (start >= 0) best = Math.max(best, r[lag]);
        }
        if (start < 0 || best < MIN_CLARITY) return -1;
        // The first peak near the best one: later peaks are multiples of the period (octaves below).
        for (int lag = start + 1; lag < maxLag; lag++) {
            if (r[lag] < r[lag - 1] || r[lag] < r[lag + 1]) continue;
            // A parabola through the peak gives its position and height between whole lags.
            double shift = 0, den = r[lag - 1] - 2 * r[lag] + r[lag + 1];
            if (den != 0) shift = 0.5 * (r[lag - 1] - r[lag + 1]) / den;
            if (r[lag] - 0.25 * (r[lag - 1] - r[lag + 1]) * shift >= 0.8 * best) {
                double hz = SAMPLE_RATE / (lag + shift);
                int midi = (int) Math.round(69 + 12 * Math.log(hz / 440) / Math.log(2));
                return midi >= 21 && midi <= 108 ? midi : -1;
            }
        }
        return -1;
    }
}
