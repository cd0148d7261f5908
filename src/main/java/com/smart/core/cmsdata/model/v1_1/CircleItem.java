/*
 * Models a list of Circle posts under the inherited status and message, and CircleDetail reuses
 * Circle for a single post. Each Circle combines author fields, text, an optional media URL and
 * image list, a long time value, and int counters and flags.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CircleItem extends BaseInfo {
    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    public void setData(List<Circle> data) {
        this.data = data;
    }

    public static class Circle implements Serializable {
        private int id;
        private String mediaurl;
        /**
         * Null when absent, which is distinct from an empty list; mediaurl and imgs may each be
         * present or missing independently.
         */
        private List<String> imgs;
        private String userface;
        private String username;
        private String content;
        /**
         * Stored as a long, so it can hold values beyond the int range used by the counters below.
         */
        private long time;
        /**
         * hits, replys and diggs are plain int counters, and their setters store whatever they are
         * given, including negative values, with no bounds check.
         */
        private int hits;
        private int replys;
        private int diggs;
        /**
         * isdigg and istop are ints rather than booleans, so any code that tests them must agree
         * on which values mean set; both read 0 when absent.
         */
        private int isdigg;
        private int istop;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getIstop() {
            return istop;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }
    }
}
