/*
 * Holds one bio entry whose annotated fields map to JSON keys such as "bio_type", "message" and
 * "sms_id", along with local state: a database row id, a view type set from the constructor, a
 * favourite flag and an optional promo banner. The class implements Serializable.
 */
package com.welritec.caption.Model

import com.welritec.caption.Utils.Utility

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The init block assigns the constructor argument, so viewType never keeps Utility.typeNone
 * after construction.
 */
class BIoModel(viewType: Int) : Serializable {
    /**
     * Carries no Expose or SerializedName annotation and stays null unless assigned.
     */
    var bioModelPromoBanner: BioModelPromoBanner? = null

    @Expose
    @SerializedName("bio_type")
    var bioType: String? = null

    @Expose
    @SerializedName("current_date")
    var currentDate: String? = null

    @Expose
    @SerializedName("likes")
    var likes: String? = null

    @Expose
    @SerializedName("message")
    var message: String? = null
    var idRowInDb = 0

    @Expose
    @SerializedName("sms_id")
    var smsId: String? = null

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("username")
    var username: String? = null

    /**
     * Starts as an empty non-null string, unlike the nullable fields above.
     */
    @Expose
    @SerializedName("language_id")
    var languageId = ""

    @Expose
    @SerializedName("language_name")
    var languageName = ""

    var viewType = Utility.typeNone

    var isFav = false

    init {
        this.viewType = viewType
    }

    /**
     * Lists only smsId, message, bioType and isFav.
     */
    override fun toString(): String {
        return "BIoModel{" +
                "smsId='" + smsId + '\'' +
                ", message='" + message + '\'' +
                ", bioType='" + bioType + '\'' +
                ", isFav=" + isFav +
                '}'
    }
}
