@file:JvmName("CollectionsKt")

package com.ralvevex.app11092.util.extension

fun Collection<*>?.isEmptyOrNullCollection(): Boolean = this == null || isEmpty()

@JvmName("isEmptyOrNullCollectionOf")
fun isEmptyOrNullCollection(collection: Collection<*>?): Boolean = collection.isEmptyOrNullCollection()

fun notNullNorEmpty(collection: Collection<*>?): Boolean = !collection.isEmptyOrNullCollection()

/**
 * The collection itself when it has items, otherwise null.
 */
fun <T : Collection<*>> T?.takeIfNotNullNorEmpty(): T? = if (isEmptyOrNullCollection()) null else this

/**
 * The text itself when it has characters, otherwise null.
 */
fun String?.takeIfNotNullNorEmpty(): String? = if (isNullOrEmpty()) null else this

@JvmName("takeCollectionIfNotNullNorEmpty")
fun <T : Collection<*>> takeIfNotNullNorEmpty(collection: T?): T? = collection.takeIfNotNullNorEmpty()

@JvmName("takeStringIfNotNullNorEmpty")
fun takeIfNotNullNorEmpty(text: String?): String? = text.takeIfNotNullNorEmpty()

/**
 * A copy of the map ordered by value, largest first, keeping insertion order for equal values.
 */
fun <K, V : Comparable<V>> sortHashMapByValue(map: Map<K, V>): LinkedHashMap<K, V> =
        map.entries.sortedByDescending { it.value }.associateTo(LinkedHashMap()) { it.key to it.value }
