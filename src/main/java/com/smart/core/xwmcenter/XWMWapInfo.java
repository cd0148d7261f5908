/*
 * Response model holding one value: the turnurl string inside data. getData returns null when the
 * reply had no data.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class XWMWapInfo extends BaseInfo {
    private XWMWapDetail data;

    public XWMWapDetail getData() {
        return data;
    }

    public void setData(XWMWapDetail data) {
        this.data = data;
    }

    /**
     * Unlike the other nested models, this class is not Serializable, so it can't go into an
     * Intent extra as it is.
     */
    public static class XWMWapDetail {
        private String turnurl;

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }
}
