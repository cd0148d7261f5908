/*
 * Holds a server response that carries, besides the fields inherited from BaseInfo, one data
 * object with two lists. tasks holds an id, a title and lastendtime for each task, and supporters
 * holds contact, company and area details. Both item classes have a selected flag, which is false
 * until set. Supporters and Tasks are Serializable, so single items or lists of them can go into
 * an Intent or Bundle; AdminData is not declared Serializable.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class AdminInfo extends BaseInfo {
    /**
     * Null until set.
     */
    private AdminData data;

    public AdminData getData() {
        return data;
    }

    public void setData(AdminData data) {
        this.data = data;
    }

    /**
     * Both lists stay null until set, and an empty list and an absent one are different states for
     * callers.
     */
    public static class AdminData {
        private List<Tasks> tasks;
        private List<Supporters> supporters;

        public List<Tasks> getTasks() {
            return tasks;
        }

        public void setTasks(List<Tasks> tasks) {
            this.tasks = tasks;
        }

        public List<Supporters> getSupporters() {
            return supporters;
        }

        public void setSupporters(List<Supporters> supporters) {
            this.supporters = supporters;
        }
    }

    /**
     * The int fields id, areaid and type default to 0 and the String fields default to null, so an
     * absent number cannot be told from a zero.
     */
    public static class Supporters implements Serializable {
        private int id;
        private String name;
        private String photo;
        private String phone;
        /**
         * sex is kept as text, not as a number or an enum.
         */
        private String sex;
        private String company;
        private int areaid;
        private String areaname;
        private int type;
        private String address;
        private String basic_information;
        private String remarks;
        /**
         * Private and false by default, and changed only through setSelected.
         */
        private boolean selected;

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getAreaid() {
            return areaid;
        }

        public void setAreaid(int areaid) {
            this.areaid = areaid;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBasic_information() {
            return basic_information;
        }

        public void setBasic_information(String basic_information) {
            this.basic_information = basic_information;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A minimal task summary with only an id, a title and a deadline, plus the same selected flag
     * as Supporters.
     */
    public static class Tasks implements Serializable {
        private int id;
        private String title;
        /**
         * Held as a long, unlike the other numeric fields.
         */
        private long lastendtime;
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getLastendtime() {
            return lastendtime;
        }

        public void setLastendtime(long lastendtime) {
            this.lastendtime = lastendtime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
