/*
 * Carries an AppVersion under the inherited status and message. AppVersion keeps an int
 * versioncode beside the String fields versionname, des and url.
 */
package com.smart.core.cmsdata.model.v1_1;

public class AppUpdateReslut extends BaseInfo {
    private AppVersion data;

    public AppVersion getData() {
        return data;
    }

    public void setData(AppVersion data) {
        this.data = data;
    }

    public static class AppVersion {
        /**
         * This is a primitive int, so an absent value reads as 0 rather than null, and a caller
         * cannot tell a missing code from a real 0.
         */
        private int versioncode;
        private String versionname;
        private String des;
        private String url;

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getVersionname() {
            return versionname;
        }

        public void setVersionname(String versionname) {
            this.versionname = versionname;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
