/*
 * Holds a list of Collect entries under the inherited status and message. Each Collect combines
 * its own id with a targetid, typeid and ctype, title and content text, a long time, a verify int,
 * a list of target images, like state and count, and a selected boolean.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CollectList extends BaseInfo {
    private List<Collect> data;

    public List<Collect> getData() {
        return data;
    }

    public void setData(List<Collect> data) {
        this.data = data;
    }

    public static class Collect implements Serializable {
        private int id;
        /**
         * id identifies the entry itself, while targetid is a separate value; the two are set
         * independently, and nothing here ties them together.
         */
        private int targetid;
        private int typeid;
        private int ctype;
        private String title;
        private String content;
        private long time;
        private int verify;
        /**
         * Null when never set. As with image lists elsewhere, Java serialization of an entry needs
         * the assigned list to be serializable.
         */
        private List<String> targetimgs;
        private int isdigg;
        private int diggs;
        /**
         * Unlike the int flags isdigg and verify, this is a boolean; it starts false on each new
         * instance and changes only through setSelected.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTargetid() {
            return targetid;
        }

        public void setTargetid(int targetid) {
            this.targetid = targetid;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public List<String> getTargetimgs() {
            return targetimgs;
        }

        public void setTargetimgs(List<String> targetimgs) {
            this.targetimgs = targetimgs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        /**
         * Uses the JavaBean is prefix for a boolean getter, so bean tools see a property named
         * selected.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
