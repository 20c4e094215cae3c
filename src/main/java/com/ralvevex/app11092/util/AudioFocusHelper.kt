/*
 * Requests and abandons media audio focus for a Kotlin callback, covering both AudioFocusRequest
 * from Android O and the older stream-based calls. A shared map ties each callback to one platform
 * listener, so abandonAudioFocus can hand the system the same listener object that
 * requestAudioFocus registered.
 */
package com.ralvevex.app11092.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Keyed by the callback instance, so callers must pass the same function object to both calls; a
 * new lambda each time adds a new entry.
 */
private val focusChangeListeners = mutableMapOf<(Int) -> Unit, AudioManager.OnAudioFocusChangeListener>()

fun requestAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val focusChangeListener = focusChangeListeners.getOrPut(onAudioFocusChangeListener) {
        AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) }
    }
    val focusRequestResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttributes)
                .build()
        audioManager.requestAudioFocus(audioFocusRequest)
    } else {
        audioManager.requestAudioFocus(focusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }
    // The outcome is reported at once through the same callback: granted maps to AUDIOFOCUS_GAIN,
    // anything else to AUDIOFOCUS_LOSS.
    val result = if (focusRequestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        AudioManager.AUDIOFOCUS_GAIN
    } else {
        AudioManager.AUDIOFOCUS_LOSS
    }
    onAudioFocusChangeListener(result)
}

fun abandonAudioFocus(context: Context, onAudioFocusChangeListener: (Int) -> Unit) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    // Removing the entry ends the pairing; if none was stored, a fresh wrapper is built instead.
    val focusChangeListener = focusChangeListeners.remove(onAudioFocusChangeListener)
            ?: AudioManager.OnAudioFocusChangeListener { onAudioFocusChangeListener(it) }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        // Built with the same settings and listener as the request in requestAudioFocus.
        val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setAudioAttributes(audioAttributes)
                .build()
        audioManager.abandonAudioFocusRequest(audioFocusRequest)
    } else {
        audioManager.abandonAudioFocus(focusChangeListener)
    }

}
