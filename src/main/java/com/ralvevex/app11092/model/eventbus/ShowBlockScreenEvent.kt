/*
 * Carries no data, so only its type distinguishes one instance from another.
 */
package com.ralvevex.app11092.model.eventbus

class ShowBlockScreenEvent
