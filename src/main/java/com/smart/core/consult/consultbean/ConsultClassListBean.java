/*
 * Same message, data and status layout as AsksysBean, except that data is a list of
 * ConsultClassList entries, each an int id and a name.
 */
package com.smart.core.consult.consultbean;

import java.util.List;

public class ConsultClassListBean {
    private String message;
    /**
     * Stays null until set, so a missing list and an empty one remain distinct.
     */
    private List<ConsultClassList> data;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ConsultClassList> getData() {
        return data;
    }

    public void setData(List<ConsultClassList> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * id reads 0 when never set, and name reads null.
     */
    public static class ConsultClassList {
        private int id;
        private String name;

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
    }
}
