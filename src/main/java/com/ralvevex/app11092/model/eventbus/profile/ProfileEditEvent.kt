/*
 * Defines an empty class whose instances hold no state, only identity.
 */
package com.ralvevex.app11092.model.eventbus.profile

class ProfileEditEvent
