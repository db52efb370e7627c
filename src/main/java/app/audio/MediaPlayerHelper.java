package app.audio;

import timber.log.Timber;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

@kotlin.Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0007\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nJ&\u0010\u000b\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\f\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010J\u000e\u0010\u0011\u001a\u00020\u00062\u0006\u0010\u0012\u001a\u00020\bJ\u0006\u0010\u0013\u001a\u00020\u0004\u00a8\u0006\u0014", d2 = {"Lcom/draveria/android/utils/MediaPlayerUtil;", "", "()V", "playAssetsAudio", "", "mediaPlayer", "Landroid/media/MediaPlayer;", "name", "", "context", "Landroid/content/Context;", "playOnlineSound", "soundUrlDict", "rate", "", "start", "", "playSound", "url", "preparePlayer", "app_CNProRelease"}, k = 1, mv = {1, 6, 0}, xi = 48)
public final class MediaPlayerHelper {
    @org.jetbrains.annotations.NotNull()
    public static final app.audio.MediaPlayerHelper shared = new MediaPlayerHelper();
    
    private MediaPlayerHelper() {
        super();
    }

    public final void playOnlineSound(@org.jetbrains.annotations.NotNull()
                                      android.media.MediaPlayer mediaPlayer, @org.jetbrains.annotations.NotNull()
                                      java.lang.String soundUrl, float rate, boolean start) {
        try {
            // The player may have played before (completed or failed), so it starts afresh.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(soundUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                // Playback speed can only be set from API 23 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = player.getPlaybackParams();
                    playbackParams.setSpeed(rate);
                    player.setPlaybackParams(playbackParams);
                }
                player.start();
                if (!start) {
                    player.pause();
                }
            });
            mediaPlayer.setOnCompletionListener(player -> Timber.d("onCompletion: play sound."));
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                Timber.d("Play online sound onError: " + what + ", " + extra);
                return false;
            });
        } catch (IOException e) {
            Timber.e("url: " + e);
        }
    }
    
    @org.jetbrains.annotations.NotNull()
    public final android.media.MediaPlayer playSound(@org.jetbrains.annotations.NotNull()
                                                     java.lang.String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(preparedPlayer -> preparedPlayer.start());
            player.setOnCompletionListener(completedPlayer -> Timber.d("onCompletion: play sound."));
            player.setOnErrorListener((failedPlayer, what, extra) -> {
                Timber.d("Play online sound onError: " + what + ", " + extra);
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return player;
    }
    
    public final void playAssetsAudio(@org.jetbrains.annotations.NotNull()
                                      android.media.MediaPlayer mediaPlayer, @org.jetbrains.annotations.NotNull()
                                      java.lang.String name, @org.jetbrains.annotations.NotNull()
                                      android.content.Context context) {
        Timber.d("playAssetWordSound: try to play assets sound file. -> " + name);
        AssetFileDescriptor descriptor = null;
        try {
            descriptor = context.getApplicationContext().getAssets().openFd(name);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                Timber.d("onPrepared: " + name);
                player.start();
            });
            mediaPlayer.setOnCompletionListener(player -> {
                player.release();
                Timber.d("onCompletion: " + name);
            });
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                player.release();
                return true;
            });
        } catch (Exception e) {
            Timber.e(e, "Play asset sound: " + name);
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception closeError) {
                    Timber.e(closeError, "Exception close fd: ");
                }
            }
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException closeError) {
                    Timber.e(closeError, "Finally, close fd ");
                }
            }
        }
    }
    
    public final void preparePlayer() {
    }
}
