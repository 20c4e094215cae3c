/*
 * Tracks initialized resettable delegates. reset returns all of them to their uninitialized state
 * and empties the list, and each delegate registers again on its next read.
 */
package com.ralvevex.app11092.util

import java.util.LinkedList

class ResettableLazyManager {

    val managedDelegates = LinkedList<Resettable>()

    fun register(managed: Resettable) {
        synchronized(managedDelegates) {
            managedDelegates.add(managed)
        }
    }

    fun reset() {
        synchronized(managedDelegates) {
            managedDelegates.forEach(Resettable::reset)
            managedDelegates.clear()
        }
    }
}
