/*
 * Holds an app-update notice as Gson reads it from JSON. Each field is bound to a snake_case key
 * by @SerializedName. @Expose marks every field, so all of them are kept when Gson is built to
 * honour only exposed fields.
 */
package app.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    /**
     * A key missing from the JSON leaves its field null, and the getters return it unchanged.
     */
    @SerializedName("app_ver")
    @Expose
    public String appVer;
    @SerializedName("notice_message")
    @Expose
    public String noticeMessage;
    @SerializedName("link")
    @Expose
    public String link;
    @SerializedName("link_text")
    @Expose
    public String linkText;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Boxed Integer rather than int, so an absent status stays null; a caller that unboxes it must
     * check for null first.
     */
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("update_type")
    @Expose
    public String updateType;
    /**
     * Also a nullable Integer: comparing getForce() to an int unboxes it and throws on null.
     */
    @SerializedName("force")
    @Expose
    public Integer force;

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public Integer getForce() {
        return force;
    }

    public void setForce(Integer force) {
        this.force = force;
    }

}
