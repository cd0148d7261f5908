/*
 * Model extending BaseInfo whose data is a Uid holding one int uid, which reads 0 when never set.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UserUid extends BaseInfo {
    private Uid data;

    public Uid getData() {
        return data;
    }

    public void setData(Uid data) {
        this.data = data;
    }

    public static class Uid {
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
