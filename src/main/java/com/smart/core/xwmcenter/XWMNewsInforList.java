/*
 * Response wrapper whose data is one XWMNewsInfor: an items list and a banner list of
 * NewsInfoList.NewsInfo, plus a classs list of XWMLmData. XWMLmData is the only record type
 * defined here, a Serializable entry with id, lmid, title, icon and type. Neither class has logic,
 * and each list getter returns the stored list itself.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.io.Serializable;
import java.util.List;

public class XWMNewsInforList extends BaseInfo {
    private XWMNewsInfor data;

    public XWMNewsInfor getData() {
        return data;
    }

    public void setData(XWMNewsInfor data) {
        this.data = data;
    }

    public static class XWMNewsInfor {
        private List<NewsInfoList.NewsInfo> items;
        /**
         * Unlike the other two lists, this one holds the XWMLmData type declared below rather than
         * a shared cmsdata type.
         */
        private List<XWMLmData> classs;
        private List<NewsInfoList.NewsInfo> banner;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public List<XWMLmData> getClasss() {
            return classs;
        }

        public void setClasss(List<XWMLmData> classs) {
            this.classs = classs;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<NewsInfoList.NewsInfo> banner) {
            this.banner = banner;
        }
    }

    /**
     * Static and Serializable, so one entry can be handed on without the enclosing response.
     */
    public static class XWMLmData implements Serializable {
        /**
         * id and lmid are separate int fields; nothing here links their values.
         */
        private int id;
        private int lmid;
        private String title;
        private String icon;
        /**
         * A bare int with no values defined in this class; unset reads as 0.
         */
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLmid() {
            return lmid;
        }

        public void setLmid(int lmid) {
            this.lmid = lmid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
