/*
 * Response model for a list of service orders. It carries BaseInfo's common fields plus data, a
 * list of XWMOrder entries, and every field is filled through the setters by whatever builds it
 * from the reply.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMOrderList extends BaseInfo {
    /**
     * Stays null until set, so a reply without data leaves getData returning null and callers must
     * check before iterating.
     */
    private List<XWMOrder> data;

    public List<XWMOrder> getData() {
        return data;
    }

    public void setData(List<XWMOrder> data) {
        this.data = data;
    }

    /**
     * Serializable, so an entry can travel in an Intent extra or a Bundle.
     */
    public static class XWMOrder implements Serializable {
        private int id;
        private String name;
        private String phone;
        private String address;
        /**
         * Held as a long, so a time count beyond the int range still fits.
         */
        private long addtime;
        /**
         * The type is kept as free text exactly as received, not as a numeric code.
         */
        private String type;
        private String remark;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
