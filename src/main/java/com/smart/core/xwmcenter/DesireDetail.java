/*
 * Response wrapper that adds one DesireDetailData payload to the inherited BaseInfo fields. The
 * payload holds a name, phone, remark, int status and isvid value, plus a list of Item entries,
 * each a message and a long time value. None of the classes has logic beyond field access, so any
 * checking happens in the code that fills or reads them.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class DesireDetail extends BaseInfo {
    private DesireDetailData data;

    public DesireDetailData getData() {
        return data;
    }

    public void setData(DesireDetailData data) {
        this.data = data;
    }

    public static class DesireDetailData {
        private String name;
        private String phone;
        private String remark;
        private int status;
        private int isvid;
        /**
         * May be null until setItem runs; getItem returns the stored reference itself, so callers
         * share one list.
         */
        private List<Item> item;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsvid() {
            return isvid;
        }

        public void setIsvid(int isvid) {
            this.isvid = isvid;
        }

        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }
    }

    public static class Item {
        private String msg;
        /**
         * Kept as a long, so values beyond int range fit; this class does not fix the unit.
         */
        private long time;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
