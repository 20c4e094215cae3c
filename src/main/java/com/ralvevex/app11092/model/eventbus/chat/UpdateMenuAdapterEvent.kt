/*
 * Has no properties, so every instance is distinct under equals.
 */
package com.ralvevex.app11092.model.eventbus.chat

class UpdateMenuAdapterEvent
