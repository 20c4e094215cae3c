/*
 * Stand-in for ExoPlayer 2.9's DefaultTrackSelector: the default selector the app passes to the
 * player factory; the stand-in player has no tracks to select.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
}
