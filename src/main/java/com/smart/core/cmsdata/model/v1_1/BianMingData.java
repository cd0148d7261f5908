/*
 * Models a two-level grouped listing: the payload is a list of BianMingInfo groups, and each group
 * pairs one named Module with a list of Item entries. Module, Item and BianMingInfo are all
 * Serializable, and BianMingInfo refers to the other two. A whole group can therefore go through
 * Java serialization as long as the assigned lists are serializable.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class BianMingData extends BaseInfo {
    private List<BianMingInfo> data;

    public List<BianMingInfo> getData() {
        return data;
    }

    public void setData(List<BianMingInfo> data) {
        this.data = data;
    }

    public static class BianMingInfo implements Serializable {
        private Module module;
        private List<Item> items;

        public Module getModule() {
            return module;
        }

        public void setModule(Module module) {
            this.module = module;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }

    public static class Module implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Item carries the same type, icon, content, name, style and hasbanner fields as
     * ColInfoList.ColInfo but has no id, so an Item cannot be matched to a ColInfo by identity.
     */
    public static class Item implements Serializable {
        private int type;
        private String icon;
        private String content;
        private String name;
        private int style;
        /**
         * This is an int, not a boolean; it holds whatever value the sender supplies and reads 0
         * when unset.
         */
        private int hasbanner;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }
    }
}
