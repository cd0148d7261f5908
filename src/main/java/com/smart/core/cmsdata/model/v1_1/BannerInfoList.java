/*
 * Holds a list of BannerInfo entries under the inherited status and message. Each entry has a
 * numeric id, mtype and ctype, a title, a turnurl string and a list of image strings. IndexInfo
 * reuses BannerInfo for its banner list.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class BannerInfoList extends BaseInfo {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<BannerInfo> data;

    public List<BannerInfo> getData() {
        return data;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }

    /**
     * Serializable, but Java serialization of an entry succeeds only when the concrete list in
     * imgs is itself serializable, since the List type alone does not promise it.
     */
    public static class BannerInfo implements Serializable {
        private int id;
        private int mtype;
        private int ctype;
        private String title;
        private String turnurl;
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
