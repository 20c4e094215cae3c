/*
 * Stand-in for ExoPlayer 2.9's TrackSelector: the type the player factory takes; it selects nothing.
 */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
