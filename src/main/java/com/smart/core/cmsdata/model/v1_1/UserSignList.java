/*
 * Model extending BaseInfo whose data is a list of UserSign entries, each carrying a single long
 * signtime.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class UserSignList extends BaseInfo {
    private List<UserSign> data;

    public List<UserSign> getData() {
        return data;
    }

    public void setData(List<UserSign> data) {
        this.data = data;
    }

    public static class UserSign {
        /**
         * A long rather than an int; its unit is not fixed here.
         */
        private long signtime;

        public long getSigntime() {
            return signtime;
        }

        public void setSigntime(long signtime) {
            this.signtime = signtime;
        }
    }
}
