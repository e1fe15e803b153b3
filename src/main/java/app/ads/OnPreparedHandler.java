/*
 * Shared MediaPlayer prepared listener that sets SoundPlayer's prepared flag, which is what allows
 * SoundPlayer.replay to play.
 */
package app.ads;

import android.media.MediaPlayer;

public final class OnPreparedHandler implements MediaPlayer.OnPreparedListener {
   public static final OnPreparedHandler INSTANCE = new OnPreparedHandler();

   @Override
   public final void onPrepared(MediaPlayer it) {
      SoundPlayer.setPrepared(SoundPlayer.INSTANCE, true);
   }
}
