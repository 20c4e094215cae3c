/*
 * Checks a tag against a set of candidate tags.
 */
package com.ralvevex.app11092.util

/**
 * True if any given tag equals tagToCompare; with no tags it returns false.
 */
fun compareTag(tagToCompare: String, vararg tags: String) = tags.any { it == tagToCompare }
