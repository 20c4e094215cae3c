/*
 * Tracks a picked file through upload and keeps its state across parcelling. writeToParcel writes
 * the uri, the type name, the three uploaded names (or null) and the uploading flag. CREATOR reads
 * them back in exactly that order, so the two must always change together.
 */
package com.ralvevex.app11092.model.file.attachmentmodel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.ralvevex.app11092.model.file.ServerAttachmentType
import com.ralvevex.app11092.model.file.UploadedFileModel

/**
 * A file picked on the device, waiting for or going through upload; [uploadedFile] is set once
 * the server has stored it.
 */
class AttachmentModel(val fileUri: Uri, val type: ServerAttachmentType) : Parcelable {
    var uploadedFile: UploadedFileModel? = null
    var isUploading: Boolean = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(fileUri, flags)
        // Stored by enum name; CREATOR restores it with valueOf, which throws on an unknown name.
        dest.writeString(type.name)
        // Writes a null array while nothing has been uploaded yet. createStringArray then returns
        // null, which leaves uploadedFile null.
        dest.writeStringArray(uploadedFile?.run { arrayOf(fileName, thumbnail, displayName) })
        dest.writeInt(if (isUploading) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AttachmentModel> {
            override fun createFromParcel(source: Parcel) =
                    AttachmentModel(source.readParcelable(Uri::class.java.classLoader)!!,
                            ServerAttachmentType.valueOf(source.readString()!!)).apply {
                        // Indexes 0 to 2 follow the write order: fileName, thumbnail, displayName.
                        uploadedFile = source.createStringArray()?.let { UploadedFileModel(it[0], it[1], it[2]) }
                        isUploading = source.readInt() == 1
                    }

            override fun newArray(size: Int) = arrayOfNulls<AttachmentModel>(size)
        }
    }
}

/**
 * True once the server has stored the file and its names are known.
 */
fun AttachmentModel.isUploadedFileExists(): Boolean = uploadedFile != null
