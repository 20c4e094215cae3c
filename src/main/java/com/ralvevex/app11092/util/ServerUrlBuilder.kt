/*
 * Builds media URLs by appending a type folder and the name to Configuration.mediaBaseUrl(), for
 * example imageUrl("a.png") gives base + "uploads/images/a.png". A null name gives null instead of
 * a URL.
 */
package com.ralvevex.app11092.util

import com.ralvevex.app11092.Configuration

fun imageUrl(imageName: String?): String? {
    return imageName?.let {
        Configuration.mediaBaseUrl() + "uploads/images/" + imageName
    }
}

fun videoUrl(videoName: String?): String? {
    return videoName?.let {
        Configuration.mediaBaseUrl() + "uploads/videos/" + videoName
    }
}

fun audioUrl(audioName: String?): String? {
    return audioName?.let {
        Configuration.mediaBaseUrl() + "uploads/sounds/" + audioName
    }
}

fun fileUrl(fileName: String?): String? {
    return fileName?.let {
        Configuration.mediaBaseUrl() + "uploads/files/" + fileName
    }
}
