/*
 * Supplies the Blueberry-styled sign-in screen by overriding the one sign-in factory that
 * AbstractLoginTemplate asks for.
 */
package com.ralvevex.app11092.model.template.login

import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    /**
     * The listener may be null and is passed to the fragment factory unchanged; nothing here
     * checks it.
     */
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?) =
                                    BlueberrySignInFragment.newInstance(onLoginCompletedListener)
}
