/*
 * Holds a list of Comment entries under the inherited status and message. Each Comment has an
 * author face and name, content, a long time, like state and count, an isself int, a reply count,
 * and the strings replyusername and replycontent.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CommentList extends BaseInfo {
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    /**
     * Serializable; every field is a primitive or a String, so serialization places no requirement
     * on nested objects.
     */
    public static class Comment implements Serializable {
        private int id;
        private String userface;
        private String username;
        private String content;
        /**
         * A long, so it can hold values past the int range; the class does not fix a unit.
         */
        private long time;
        private int isdigg;
        private int diggs;
        /**
         * isself, isdigg and the other int flags read 0 when absent, and the class itself gives no
         * meaning to nonzero values.
         */
        private int isself;
        /**
         * replys is an int count kept alongside replyusername and replycontent. The class does not
         * check that they agree, so a count of 0 can sit beside non-null reply strings.
         */
        private int replys;
        private String replyusername;
        private String replycontent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public int getReplys() {
            return replys;
        }

        public void setReplys(int replys) {
            this.replys = replys;
        }

        public String getReplyusername() {
            return replyusername;
        }

        public void setReplyusername(String replyusername) {
            this.replyusername = replyusername;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }
    }
}
