package com.ralvevex.app11092.model.file

/**
 * What the upload endpoints answer for a stored file: its name on the media host, the name of the
 * preview image (videos) and the name it was picked under.
 */
class UploadedFileModel(val fileName: String? = null, val thumbnail: String? = null,
                        val displayName: String? = null)
