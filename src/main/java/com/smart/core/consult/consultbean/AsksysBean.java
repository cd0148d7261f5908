/*
 * Holds a message string, an int status and a data payload of type Asksys, which pairs a consult
 * string with an answer string. Unlike the v1_1 models, it declares message and status itself
 * instead of extending BaseInfo.
 */
package com.smart.core.consult.consultbean;

public class AsksysBean {
    private String message;
    private Asksys data;
    /**
     * Reads 0 when never set.
     */
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Asksys getData() {
        return data;
    }

    public void setData(Asksys data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Asksys {
        private String consult;
        private String answer;

        public String getConsult() {
            return consult;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
