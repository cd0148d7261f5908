/*
 * Model extending BaseInfo whose data groups two lists borrowed from other models: items of
 * NewsInfoList.NewsInfo and banner of BannerInfoList.BannerInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class SubjectInfo extends BaseInfo {
    private SubjectData data;

    public SubjectData getData() {
        return data;
    }

    public void setData(SubjectData data) {
        this.data = data;
    }

    /**
     * Both lists stay null until set, so callers check them before iterating.
     */
    public static class SubjectData {
        private List<NewsInfoList.NewsInfo> items;
        private List<BannerInfoList.BannerInfo> banner;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }
    }
}
