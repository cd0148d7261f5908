/*
 * Holds a list of DesireData records on top of BaseInfo. Each record carries a wish's address,
 * coordinates, contact numbers, remark, result fields, status, a voice file and a volunteer,
 * through plain getters and setters. No field is checked or defaulted, so unset strings and the
 * list stay null.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class DesireList extends BaseInfo {

    /**
     * Null until setData runs; getData returns this same list, not a copy.
     */
    private List<DesireData> data;

    public List<DesireData> getData() {
        return data;
    }

    public void setData(List<DesireData> data) {
        this.data = data;
    }


    /**
     * A non-static inner class, so creating one from code needs an enclosing DesireList instance.
     */
    public class DesireData {


        private String address;
        /**
         * addtime is a long while finishtime, gettime and resulttime are int, so only addtime can
         * hold values beyond the int range.
         */
        private long addtime;
        private int finishtime;
        private int gettime;
        private int id;
        /**
         * Latitude and longitude are doubles, 0.0 when never set.
         */
        private double latitude;
        private String linkphone;
        private double longitude;
        private String name;
        private String phone;
        private String remark;
        /**
         * result and status are bare ints with no constants here; they keep whatever value was
         * set.
         */
        private int result;
        private String resultcontent;
        private int resulttime;
        private int status;
        private String voicefile;
        private String volunteer;

        /**
         * The getters return the raw fields, so string getters can return null.
         */
        public String getAddress() {
            return address;
        }

        public long getAddtime() {
            return addtime;
        }

        public int getFinishtime() {
            return finishtime;
        }

        public int getGettime() {
            return gettime;
        }

        public int getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRemark() {
            return remark;
        }

        public int getResult() {
            return result;
        }

        public String getResultcontent() {
            return resultcontent;
        }

        public int getResulttime() {
            return resulttime;
        }

        public int getStatus() {
            return status;
        }

        public String getVoicefile() {
            return voicefile;
        }

        public String getVolunteer() {
            return volunteer;
        }

        /**
         * The setters store values unchanged, with no range or null checks.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setFinishtime(int finishtime) {
            this.finishtime = finishtime;
        }

        public void setGettime(int gettime) {
            this.gettime = gettime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setResultcontent(String resultcontent) {
            this.resultcontent = resultcontent;
        }

        public void setResulttime(int resulttime) {
            this.resulttime = resulttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVoicefile(String voicefile) {
            this.voicefile = voicefile;
        }

        public void setVolunteer(String volunteer) {
            this.volunteer = volunteer;
        }
    }
}
