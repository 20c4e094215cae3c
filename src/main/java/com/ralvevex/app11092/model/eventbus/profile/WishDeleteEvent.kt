/*
 * Wraps one WishModel in a data class, so equality compares that model.
 */
package com.ralvevex.app11092.model.eventbus.profile

import com.ralvevex.app11092.model.history.WishModel

data class WishDeleteEvent (
        val wish: WishModel
)
