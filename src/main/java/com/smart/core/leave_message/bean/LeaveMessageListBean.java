/*
 * Holds a list of leave-message summaries with a top-level message text and status code. Each
 * LeaveMessage has only an id, content, a long time and its own status, all as plain getters and
 * setters.
 */
package com.smart.core.leave_message.bean;

import java.util.List;

public class LeaveMessageListBean {
    private String message;
    /**
     * Null, not empty, when never set, so check before iterating.
     */
    private List<LeaveMessage> data;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<LeaveMessage> getData() {
        return data;
    }

    public void setData(List<LeaveMessage> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Has no contact fields or reply, unlike LeaveMessageDetail.
     */
    public static class LeaveMessage {
        private int id;
        private String content;
        private long time;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
