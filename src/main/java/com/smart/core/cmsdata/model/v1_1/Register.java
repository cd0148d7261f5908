/*
 * Extends BaseInfo with a data field that holds one RegistInfo carrying a single sid string; a
 * caller reads it through getData().getSid(), after checking data for null.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Register extends BaseInfo {
    private RegistInfo data;

    public RegistInfo getData() {
        return data;
    }

    public void setData(RegistInfo data) {
        this.data = data;
    }

    public static class RegistInfo {
        private String sid;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
