/*
 * Response model for one volunteer's details. data is a single VolunteerInfo, not a list, and it
 * holds name, sex, mobile, address, orgname and several short-keyed fields.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class XWMVolunterInfoBean extends BaseInfo {
    /**
     * Null until set, so callers check getData before reading any field.
     */
    private VolunteerInfo data;

    public VolunteerInfo getData() {
        return data;
    }

    public void setData(VolunteerInfo data) {
        this.data = data;
    }

    /**
     * Every field is a String, sex included, so values are kept exactly as sent, with no parsing,
     * range check or default filled in.
     */
    public static class VolunteerInfo implements Serializable {
        private String name;
        private String sex;
        private String mobile;
        private String address;
        private String orgname;
        /**
         * cyzk, zzmm and xl keep the reply's own keys as field names, and their values pass
         * through as plain text.
         */
        private String cyzk;
        private String zzmm;
        private String xl;
        /**
         * Also held as text, so leading zeros or letters in the value survive unchanged.
         */
        private String certcode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getCyzk() {
            return cyzk;
        }

        public void setCyzk(String cyzk) {
            this.cyzk = cyzk;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

        public String getXl() {
            return xl;
        }

        public void setXl(String xl) {
            this.xl = xl;
        }

        public String getCertcode() {
            return certcode;
        }

        public void setCertcode(String certcode) {
            this.certcode = certcode;
        }
    }
}
