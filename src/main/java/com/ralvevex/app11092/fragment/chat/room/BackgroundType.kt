/*
 * Declares four constants whose declaration order fixes their ordinals.
 */
package com.ralvevex.app11092.fragment.chat.room

enum class BackgroundType {
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM;
}
