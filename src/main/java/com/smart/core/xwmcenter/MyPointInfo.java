/*
 * Holds a response whose status fields come from BaseInfo and whose payload is one MyPointData
 * with two long counters (month, yeartotal) and three strings, all reached only through plain
 * getters and setters.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class MyPointInfo extends BaseInfo {
    /**
     * Stays null until setData is called, because nothing here creates a default payload.
     */
    private MyPointData data;

    public MyPointData getData() {
        return data;
    }

    public void setData(MyPointData data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so constructing one directly needs an enclosing
     * MyPointInfo instance. Both long fields default to 0 and the strings to null until they are
     * set.
     */
    public class MyPointData{
        private long month;
        private String timetointegral;
        private String vnumber;
        private String vusername;
        private long yeartotal;

        public long getMonth() {
            return month;
        }

        public String getTimetointegral() {
            return timetointegral;
        }

        public String getVnumber() {
            return vnumber;
        }

        public String getVusername() {
            return vusername;
        }

        public long getYeartotal() {
            return yeartotal;
        }

        public void setMonth(long month) {
            this.month = month;
        }

        public void setTimetointegral(String timetointegral) {
            this.timetointegral = timetointegral;
        }

        public void setVnumber(String vnumber) {
            this.vnumber = vnumber;
        }

        public void setVusername(String vusername) {
            this.vusername = vusername;
        }

        public void setYeartotal(long yeartotal) {
            this.yeartotal = yeartotal;
        }
    }
}
