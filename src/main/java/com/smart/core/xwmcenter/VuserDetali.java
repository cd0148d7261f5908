/*
 * Reply model for a single user's detail record: a status from BaseInfo plus one data object. The
 * object holds plain fields with matching getters and setters; all of them are strings except
 * orgid and type, which are ints.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class VuserDetali extends BaseInfo {
    /**
     * The payload object. It stays null unless setData is called or the reply parser fills it.
     */
    private VuserDetaliData data;

    public VuserDetali.VuserDetaliData getData() {
        return data;
    }

    public void setData(VuserDetali.VuserDetaliData data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so it can go through Java serialization. As a non-static inner
     * class, each instance also holds a reference to the VuserDetali that encloses it.
     */
    public class VuserDetaliData implements Serializable {
        private String address;
        private String addtime;
        private String certcode;
        private String cyzk;
        private String mobile;
        private String name;
        /**
         * As an int field, orgid reads 0 until it is set.
         */
        private int orgid;
        private String orgname;
        private String sex;
        /**
         * This status is a String and is separate from the reply status that the code compares
         * with 1 on other BaseInfo replies.
         */
        private String status;
        /**
         * As an int field, type reads 0 until it is set.
         */
        private int type;
        private String verifyreason;
        private String verifytime;
        private String xl;
        private String zzmm;

        public String getAddress() {
            return address;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCertcode() {
            return certcode;
        }

        public String getCyzk() {
            return cyzk;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public int getOrgid() {
            return orgid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getVerifyreason() {
            return verifyreason;
        }

        public String getVerifytime() {
            return verifytime;
        }

        public String getXl() {
            return xl;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setCertcode(String certcode) {
            this.certcode = certcode;
        }

        public void setCyzk(String cyzk) {
            this.cyzk = cyzk;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgid(int orgid) {
            this.orgid = orgid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVerifyreason(String verifyreason) {
            this.verifyreason = verifyreason;
        }

        public void setVerifytime(String verifytime) {
            this.verifytime = verifytime;
        }

        public void setXl(String xl) {
            this.xl = xl;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

    }
}
