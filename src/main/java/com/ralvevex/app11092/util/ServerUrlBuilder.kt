package com.ralvevex.app11092.util

/**
 * A null name gives a null URL. Names are appended as is, so they must already be URL-safe.
 */
fun imageUrl(imageName: String?): String? {
    return imageName?.let {
        "https://media.example/uploads/images/" + imageName
    }
}

fun videoUrl(videoName: String?): String? {
    return videoName?.let {
        "https://media.example/uploads/videos/" + videoName
    }
}

fun audioUrl(audioName: String?): String? {
    return audioName?.let {
        "https://media.example/uploads/sounds/" + audioName
    }
}

fun fileUrl(fileName: String?): String? {
    return fileName?.let {
        "https://media.example/uploads/files/" + fileName
    }
}
