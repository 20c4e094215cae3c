/*
 * Marker type for query specifications; it declares no members.
 */
package com.ralvevex.app11092.db.specification

interface Specification
