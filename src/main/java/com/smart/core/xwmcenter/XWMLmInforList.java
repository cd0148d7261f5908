/*
 * Response wrapper whose data is one XWMLmInfor: a cols list of LmInforList.LmData entries and a
 * banner list of NewsInfoList.NewsInfo items. Both are shared cmsdata model types, and both lists
 * are returned as stored, null until set.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

public class XWMLmInforList extends BaseInfo {
    private XWMLmInfor data;

    public XWMLmInfor getData() {
        return data;
    }

    public void setData(XWMLmInfor data) {
        this.data = data;
    }

    public static class XWMLmInfor {
        private List<LmInforList.LmData> cols;
        private List<NewsInfoList.NewsInfo> banner;

        public List<LmInforList.LmData> getCols() {
            return cols;
        }

        public void setCols(List<LmInforList.LmData> cols) {
            this.cols = cols;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<NewsInfoList.NewsInfo> banner) {
            this.banner = banner;
        }
    }
}
