/*
 * Carries a checked flag together with the section id it applies to.
 */
package com.ralvevex.app11092.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
