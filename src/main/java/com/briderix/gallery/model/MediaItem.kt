/*
 * Parcelable wrapper around one file path; writeToParcel and createFromParcel must write and read
 * the same fields in the same order.
 */
package com.briderix.gallery.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A picked image handed back to the caller in the result's MEDIA list; path is the file path.
 */
class MediaItem(var path: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            // path is non-null, so the writer always stores a string and the !! holds for parcels
            // it wrote.
            override fun createFromParcel(source: Parcel): MediaItem = MediaItem(source.readString()!!)

            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
