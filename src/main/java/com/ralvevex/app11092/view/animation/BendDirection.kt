/*
 * Selects which coefficient set WaveBackgroundView uses to bend its end edge.
 */
package com.ralvevex.app11092.view.animation

enum class BendDirection {

    START, END;

}
