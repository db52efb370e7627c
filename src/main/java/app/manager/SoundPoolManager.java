/*
 * Plays short sound effects from one SoundPool shared by the process. Companion.init builds a
 * single instance, which queues four raw sounds for loading. play then starts a sound by the ID
 * the caller passes.
 */
package app.manager;

import android.media.AudioManager;
import android.media.SoundPool;

import com.quartet.piano.R;

public final class SoundPoolManager {
    @org.jetbrains.annotations.Nullable()
    private static volatile SoundPoolManager instance;
    @org.jetbrains.annotations.NotNull()
    public static final Companion Companion = new Companion();
    @org.jetbrains.annotations.NotNull()
    private static final SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    
    /**
     * Blocks the caller: a sound that never plays costs four 50 ms sleeps, 200 ms in all.
     */
    public final void play(int soundID) {
        // Up to four attempts, 50 ms apart, until SoundPool returns a stream
        for (int attempt = 0; attempt <= 3; attempt++) {
            int streamId = mSoundPlayer.play(soundID, 1.0F, 1.0F, 0, 0, 1.0F);
            if (streamId != 0) {
                return;
            }
            try {
                Thread.sleep(50L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (streamId != 0) {
                return;
            }
        }
    }
    
    public SoundPoolManager(@org.jetbrains.annotations.Nullable()
    android.content.Context context) {
        super();
        // load is asynchronous, and the sample IDs it returns are not kept.
        mSoundPlayer.load(context, R.raw.part_result_sound, 1);
        mSoundPlayer.load(context, R.raw.tips_sound, 1);
        mSoundPlayer.load(context, R.raw.sound_001, 1);
        mSoundPlayer.load(context, R.raw.sound_002, 1);
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        @org.jetbrains.annotations.Nullable()
        public final SoundPoolManager init(@org.jetbrains.annotations.NotNull()
        android.content.Context context) {
            // Double-checked locking with a volatile field. Only the first call's context is used.
            if (instance == null) {
                synchronized (SoundPoolManager.class) {
                    if (instance == null) {
                        instance = new SoundPoolManager(context);
                    }
                }
            }
            return instance;
        }
    }
}
