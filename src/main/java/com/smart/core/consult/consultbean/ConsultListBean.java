/*
 * Same message, data and status layout as the other consult beans. Here data is a list of
 * ConsultList entries, each an int id and a consult string.
 */
package com.smart.core.consult.consultbean;

import java.io.Serializable;
import java.util.List;

public class ConsultListBean {
    private String message;
    private List<ConsultList> data;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ConsultList> getData() {
        return data;
    }

    public void setData(List<ConsultList> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only the entries are Serializable, so one entry can be handed on in serialized form; the
     * outer bean, which extends Object and implements nothing, cannot.
     */
    public static class ConsultList implements Serializable {
        private int id;
        private String consult;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }
    }
}
