/*
 * Extends BaseInfo with a data field that is a list of ProblemClass entries, each an id, a name
 * and a selected flag.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ProblemClassList extends BaseInfo {
    private List<ProblemClass> data;

    public List<ProblemClass> getData() {
        return data;
    }

    public void setData(List<ProblemClass> data) {
        this.data = data;
    }

    public static class ProblemClass implements Serializable {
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

        /**
         * This is the only constructor, so the class has no no-argument constructor and every
         * instance must be given an id, a name and a selected value up front.
         */
        public ProblemClass(int id, String name, boolean selected) {
            this.id = id;
            this.name = name;
            this.selected = selected;
        }
    }
}
