package app.audio;

import timber.log.Timber;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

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
