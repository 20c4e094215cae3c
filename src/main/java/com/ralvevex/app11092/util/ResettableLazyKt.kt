/*
 * Factory function for ResettableLazy, for use as "by resettableLazy(manager) { ... }".
 */
@file:JvmName("ResettableLazyKt")

package com.ralvevex.app11092.util

fun <PROPTYPE> resettableLazy(manager: ResettableLazyManager, init: () -> PROPTYPE)
        : ResettableLazy<PROPTYPE> {

    return ResettableLazy(manager, init)
}
