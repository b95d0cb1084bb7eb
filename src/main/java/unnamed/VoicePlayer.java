package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the flight screen's short voice prompts and sounds from res/raw, one at a time: a new
 * prompt stops the one still playing. Prompts that exist in two languages are picked by the app
 * language (Chinese or English).
 */
public class VoicePlayer {
    public static VoicePlayer instance;

    public Context context;
    public MediaPlayer player;

    public VoicePlayer(Context context) {
        // Keeps the application context so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    /**
     * Plays the Chinese prompt when the app language is Chinese, the English one otherwise.
     */
    public void play(int rawZh, int rawEn) {
        // Any language other than "zh" gets the English prompt.
        if (LanguageUtil.getCurrentLocale(context).getLanguage().equals("zh")) {
            play(rawZh);
        } else {
            play(rawEn);
        }
    }

    public synchronized void play(int rawId) {
        // Stops and releases the running prompt first, so only one player exists at a time.
        stop();
        // create returns null when the sound cannot be opened; the prompt is then skipped.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer == null) {
            return;
        }
        // A finished prompt frees its player without waiting for the next play or stop.
        mediaPlayer.setOnCompletionListener(mp -> release(mp));
        player = mediaPlayer;
        mediaPlayer.start();
    }

    public synchronized void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    public final synchronized void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // Clears the field only when it still points at this player, so a newer prompt is left
        // untouched.
        if (player == mediaPlayer) {
            player = null;
        }
    }
}
