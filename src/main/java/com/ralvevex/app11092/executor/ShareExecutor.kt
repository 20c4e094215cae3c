/*
 * Contract for starting a share and for cancelling or checking it.
 */
package com.ralvevex.app11092.executor

interface ShareExecutor {

    fun share()

    fun cancel()

    fun isCancelled(): Boolean
}
