/*
 * Holds a list of CreditGood entries under the inherited status and message. Each entry has an id,
 * a name, an image list, an int cost and an int num.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CreditGoods extends BaseInfo {
    private List<CreditGood> data;

    public List<CreditGood> getData() {
        return data;
    }

    public void setData(List<CreditGood> data) {
        this.data = data;
    }

    public static class CreditGood implements Serializable {
        private int id;
        private String name;
        /**
         * Serialization of an entry succeeds only if the assigned list is serializable.
         */
        private List<String> imgs;
        /**
         * cost and num are plain ints with no check; for example, setCost(-5) is stored exactly as
         * given.
         */
        private int cost;
        private int num;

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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
