/*
 * Model extending BaseInfo whose data is a list of Subject entries, each an int id and a title.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class SubjectContent extends BaseInfo {
    private List<Subject> data;

    public List<Subject> getData() {
        return data;
    }

    public void setData(List<Subject> data) {
        this.data = data;
    }

    /**
     * Subject is Serializable, so a single entry can be handed on in serialized form; its id reads
     * 0 when never set.
     */
    public static class Subject implements Serializable {
        private int id;
        private String title;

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
    }
}
