/*
 * Presenter that holds a media player and a vibrator assigned outside this class, plus a fixed
 * two-entry vibration pattern. stopPlayback stops the player and then cancels the vibrator.
 */
package app.main.setting;

import android.media.MediaPlayer;
import android.os.Vibrator;

import kotlin.jvm.internal.Intrinsics;

import lib.common.mvp.BasePresenter;

public final class RingtonePlayer extends BasePresenter<Object> {
   public final long[] vibratePattern;
   public Vibrator vibrator;
   public MediaPlayer mediaPlayer;

   public final void stopPlayback() {
      MediaPlayer player = this.mediaPlayer;
      // If the player is unset, this throws before the vibrator is checked.
      if (player == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mMediaPlayer");
         throw null;
      } else {
         // Playback stops before the vibrator check. An unset vibrator therefore throws only after
         // the player has already stopped.
         player.stop();
         Vibrator activeVibrator = this.vibrator;
         if (activeVibrator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVibrator");
            throw null;
         } else {
            activeVibrator.cancel();
         }
      }
   }

   public RingtonePlayer() {
      this.vibratePattern = new long[]{1000L, 3000L};
   }
}
