/*
 * Empty marker interface: implementing it adds no members to a type.
 */
package com.ralvevex.app11092.model.eventbus

interface Event
