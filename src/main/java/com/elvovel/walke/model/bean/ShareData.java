/*
 * Share payload that can be reached through the public fields or through bean accessors, which
 * read and write the same fields. Accessor names copy the field names exactly, so getImg_url keeps
 * the underscore, and renaming a field means renaming its pair.
 */
package com.elvovel.walke.model.bean;

/** A web page to share on WeChat: link, title, description and image. */
public class ShareData {
    public String url;
    public String title;
    public String description;
    public String img_url;

    public ShareData() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
