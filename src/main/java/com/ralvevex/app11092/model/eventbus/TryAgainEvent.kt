/*
 * Stateless class with no properties, so equals falls back to reference identity.
 */
package com.ralvevex.app11092.model.eventbus

class TryAgainEvent
