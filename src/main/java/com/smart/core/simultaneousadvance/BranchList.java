/*
 * Holds a response whose data is a list of branches, each with an id, a name and a selected flag
 * that is false until set. BranchData is Serializable, so branches can be stored in a Bundle or
 * Intent.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class BranchList extends BaseInfo {
    /**
     * Null until set, which is distinct from an empty list.
     */
    private List<BranchData> data;

    public List<BranchData> getData() {
        return data;
    }

    public void setData(List<BranchData> data) {
        this.data = data;
    }

    public static class BranchData implements Serializable {
        private int id;
        private String name;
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
