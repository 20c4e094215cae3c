/*
 * Carries no payload, and as a plain class its equality is identity-based.
 */
package com.ralvevex.app11092.model.eventbus.chat

class ShowMenuEvent
