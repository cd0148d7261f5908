/*
 * Extends BaseInfo with a data field that holds one Lifeinfo record: a title, image list, address,
 * description, start and end times kept as strings, a phone list and two int fields. The record is
 * Serializable but the outer class does not declare it. All accessors pass values through
 * unchanged, so null lists and strings stay null.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LifeDetail extends BaseInfo {
    private Lifeinfo data;

    public Lifeinfo getData() {
        return data;
    }

    public void setData(Lifeinfo data) {
        this.data = data;
    }

    public static class Lifeinfo implements Serializable {
        private String title;
        private List<String> imgs;
        private String address;
        private String description;
        /**
         * Start and end times are kept as strings exactly as set; nothing here parses or compares
         * them.
         */
        private String starttime;
        private String endtime;
        /**
         * Phones is a list, so one record may carry several numbers or none.
         */
        private List<String> phones;
        /**
         * Both int fields default to 0 when never set; the code here gives no meaning to
         * particular values.
         */
        private int comment;
        private int cancomment;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public List<String> getPhones() {
            return phones;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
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
