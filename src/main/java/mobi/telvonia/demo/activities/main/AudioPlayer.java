package mobi.telvonia.demo.activities.main;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The activity's one player: plays a URL once it is prepared. After release a later play starts a
 * new MediaPlayer.
 */
public class AudioPlayer {

    private MediaPlayer player;

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play(String url) {
        // Any earlier player is released first, so at most one plays at a time.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            // An IOException from the data source leaves no player behind, and nothing plays.
            release();
            return;
        }
        // Playback starts only after the asynchronous preparation finishes; play itself returns at
        // once.
        player.setOnPreparedListener(MediaPlayer::start);
        player.prepareAsync();
    }

    public void stop() {
        if (player != null) {
            // Stop keeps the player object; the next play or release frees it.
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
