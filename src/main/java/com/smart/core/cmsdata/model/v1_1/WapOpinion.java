/*
 * Serializable value object holding a page's wapUrl, shareUrl, imgUrl, title and id, plus two
 * flags, isshare and islogin. The only constructor takes all seven values. The flags have no
 * setters, so they are fixed at construction. The other five fields can still be changed later
 * through their setters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class WapOpinion implements Serializable {
    private boolean isshare;
    private boolean islogin;
    private String wapUrl;
    private String shareUrl;
    private String imgUrl;
    private String title;
    private int id;

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Takes the values in field order, with both flags first and id last.
     */
    public WapOpinion(boolean isshare, boolean islogin, String wapUrl, String shareUrl, String imgUrl, String title, int id) {
        this.isshare = isshare;
        this.islogin = islogin;
        this.wapUrl = wapUrl;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.id = id;
    }

    public boolean isshare() {
        return isshare;
    }

    public boolean islogin() {
        return islogin;
    }
}
