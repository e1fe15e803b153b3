/*
 * Plays the short clickgold.mp3 asset on demand. prepare must run first: it creates the player,
 * points it at the asset and starts asynchronous preparation. OnPreparedHandler then sets
 * prepared, and until that happens replay does nothing. All state lives in static fields shared by
 * the whole process.
 */
package app.ads;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.elvovel.walke.MyApplication;

import kotlin.jvm.internal.Intrinsics;

public final class SoundPlayer {
    public static final SoundPlayer INSTANCE = new SoundPlayer();
    public static boolean prepared;
    public static MediaPlayer player;

    public static void prepare() {
        // Every error below, including the throwNpe branches for a null context or player, ends in
        // the empty catch. A failed prepare therefore leaves prepared as it was.
        try {
            player = new MediaPlayer();
            Context appContext = MyApplication.appContext;
            if (appContext != null) {
                AssetFileDescriptor afd = appContext.getAssets().openFd("clickgold.mp3");
                MediaPlayer mediaPlayer = player;
                if (mediaPlayer != null) {
                    Intrinsics.checkExpressionValueIsNotNull(afd, "afd");
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The player does not need the descriptor after setDataSource returns, so it
                    // is closed right away.
                    afd.close();
                    MediaPlayer current = player;
                    if (current != null) {
                        // prepareAsync returns at once. prepared only becomes true later, when
                        // OnPreparedHandler runs.
                        current.prepareAsync();
                        current = player;
                        if (current != null) {
                            current.setOnPreparedListener(OnPreparedHandler.INSTANCE);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
        }

    }

    public static void replay() {
        try {
            // Calls made before preparation finishes are dropped, not queued.
            if (!prepared) {
                return;
            }

            MediaPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                // Rewinding before start makes each call play from the beginning, even if the
                // previous play has not finished.
                mediaPlayer.seekTo(0);
                mediaPlayer = player;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    mediaPlayer = player;
                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0F, 1.0F);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * The SoundPlayer argument is ignored, because the flag is static.
     */
    public static final void setPrepared(SoundPlayer soundPlayer, boolean value) {
        prepared = value;
    }
}
