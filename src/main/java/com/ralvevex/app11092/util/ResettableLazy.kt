/*
 * A property delegate like lazy whose value can be discarded. The value is built on first read and
 * registered with the manager, and reset installs a fresh Lazy so the next read runs init again.
 */
package com.ralvevex.app11092.util

import kotlin.reflect.KProperty

class ResettableLazy<PROPTYPE>(val manager: ResettableLazyManager, val init: () -> PROPTYPE) : Resettable {

    @Volatile var lazyHolder = makeInitBlock()

    operator fun getValue(thisRef: Any?, property: KProperty<*>): PROPTYPE {
        return lazyHolder.getValue(thisRef, property)
    }

    override fun reset() {
        lazyHolder = makeInitBlock()
    }

    fun makeInitBlock(): Lazy<PROPTYPE> {
        return lazy {
            // Only delegates that were actually read register, so the manager resets only those.
            manager.register(this)
            init()
        }
    }
}
