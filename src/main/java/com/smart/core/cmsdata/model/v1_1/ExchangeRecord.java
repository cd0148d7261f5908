/*
 * Holds a list of Record entries under the inherited status and message. Each Record gathers an
 * item id, name, images, quantity and value, an int status, a String type, three long time values
 * and a list of virtuals strings.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ExchangeRecord extends BaseInfo {
    private List<Record> data;

    public List<Record> getData() {
        return data;
    }

    public void setData(List<Record> data) {
        this.data = data;
    }

    public static class Record implements Serializable {
        private int id;
        private String name;
        private List<String> imgs;
        private int num;
        private int value;
        /**
         * This status belongs to the record and is separate from the status that ExchangeRecord
         * inherits; the two can differ.
         */
        private int status;
        /**
         * A String, so compare it with equals.
         */
        private String type;
        /**
         * gettime, addtime and endtime are independent longs, and nothing orders them, so endtime
         * may be set earlier than addtime.
         */
        private long gettime;
        private long addtime;
        private long endtime;
        /**
         * Null until set. As with imgs, Java serialization of a record requires the assigned list
         * to be serializable.
         */
        private List<String> virtuals;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getGettime() {
            return gettime;
        }

        public void setGettime(long gettime) {
            this.gettime = gettime;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public List<String> getVirtuals() {
            return virtuals;
        }

        public void setVirtuals(List<String> virtuals) {
            this.virtuals = virtuals;
        }
    }
}
