/*
 * Marker class with no fields, so instances differ only by identity.
 */
package com.ralvevex.app11092.model.eventbus

class DrawerOpenedEvent
