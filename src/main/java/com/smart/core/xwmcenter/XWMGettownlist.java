/*
 * Response wrapper whose data is a list of Town entries, each a name plus a list of village name
 * strings, giving a two-level town-to-village list. Both lists are returned as stored and stay
 * null until set.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMGettownlist extends BaseInfo {
    private List<Town> data;

    public List<Town> getData() {
        return data;
    }

    public void setData(List<Town> data) {
        this.data = data;
    }

    public static class Town {
        private String name;
        private List<String> village;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getVillage() {
            return village;
        }

        public void setVillage(List<String> village) {
            this.village = village;
        }
    }
}
