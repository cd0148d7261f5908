/*
 * Wraps a Urls object under the inherited status and message. Urls holds four independent String
 * fields, share, rmtlist, rmtupload and upload, and each stays null until it is set.
 */
package com.smart.core.cmsdata.model.v1_1;

public class AllUrl extends BaseInfo {
    private Urls data;

    public Urls getData() {
        return data;
    }

    public void setData(Urls data) {
        this.data = data;
    }

    /**
     * Unlike BaseInfo, Urls does not implement Serializable, and nothing links its four fields to
     * one another.
     */
    public static class Urls {
        private String share;
        private String rmtlist;
        private String rmtupload;
        private String upload;

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getRmtlist() {
            return rmtlist;
        }

        public void setRmtlist(String rmtlist) {
            this.rmtlist = rmtlist;
        }

        public String getRmtupload() {
            return rmtupload;
        }

        public void setRmtupload(String rmtupload) {
            this.rmtupload = rmtupload;
        }

        public String getUpload() {
            return upload;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }
    }
}
