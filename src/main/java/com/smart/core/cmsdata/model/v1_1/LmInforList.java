/*
 * Extends BaseInfo with a data field that holds one LmInfor, which groups three lists of different
 * types: items reuse NewsInfoList.NewsInfo, banner reuses BannerInfoList.BannerInfo, and lmlist
 * holds LmData entries declared here. A change to either reused class therefore also changes what
 * this class carries. Each accessor stores or returns the reference as given, with no copying or
 * null checks.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LmInforList extends BaseInfo {
    private LmInfor data;

    public LmInfor getData() {
        return data;
    }

    public void setData(LmInfor data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike LmData and NewsInfo.
     */
    public static class LmInfor {
        private List<NewsInfoList.NewsInfo> items;
        private List<LmData> lmlist;
        private List<BannerInfoList.BannerInfo> banner;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public List<LmData> getLmlist() {
            return lmlist;
        }

        public void setLmlist(List<LmData> lmlist) {
            this.lmlist = lmlist;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }
    }

    /**
     * One lmlist entry: an id and several ints (type, style, modeltype, hasbanner) plus strings
     * for name, icon, img, turnurl and content. All int fields read 0 until set, so a caller can't
     * tell an unset value from an explicit 0.
     */
    public static class LmData implements Serializable {
        private int id;
        private String name;
        private String icon;
        private String img;
        private int type;
        private int style;
        private int modeltype;
        private String turnurl;
        private String content;
        /**
         * Held as an int rather than a boolean, so values other than 0 and 1 are accepted
         * unchanged.
         */
        private int hasbanner;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getModeltype() {
            return modeltype;
        }

        public void setModeltype(int modeltype) {
            this.modeltype = modeltype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }
    }
}
