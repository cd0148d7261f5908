/*
 * Response wrapper whose data is one XWMIndex: a logo string, a moduler list of
 * ColInfoList.ColInfo entries and a list of NewsInfoList.NewsInfo items. It reuses those shared
 * cmsdata model types, and every getter returns the stored object itself.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

public class XWMIndexList extends BaseInfo {
    private XWMIndex data;

    public XWMIndex getData() {
        return data;
    }

    public void setData(XWMIndex data) {
        this.data = data;
    }

    public static class XWMIndex {
        private String logo;
        /**
         * Items are ColInfoList.ColInfo, the column type from cmsdata, not a type of this package.
         */
        private List<ColInfoList.ColInfo> moduler;
        private List<NewsInfoList.NewsInfo> list;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public void setModuler(List<ColInfoList.ColInfo> moduler) {
            this.moduler = moduler;
        }

        public List<NewsInfoList.NewsInfo> getList() {
            return list;
        }

        public void setList(List<NewsInfoList.NewsInfo> list) {
            this.list = list;
        }
    }
}
