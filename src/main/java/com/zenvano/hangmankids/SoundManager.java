/*
 * Process-wide singleton that owns the background music loop and a shared click player. Both are
 * gated by musicAllowed, which starts false and changes only through Config. Activities call
 * SetMusicLoop when they become visible and MusicLoopPause when they leave, so one looping player
 * is reused across screens. MusicLoopStop releases that player, and the next SetMusicLoop builds a
 * new one.
 */
package com.zenvano.hangmankids;

import android.content.Context;
import android.media.MediaPlayer;

class SoundManager {

    /**
     * Created eagerly when the class loads.
     */
    private static final SoundManager ourInstance = new SoundManager();

    private MediaPlayer mediaPlayerMusicLoop;

    private MediaPlayer mediaPlayerClick;

    private boolean musicAllowed;

    public static SoundManager getInstance() {
        return ourInstance;
    }

    /**
     * Turning music off pauses the loop at once. Turning it on does not start playback; the next
     * SetMusicLoop does.
     */
    void Config(boolean music)
    {
        musicAllowed = music;

        if(mediaPlayerMusicLoop != null && !music)
        {
            mediaPlayerMusicLoop.pause();
        }
    }

    void ClickSound(Context context)
    {
        if(musicAllowed)
        {
            if (mediaPlayerClick != null) {
                // Reuses one player, so a click that arrives while the previous click is still
                // playing makes no sound.
                if (!mediaPlayerClick.isPlaying()) {
                    mediaPlayerClick.start();
                }
            } else {
                // Uses the application context so the player is not tied to one activity.
                mediaPlayerClick = MediaPlayer.create(context.getApplicationContext(), R.raw.button_click_up);

                // MediaPlayer.create returns null on failure; the next call tries to create the
                // player again.
                if (mediaPlayerClick != null) {
                    mediaPlayerClick.start();
                }
            }
        }
    }

    void MusicLoopPause()
    {
        if (mediaPlayerMusicLoop != null) {
            mediaPlayerMusicLoop.pause();
        }
    }

    void MusicLoopStop() {
        if (mediaPlayerMusicLoop != null) {
            mediaPlayerMusicLoop.stop();
            mediaPlayerMusicLoop.release();
            mediaPlayerMusicLoop = null;
        }
    }

    void SetMusicLoop(Context context) {
        if(musicAllowed) {
            if (mediaPlayerMusicLoop != null) {
                // Resumes a paused loop from its position and does nothing while it is playing.
                if (!mediaPlayerMusicLoop.isPlaying()) {
                    mediaPlayerMusicLoop.start();
                }
            } else {
                mediaPlayerMusicLoop = MediaPlayer.create(context.getApplicationContext(), R.raw.sound_background);

                if (mediaPlayerMusicLoop != null) {
                    mediaPlayerMusicLoop.setLooping(true);
                    mediaPlayerMusicLoop.start();
                }
            }
        }
    }
}
