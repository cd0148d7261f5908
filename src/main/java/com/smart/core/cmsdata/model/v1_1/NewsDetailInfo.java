/*
 * Extends BaseInfo with a data field that holds one DetailInfo record: id, title, one img and an
 * imgs list, des, copyfrom, hits, time, content, mediaurl, two int type codes, turnurl and two
 * comment-related ints. DetailInfo is Serializable while the outer class does not declare it. The
 * accessors do no work beyond reading and writing fields, so every value arrives exactly as the
 * caller set it.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class NewsDetailInfo extends BaseInfo {
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    public static class DetailInfo implements Serializable {
        private int id;
        private String title;
        /**
         * Holds both a single img string and an imgs list; the two are independent and neither
         * setter touches the other.
         */
        private String img;
        private List<String> imgs;
        private String des;
        private String copyfrom;
        /**
         * hits is not incremented anywhere here; it changes only through setHits.
         */
        private int hits;
        /**
         * Stored as a long, so values beyond the int range fit; nothing here fixes the unit.
         */
        private long time;
        private String content;
        private String mediaurl;
        /**
         * mtype and ctype are plain ints; the code here assigns no meaning to their values.
         */
        private int mtype;
        private int ctype;
        private String turnurl;
        private int comment;
        /**
         * Like comment, this defaults to 0 when never set.
         */
        private int cancomment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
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

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
