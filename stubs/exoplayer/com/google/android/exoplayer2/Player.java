/*
 * Stand-in for ExoPlayer 2.9's Player (com.google.android.exoplayer2), with the members this app
 * calls. A player is a device: the stand-ins keep the player's state and tell listeners of its
 * changes, but decode and show nothing.
 */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;

    void addListener(EventListener listener);

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    abstract class DefaultEventListener implements EventListener {
    }
}
