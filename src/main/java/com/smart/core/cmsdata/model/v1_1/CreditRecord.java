/*
 * Holds a list of Credit entries under the inherited status and message. Each entry pairs an id
 * and a description with a long time, a String type and an int value.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CreditRecord extends BaseInfo {
    private List<Credit> data;

    public List<Credit> getData() {
        return data;
    }

    public void setData(List<Credit> data) {
        this.data = data;
    }

    public static class Credit implements Serializable {
        private int id;
        private String description;
        private long time;
        /**
         * type is a String, not an int code as in several sibling models, so comparisons must use
         * equals rather than ==.
         */
        private String type;
        /**
         * A signed int, so negative amounts can be stored.
         */
        private int value;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
