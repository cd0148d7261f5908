/*
 * Same message, data and status layout as the other consult beans. Here data is a list of
 * MyConsultList entries, each with an int id, type and status and a consult string.
 */
package com.smart.core.consult.consultbean;

import java.io.Serializable;
import java.util.List;

public class MyConsultListBean {
    private String message;
    private List<MyConsultList> data;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MyConsultList> getData() {
        return data;
    }

    public void setData(List<MyConsultList> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Serializable on its own, unlike the outer bean, so a single entry can be handed on in
     * serialized form.
     */
    public static class MyConsultList implements Serializable {
        private int id;
        private int type;
        private String consult;
        /**
         * This status belongs to one entry and is separate from the outer bean's field of the same
         * name; both read 0 when never set.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
