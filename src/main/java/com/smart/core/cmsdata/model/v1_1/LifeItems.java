/*
 * Extends BaseInfo with a data field that is a list of LifeItem records, each with an id, title,
 * address and image list. LifeItem is also the element type of LifeData.LifeInfo's items list, so
 * both classes share one item shape.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LifeItems extends BaseInfo {
    private List<LifeItem> data;

    public List<LifeItem> getData() {
        return data;
    }

    public void setData(List<LifeItem> data) {
        this.data = data;
    }

    public static class LifeItem implements Serializable {
        private int id;
        private String title;
        private String address;
        /**
         * The getter returns this same list, not a copy, so edits by a caller change the stored
         * item.
         */
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
