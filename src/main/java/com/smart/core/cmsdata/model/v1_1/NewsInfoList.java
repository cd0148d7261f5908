/*
 * Extends BaseInfo with a data field that is a list of NewsInfo entries. NewsInfo is reused by
 * LmInforList.LmInfor for its items list, so fields added here appear there too. Besides fields
 * that mirror NewsDetailInfo.DetailInfo, it carries style, head, tj, status and a readed boolean,
 * and it keeps images only as a list.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class NewsInfoList extends BaseInfo {
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public void setData(List<NewsInfo> data) {
        this.data = data;
    }

    public static class NewsInfo implements Serializable {
        /**
         * Static nested class, so it can be built without an enclosing NewsInfoList.
         */
        private int id;
        private int ctype;
        private int mtype;
        private String title;
        private String turnurl;
        /**
         * Only an image list is kept here, no single img string as in DetailInfo; the getter
         * returns the stored list itself.
         */
        private List<String> imgs;
        private int style;
        private int head;
        private int hits;
        /**
         * A long, matching DetailInfo.time, so values can be copied between the two without
         * narrowing.
         */
        private long time;
        private String des;
        private String copyfrom;
        /**
         * tj, status, style and head are plain ints with no checks; each reads 0 until set.
         */
        private int tj;
        private int status;
        /**
         * Defaults to false; its getter uses the is prefix, so bean tools see a boolean property
         * named readed.
         */
        private boolean readed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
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

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getHead() {
            return head;
        }

        public void setHead(int head) {
            this.head = head;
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

        public int getTj() {
            return tj;
        }

        public void setTj(int tj) {
            this.tj = tj;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
