package com.ralvevex.app11092.util.listener

import android.transition.Transition

/**
 * A Transition.TransitionListener that does nothing, so users override only the callbacks they need.
 */
open class SimpleTransitionListener : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
