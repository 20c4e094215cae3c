package com.ralvevex.app11092.util

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The type List<elementClass>, so Gson can read a JSON array into elements of a class known only
 * at run time.
 */
class ListParameterizedType(private val elementClass: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> = arrayOf(elementClass)

    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null
}
