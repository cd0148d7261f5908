/*
 * Wraps a Digg object under the inherited status and message. Digg holds two int fields, digg and
 * fav, which both read 0 when unset, and Digg is not Serializable.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Digginfo extends BaseInfo {
    private Digg data;

    public Digg getData() {
        return data;
    }

    public void setData(Digg data) {
        this.data = data;
    }

    public static class Digg {
        private int digg;
        private int fav;

        public int getDigg() {
            return digg;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }
    }
}
