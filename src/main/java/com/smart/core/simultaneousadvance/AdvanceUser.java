/*
 * Models the body of the checkuser reply: the BaseInfo fields plus a data object. That object
 * carries an int code, an int id and a Filelimit holding maximum duration, maximum size and
 * minimum duration. Values are filled from the parsed response and read through the getters.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class AdvanceUser extends BaseInfo {
    /**
     * Null until set, so getData can return null.
     */
    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    /**
     * Both nested classes are inner, non-static classes, so each instance belongs to an enclosing
     * AdvanceUser.
     */
    public class UserData {
        private int code;
        private Filelimit filelimit;
        private int id;

        public int getCode() {
            return code;
        }

        public Filelimit getFilelimit() {
            return filelimit;
        }

        public int getId() {
            return id;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setFilelimit(Filelimit filelimit) {
            this.filelimit = filelimit;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Reached only through UserData.getFilelimit; AdvanceUser itself holds no Filelimit field.
     */
    public class Filelimit {
        private int maxduration;
        private int maxsize;
        private int minduration;

        public int getMaxduration() {
            return maxduration;
        }

        public int getMaxsize() {
            return maxsize;
        }

        public int getMinduration() {
            return minduration;
        }

        public void setMaxduration(int maxduration) {
            this.maxduration = maxduration;
        }

        public void setMaxsize(int maxsize) {
            this.maxsize = maxsize;
        }

        public void setMinduration(int minduration) {
            this.minduration = minduration;
        }
    }
}
