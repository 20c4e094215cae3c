/*
 * Contract for storing values grouped under a key, closed when done.
 */
package com.ralvevex.app11092.db.repository

import java.io.Closeable

interface OneToManyRepository<K, V> : Closeable {

    fun add(key: K, `object`: V)

    fun update(`object`: V)

    fun remove(`object`: V)

    fun toValuesList(key: K): List<V>
}
