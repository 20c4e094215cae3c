/*
 * Common contract so form checks can be run alike, each returning pass or fail.
 */
package com.ralvevex.app11092.util.validation

interface BaseValidator {
    fun isValid(): Boolean
}
