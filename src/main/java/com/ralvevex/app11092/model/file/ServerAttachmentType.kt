package com.ralvevex.app11092.model.file

/**
 * Kind of an uploaded or linked file. [value] is the number the local database keeps.
 */
enum class ServerAttachmentType(val value: Int) {
    IMAGE(0), VIDEO(1), AUDIO(2), FILE(3), YOUTUBE(4), YOUKU(5);

    companion object {
        /**
         * Unknown numbers read as IMAGE.
         */
        @JvmStatic
        fun toEnumValue(value: Int): ServerAttachmentType = values().find { it.value == value } ?: IMAGE
    }
}
