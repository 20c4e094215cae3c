/*
 * Supplies the Substance-styled sign-in screen by overriding the single sign-in factory that
 * AbstractLoginTemplate declares.
 */
package com.ralvevex.app11092.model.template.login

import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.fragment.account.login.SubstanceSignInFragment
import com.ralvevex.app11092.model.template.abstracttemplate.AbstractLoginTemplate

class SubstanceLoginTemplate : AbstractLoginTemplate() {

    /**
     * The nullable listener goes to the fragment factory as is, null included.
     */
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?) = SubstanceSignInFragment.newInstance(onLoginCompletedListener)
}
