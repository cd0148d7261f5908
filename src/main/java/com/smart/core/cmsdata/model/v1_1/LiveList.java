/*
 * Extends BaseInfo with a data field that is a list of Liveinfor entries, each carrying an id, an
 * int ctype, a title, an img string, a live string, a des string and an int named cancomment.
 * Unlike most sibling classes, the outer class itself implements Serializable as well as its
 * nested entry type. Accessors hold no logic: values go in and come out unchanged.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class LiveList extends BaseInfo implements Serializable {
    private List<Liveinfor> data;

    public List<Liveinfor> getData() {
        return data;
    }

    public void setData(List<Liveinfor> data) {
        this.data = data;
    }

    public static class Liveinfor implements Serializable {
        private int id;
        private int ctype;
        private String title;
        private String img;
        /**
         * Kept as a plain string; nothing here checks its format.
         */
        private String live;
        private String des;
        private int cancomment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }
    }
}
