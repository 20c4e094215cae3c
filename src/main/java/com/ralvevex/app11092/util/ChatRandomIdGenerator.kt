/*
 * Builds a 20-character identifier from lowercase letters and digits, picking each character with
 * java.util.Random.
 */
package com.ralvevex.app11092.util

import java.util.Random

private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890"
private const val ID_LENGTH = 20

fun generateChatRandomId(): String {
    val random = Random()
    val sb = StringBuilder()
    for (i in 0 until ID_LENGTH) {
        sb.append(ID_ALPHABET[random.nextInt(ID_ALPHABET.length)])
    }
    return sb.toString()
}
