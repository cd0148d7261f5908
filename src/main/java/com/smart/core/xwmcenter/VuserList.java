/*
 * Reply model for the violation list: a status from BaseInfo plus a list of VuserData records,
 * which ViolationslistFragment reads. In loadData a null list clears the screen, and in
 * loadMoreData it ends paging.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class VuserList extends BaseInfo {
    /**
     * May be null. The fragment checks for null before adding the records to its list.
     */
    private List<VuserList.VuserData> data;

    public List<VuserList.VuserData> getData() {
        return data;
    }

    public void setData(List<VuserList.VuserData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each record holds a reference to its enclosing VuserList.
     */
    public class VuserData {
        private long createtime;
        /**
         * The last record's id is sent as the "id" cursor when loadMoreData asks for the next
         * page.
         */
        private int id;
        private String opinion;
        private String violatecontent;
        private String vnumber;
        private String vuserface;
        private String vusername;

        public long getCreatetime() {
            return createtime;
        }

        public int getId() {
            return id;
        }

        public String getOpinion() {
            return opinion;
        }

        public String getViolatecontent() {
            return violatecontent;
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

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public void setViolatecontent(String violatecontent) {
            this.violatecontent = violatecontent;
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
