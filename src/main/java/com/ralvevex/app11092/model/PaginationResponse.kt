package com.ralvevex.app11092.model

/**
 * One page of a list: the next page is asked for with the id of the last item of [data].
 */
class PaginationResponse<T>(val data: List<T> = emptyList(), @get:JvmName("last") val isLast: Boolean = true) {
    fun isLast(): Boolean = isLast
}
