/*
 * Extends BaseInfo with a data field that is a list of ProblemInfo records. ProblemDetail reuses
 * ProblemInfo for its single data value, so a change to this class changes both. Each record
 * combines a class id and name, username and userface strings, content with a time, images and a
 * mediaurl, two follow-related ints, and a reply with its own time; accessors only read and write
 * fields.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ProblemList extends BaseInfo {
    private List<ProblemInfo> data;

    public List<ProblemInfo> getData() {
        return data;
    }

    public void setData(List<ProblemInfo> data) {
        this.data = data;
    }

    public static class ProblemInfo implements Serializable {
        private int id;
        /**
         * classid and classname are set separately; nothing here keeps them consistent with each
         * other.
         */
        private int classid;
        private String classname;
        private String userface;
        private String username;
        private String content;
        /**
         * time and replytime are longs and read 0 until set; nothing here ties replytime to a
         * replycontent being present.
         */
        private long time;
        /**
         * Returned as the stored list itself; null until setImgs is called.
         */
        private List<String> imgs;
        private String mediaurl;
        /**
         * isfollow is an int, not a boolean, and follows is a separate int; setting one does not
         * change the other.
         */
        private int isfollow;
        private int follows;
        private String replycontent;
        private long replytime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }

        public long getReplytime() {
            return replytime;
        }

        public void setReplytime(long replytime) {
            this.replytime = replytime;
        }
    }
}
