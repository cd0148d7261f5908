/*
 * Holds one leave-message record with a top-level message text and status code. The nested
 * LeaveMessageDetail carries the sender's contact fields, the message content, the reply and two
 * long timestamps. Every member is a plain getter or setter with no checks, so unset strings stay
 * null and unset numbers stay 0.
 */
package com.smart.core.leave_message.bean;

public class LeaveMessageDetailBean {
    private String message;
    /**
     * Null until set; getData returns it with no default.
     */
    private LeaveMessageDetail data;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LeaveMessageDetail getData() {
        return data;
    }

    public void setData(LeaveMessageDetail data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested type, so it can be created without an outer instance.
     */
    public static class LeaveMessageDetail {
        private String name;
        private String phone;
        private String email;
        private String address;
        private String idcard;
        private String content;
        private String replycontent;
        /**
         * Plain long; nothing here fixes its unit or time zone, and replytime is the same.
         */
        private long time;
        private long replytime;
        /**
         * Separate from the outer status field; this code never links the two.
         */
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public void setReplycontent(String replycontent) {
            this.replycontent = replycontent;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getReplytime() {
            return replytime;
        }

        public void setReplytime(long replytime) {
            this.replytime = replytime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
