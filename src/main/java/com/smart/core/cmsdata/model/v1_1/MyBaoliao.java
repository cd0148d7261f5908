/*
 * Extends BaseInfo but, unlike its siblings, keeps its records in a field named list rather than
 * data. Each Baoliao holds an id, title, content and a list of Attachlist entries, and each
 * Attachlist pairs a filetype string with a filepath string. All classes are plain holders whose
 * accessors pass references through unchanged.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class MyBaoliao extends BaseInfo {
    private List<Baoliao> list;

    public List<Baoliao> getList() {
        return list;
    }

    public void setList(List<Baoliao> list) {
        this.list = list;
    }

    public static class Baoliao implements Serializable {
        private int id;
        private String title;
        private String content;
        /**
         * Each element is one Attachlist; the field is null until set, not an empty list.
         */
        private List<Attachlist> attachlist;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Attachlist> getAttachlist() {
            return attachlist;
        }

        public void setAttachlist(List<Attachlist> attachlist) {
            this.attachlist = attachlist;
        }
    }

    public static class Attachlist implements Serializable {
        /**
         * Both fields are free strings; nothing here ties filetype to the form of filepath.
         */
        private String filetype;
        private String filepath;

        public String getFiletype() {
            return filetype;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
    }
}
