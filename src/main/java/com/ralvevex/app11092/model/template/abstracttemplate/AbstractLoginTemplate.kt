/*
 * Declares one factory that builds the sign-in fragment, passing an optional login-completion
 * listener through.
 */
package com.ralvevex.app11092.model.template.abstracttemplate

import com.ralvevex.app11092.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11092.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {
    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BaseSignInFragment
}
