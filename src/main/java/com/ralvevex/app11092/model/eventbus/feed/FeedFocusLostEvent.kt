/*
 * Carries no data; as a non-data class, each instance equals only itself.
 */
package com.ralvevex.app11092.model.eventbus.feed

class FeedFocusLostEvent
