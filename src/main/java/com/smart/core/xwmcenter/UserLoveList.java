/*
 * Holds a list of UserLoveData records on top of the fields inherited from BaseInfo. Each record
 * carries vid, vusername, vuserface, vnumber and a long number, reached through plain getters and
 * setters.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class UserLoveList extends BaseInfo {

    /**
     * The list reference is stored and returned as is, so the caller and this object share one
     * list, and it stays null until setData is called.
     */
    private List<UserLoveData> data;

    public List<UserLoveData> getData() {
        return data;
    }

    public void setData(List<UserLoveData> data) {
        this.data = data;
    }


    /**
     * This is a non-static inner class, so each instance is tied to an enclosing UserLoveList.
     */
    public class UserLoveData{

        private int vid;
        private String vusername;
        private String vuserface;
        private String vnumber;
        /**
         * number is a long while vnumber is kept as a String.
         */
        private long number;

        public long getNumber() {
            return number;
        }

        public int getVid() {
            return vid;
        }

        public String getVnumber() {
            return vnumber;
        }

        public String getVuserface() {
            return vuserface;
        }

        public String getVusername() {
            return vusername;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public void setVnumber(String vnumber) {
            this.vnumber = vnumber;
        }

        public void setVuserface(String vuserface) {
            this.vuserface = vuserface;
        }

        public void setVusername(String vusername) {
            this.vusername = vusername;
        }
    }

}
