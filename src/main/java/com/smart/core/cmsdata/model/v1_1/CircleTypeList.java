/*
 * Carries a list of CircleType entries under the inherited status and message. Each CircleType
 * pairs an int id and a name with an int ctype, an int cancomment flag, a description and an image
 * string.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CircleTypeList extends BaseInfo {
    private List<CircleType> data;

    public List<CircleType> getData() {
        return data;
    }

    public void setData(List<CircleType> data) {
        this.data = data;
    }

    /**
     * CircleType does not implement Serializable, unlike the Circle entries in CircleItem.
     */
    public static class CircleType {
        private int id;
        private String name;
        private int ctype;
        /**
         * An int rather than a boolean, which reads 0 when the field is never set.
         */
        private int cancomment;
        private String des;
        private String img;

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

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getCancomment() {
            return cancomment;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
