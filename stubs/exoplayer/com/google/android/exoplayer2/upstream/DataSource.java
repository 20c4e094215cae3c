/*
 * Stand-in for ExoPlayer 2.9's DataSource: only the Factory type the app passes around; the stand-in
 * player loads no data.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
