/*
 * Wraps a single Goods entry under the inherited status and message. Goods carries the same id,
 * name, imgs, cost and num fields as CreditGoods.CreditGood, plus a description and a long
 * endtime. The two classes are unrelated types, so values must be copied field by field to move
 * between them.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class GoodInfo extends BaseInfo {
    private Goods data;

    public Goods getData() {
        return data;
    }

    public void setData(Goods data) {
        this.data = data;
    }

    public static class Goods implements Serializable {
        private int id;
        private String name;
        private List<String> imgs;
        private String description;
        /**
         * cost and num are unchecked ints.
         */
        private int cost;
        private int num;
        /**
         * Defaults to 0 when absent, which callers cannot tell apart from an explicit zero.
         */
        private long endtime;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }
    }
}
