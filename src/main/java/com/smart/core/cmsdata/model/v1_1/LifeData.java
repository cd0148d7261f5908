/*
 * Extends BaseInfo with a data field that holds one LifeInfo, which groups three lists: items,
 * banner entries and side-list entries. Items reuse the LifeItem type declared in LifeItems, so
 * the same item class serves here and in that class's list. Every getter returns the stored
 * reference itself and every setter stores the given reference without checks, so lists are shared
 * with the caller and stay null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LifeData extends BaseInfo {
    private LifeInfo data;

    public LifeInfo getData() {
        return data;
    }

    public void setData(LifeInfo data) {
        this.data = data;
    }

    public static class LifeInfo {
        /**
         * Typed as LifeItems.LifeItem, so changing that class changes what this list carries too.
         */
        private List<LifeItems.LifeItem> items;
        private List<LifeBanner> banner;
        private List<LifeSidelist> sidelist;

        public List<LifeItems.LifeItem> getItems() {
            return items;
        }

        public void setItems(List<LifeItems.LifeItem> items) {
            this.items = items;
        }

        public List<LifeBanner> getBanner() {
            return banner;
        }

        public void setBanner(List<LifeBanner> banner) {
            this.banner = banner;
        }

        public List<LifeSidelist> getSidelist() {
            return sidelist;
        }

        public void setSidelist(List<LifeSidelist> sidelist) {
            this.sidelist = sidelist;
        }
    }

    /**
     * Static nested class, so it can be created without an enclosing LifeData instance; imgs is a
     * list of strings while LifeSidelist holds a single img string.
     */
    public static class LifeBanner implements Serializable {
        private int id;
        private int mtype;
        private String title;
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }

    public static class LifeSidelist implements Serializable {
        private int id;
        private String name;
        private String img;
        /**
         * Stored as an int, not a boolean; an instance whose setter was never called reads 0.
         */
        private int cancomment;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
