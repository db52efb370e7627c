/*
 * Picks a MIDI backend once at construction and forwards start, stop, readiness checks, sends and
 * destruction to it. On API 23 or later, when the device reports the MIDI feature, it uses the
 * platform MidiManager and disables DeviceMonitorActivity; otherwise it falls back to
 * LegacyMidiDevice. It registers itself on the given Lifecycle so ON_DESTROY reaches the backend
 * without a manual call.
 */
package com.draveria.midi;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.midi.device.AndroidMidiDevice;
import app.midi.device.BaseMidiDevice;
import app.midi.device.LegacyMidiDevice;
import app.midi.device.callback.DeviceCallback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.midi.MidiManager;
import android.os.Build;

public class MidiDeviceHelper implements LifecycleObserver {

    private final BaseMidiDevice<?> delegate;

    /**
     * Reports whether the device declares USB host support; it is static and does not depend on
     * which backend a helper picked.
     */
    public static boolean hasUsbHost(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    public MidiDeviceHelper(@NonNull Context context,
                            @NonNull Lifecycle lifecycle,
                            @NonNull DeviceCallback listener,
                            @NonNull MidiEventListener eventListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MIDI)) {
            MidiManager midiManager = (MidiManager) context.getSystemService(Context.MIDI_SERVICE);
            delegate = new AndroidMidiDevice(midiManager, listener, eventListener);
            DeviceMonitorActivity.setEnabled(context, false);
        } else {
            delegate = new LegacyMidiDevice(context, listener, eventListener);
        }
        // Registration comes after delegate is assigned, so a lifecycle callback never sees the
        // field unset.
        lifecycle.addObserver(this);
    }

    public void start() {
        delegate.start();
    }

    public boolean isReady() {
        return delegate.isReady();
    }

    public void stop() {
        delegate.stop();
    }

    public void send(byte[] data) {
        delegate.send(data);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        delegate.onDestroy();
    }

    /**
     * Receives data, errors and completion from the backend; the notes payload is typed only as
     * Object.
     */
    public interface MidiEventListener {
        void onData(@NonNull Object notes);

        void onError(Throwable e);

        void onComplete();
    }
}
