/*
 * Exercises three app managers under Robolectric: the cache manager, which measures and empties
 * the internal and external cache directories and formats sizes as text; the shared thread pool;
 * and the sound manager, which loads clips into a SoundPool and plays them by number. Each test
 * fetches the singleton twice to check that the same instance comes back. It then drives the
 * manager and inspects the result through real files, latches or the SoundPool shadow.
 */
package app.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.SoundPool;
import android.os.Environment;

import com.quartet.piano.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagersTest {
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void cacheSizeCountsBothCachesAndClearingEmptiesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is marked mounted first, so that the external cache directory is available for
        // the second file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        write(new File(app.getCacheDir(), "img/a.jpg"), 1024 * 1024);
        write(new File(app.getExternalCacheDir(), "b.bin"), 512 * 1024);
        // 1 MiB in the internal cache plus 0.5 MiB in the external one makes 1.5 MiB, expected as
        // two decimals and an M suffix. A total of 1.00M or 0.50M would show that one directory
        // was skipped.
        assertEquals("1.50M", CacheDataManager.INSTANCE.getTotalCacheSize(app));

        CacheDataManager.INSTANCE.clearAllCache(app);
        assertEquals("0K", CacheDataManager.INSTANCE.getTotalCacheSize(app));
        // Clearing removes the files, but the img subdirectory itself is expected to remain.
        assertTrue(new File(app.getCacheDir(), "img").isDirectory());
        // 2 × 1024³ bytes is expected to format as 2.00 with a GB suffix.
        assertEquals("2.00GB", CacheDataManager.INSTANCE.getFormatSize(2.0 * 1024 * 1024 * 1024));
    }

    @Test
    public void threadPoolRunsTasksSideBySide() throws Exception {
        ThreadPoolManager pool = ThreadPoolManager.Companion.getInstance();
        assertSame(pool, ThreadPoolManager.Companion.getInstance());
        // Each task waits for all three, so they only finish if the pool runs them at once.
        CountDownLatch started = new CountDownLatch(3);
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            pool.execute(() -> {
                started.countDown();
                try {
                    // With fewer than three pool threads, one task stays queued. The running
                    // tasks' waits then run out after five seconds without counting done down, so
                    // the ten-second check below fails.
                    if (started.await(5, TimeUnit.SECONDS)) done.countDown();
                } catch (InterruptedException ignored) {
                }
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void soundsLoadInOrderAndPlayById() {
        SoundPoolManager sounds = SoundPoolManager.Companion.init(RuntimeEnvironment.getApplication());
        assertSame(sounds, SoundPoolManager.Companion.init(RuntimeEnvironment.getApplication()));
        // The pool is read by reflection from a private static field, so renaming that field
        // breaks this check.
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPoolManager.class, "mSoundPlayer");
        // The numbers follow load order: 2 is expected to play the tips clip, 4 the second
        // numbered clip, and nothing here plays the part-result clip.
        sounds.play(2);
        sounds.play(4);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tips_sound));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.sound_002));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.part_result_sound));
    }
}
