/*
 * Stand-in for the app maker's GeekMedia ExoAudioPlayer (com.geekapps.geekmedia.audio): a plain
 * audio player for the chat's AudioView. A player is a device: this one decodes and sounds nothing;
 * it keeps the source, whether it is playing, and the position, which runs on the clock while it
 * plays.
 */
package com.geekapps.geekmedia.audio;

import android.app.Activity;
import android.os.SystemClock;

public class ExoAudioPlayer {
    private String source;
    private boolean playing;
    private long position;
    private long startedAt;

    private ExoAudioPlayer() {
    }

    public static ExoAudioPlayer from(Activity activity) {
        return new ExoAudioPlayer();
    }

    /** Starts source from its beginning, or resumes it when it is the paused source. */
    public void play(String source) {
        if (!source.equals(this.source)) {
            this.source = source;
            position = 0;
        }
        if (!playing) {
            playing = true;
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds played of the current source. */
    public long getCurrentPosition() {
        return playing ? position + SystemClock.elapsedRealtime() - startedAt : position;
    }
}
