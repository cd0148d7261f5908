/*
 * Holds a parsed response: a message and an int status alongside a nested ViewAnswer record. Both
 * the outer bean and the record are plain getter and setter holders with no logic, so each field
 * keeps whatever value was last set.
 */
package com.smart.core.consult.consultbean;

public class ViewAnswerBean {

    private String message;
    /**
     * Stays null until setData is called, so anything reading getData must allow for a missing
     * record.
     */
    private ViewAnswer data;
    private int status;

    public String getMessage() {
        return message;
    }

    public ViewAnswer getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ViewAnswer data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be built without an outer ViewAnswerBean instance. It carries the
     * answerer's id, name and face string together with the consult text, the answer text and a
     * long time value.
     */
    public static class ViewAnswer {

        private int answeruid;
        private String answeruface;
        private String consult;
        private String answeruname;
        private String answer;
        private long answertime;

        public int getAnsweruid() {
            return answeruid;
        }

        public String getAnsweruface() {
            return answeruface;
        }

        public String getConsult() {
            return consult;
        }

        public String getAnsweruname() {
            return answeruname;
        }

        public String getAnswer() {
            return answer;
        }

        public long getAnswertime() {
            return answertime;
        }

        public void setAnsweruid(int answeruid) {
            this.answeruid = answeruid;
        }

        public void setAnsweruface(String answeruface) {
            this.answeruface = answeruface;
        }

        public void setConsult(String consult) {
            this.consult = consult;
        }

        public void setAnsweruname(String answeruname) {
            this.answeruname = answeruname;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setAnswertime(long answertime) {
            this.answertime = answertime;
        }
    }
}
