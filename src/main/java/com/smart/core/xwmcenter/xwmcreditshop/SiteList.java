/*
 * Response model for exchange sites. data lists SiteListData entries with an id, name and address,
 * and each entry is Serializable so it can be put in an Intent extra.
 */
package com.smart.core.xwmcenter.xwmcreditshop;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class SiteList extends BaseInfo {
    private List<SiteListData> data;

    public List<SiteListData> getData() {
        return data;
    }

    public void setData(List<SiteListData> data) {
        this.data = data;
    }

    public static class SiteListData implements Serializable {
        private int id;
        private String name;
        private String address;
        /**
         * false until setSelected is called, so a freshly built list starts with no site picked
         * unless the reply sets this field.
         */
        private boolean selected;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
