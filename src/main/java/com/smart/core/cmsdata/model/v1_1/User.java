/*
 * Model extending BaseInfo whose data is a UserInfo record of account fields, each held exactly as
 * set through its setter.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class User extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Serializable with no explicit serialVersionUID, so the runtime derives one from the class
     * shape. Adding, removing or retyping a field changes it, and copies serialized before the
     * change then fail to read back.
     */
    public static class UserInfo implements Serializable {
        /**
         * uid, groupid and ismobilerz are ints and read 0 when never set; every string field reads
         * null until set.
         */
        private int uid;
        private String sid;
        private String pwd;
        private String name;
        private String nick;
        private String userface;
        private int groupid;
        /**
         * Held as an int rather than a boolean, and no allowed values are fixed here.
         */
        private int ismobilerz;
        private String mobile;
        /**
         * sex is a string, not a number like groupid, so its value is whatever text was set.
         */
        private String sex;
        private String mail;
        private String agent;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public int getIsmobilerz() {
            return ismobilerz;
        }

        public void setIsmobilerz(int ismobilerz) {
            this.ismobilerz = ismobilerz;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMail() {
            return mail;
        }

        public void setMail(String mail) {
            this.mail = mail;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }
    }
}
