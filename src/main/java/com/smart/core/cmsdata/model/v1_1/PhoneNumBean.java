/*
 * Extends BaseInfo with a data field that holds a single PhoneNum of three strings: name, phone
 * and typename. The data field holds one entry rather than a list, so an instance carries at most
 * one phone string.
 */
package com.smart.core.cmsdata.model.v1_1;

public class PhoneNumBean extends BaseInfo {
    private PhoneNum data;

    public PhoneNum getData() {
        return data;
    }

    public void setData(PhoneNum data) {
        this.data = data;
    }

    public static class PhoneNum {
        private String name;
        private String phone;
        private String typename;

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

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
