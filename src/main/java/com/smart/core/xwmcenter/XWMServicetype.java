/*
 * Response model for the list of service types. data holds Servicetype entries with an id, name
 * and description from the reply, and each entry also carries a selection flag.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMServicetype extends BaseInfo {
    private List<Servicetype> data;

    public List<Servicetype> getData() {
        return data;
    }

    public void setData(List<Servicetype> data) {
        this.data = data;
    }

    public static class Servicetype implements Serializable {
        private int id;
        private String name;
        private String description;
        /**
         * Defaults to false until setIsselected is called. Because the getter is named
         * isIsselected, bean-style lookups see the property as isselected.
         */
        private boolean isselected;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isIsselected() {
            return isselected;
        }

        public void setIsselected(boolean isselected) {
            this.isselected = isselected;
        }
    }
}
