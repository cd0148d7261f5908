/*
 * Response wrapper that adds one LiveDetail, holding a title, a media URL and a cancomment flag.
 * XWMLiveActivity plays mediaurl only when it is non-empty and opens the comment dialog only when
 * cancomment is 1.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class XWMLiveInfo extends BaseInfo {
    private LiveDetail data;

    public LiveDetail getData() {
        return data;
    }

    public void setData(LiveDetail data) {
        this.data = data;
    }

    public static class LiveDetail implements Serializable {
        private String title;
        private String mediaurl;
        /**
         * Reads 0 when unset, which XWMLiveActivity treats the same as comments closed.
         */
        private int cancomment;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
