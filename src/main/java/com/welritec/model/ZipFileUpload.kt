/*
 * Serializable description of an uploaded file: folder path, MIME type, name and size.
 */
package com.welritec.model

import java.io.Serializable

data class ZipFileUpload(
    val folder_path: String,
    val mimetype: String,
    val name: String,
    val size: Int
) : Serializable {
}
