/*
 * Builds the first chat message sent about a product. The text is the product name, the formatted
 * price, a line break and then either the product's simple description or the NO_DESCRIPTION
 * string. If the product has a first file, that file is turned into an image, video or YouTube
 * attachment. Any other attachment type throws.
 */
package com.ralvevex.app11092.fragment.shop.productdetails

import android.content.Context

import com.ralvevex.app11092.R
import com.ralvevex.app11092.model.chat.ChatInitialMessage
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.geekFile.typeOfAttachment
import com.ralvevex.app11092.model.serverattachment.ServerAttachment
import com.ralvevex.app11092.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11092.model.shop.productdetails.product.firstFile
import com.ralvevex.app11092.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {

    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val productName = product.name

        // For example, a product named Mug with the price "$5" gives "Mug $5", and the description
        // follows on the next line.
        val message = StringBuilder()
            .append(productName)
            .append(" ")
            .append(currentFormattedPrice)
            .append(System.getProperty("line.separator"))
            .append(product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION))
        val initialMessage = ChatInitialMessage(message.toString())

        // Only the first file becomes an attachment. A product without files gives a message with
        // no attachment.
        val file = product.firstFile()
        if (file != null) {
            // Any type other than IMAGE, VIDEO or YOUTUBE throws IllegalArgumentException, so the
            // caller gets no message at all.
            when (file.typeOfAttachment()) {
                ServerAttachmentType.IMAGE -> {
                    initialMessage.attachment = ServerAttachment().apply {
                        type = ServerAttachmentType.IMAGE
                        fileName = file.imageName
                        // The display name is the product name plus an extension that matches the
                        // type, for example "Mug.jpg".
                        displayName = "$productName.jpg"
                    }
                }
                // For a video, imageName serves as the thumbnail and videoName as the file.
                ServerAttachmentType.VIDEO -> {
                    initialMessage.attachment = ServerAttachment().apply {
                        type = ServerAttachmentType.VIDEO
                        displayName = "$productName.mp4"
                        thumbnail = file.imageName
                        fileName = file.videoName
                    }
                }
                // For YouTube, the url goes into fileName, videoName becomes the display name, and
                // mediaSize is copied over.
                ServerAttachmentType.YOUTUBE -> {
                    initialMessage.attachment = ServerAttachment().apply {
                        type = ServerAttachmentType.YOUTUBE
                        displayName = file.videoName
                        fileName = file.url
                        thumbnail = file.imageName
                        mediaSize = file.mediaSize
                    }
                }
                else -> throw IllegalArgumentException()
            }
        }
        return initialMessage
    }
}
