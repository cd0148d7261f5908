/*
 * Holds the parsed reply of a service-order detail request. BaseInfo supplies the status and
 * message that callers check, and data carries the order itself. Callers read data only when the
 * status is 1 and data is non-null, so data may be null on any other reply. OrderDetail is a plain
 * bean with a getter and setter for each field, and it is Serializable, so it can be written into
 * a Bundle or Intent.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMOrderDetail extends BaseInfo {
    /**
     * Null until set, so readers must check it, because a failed or empty reply leaves it unset.
     */
    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }

    public void setData(OrderDetail data) {
        this.data = data;
    }

    public static class OrderDetail implements Serializable {
        /**
         * The detail screen sends this id back as the id parameter when the order is taken.
         */
        private int id;
        private String type;
        private String remark;
        private String address;
        private String name;
        private String phone;
        private String voicefile;
        private String picfile;
        private String vodfile;
        /**
         * As Java primitives, longitude and latitude stay 0.0 until they are set.
         */
        private double longitude;
        private double latitude;
        /**
         * The order state as an int. The detail screen labels 0 as not taken, 1 as taken, 2 as
         * finished and 3 as rated, and it shows the take button only for 0. Other values get no
         * label there.
         */
        private int status;
        /**
         * Stays null when it is never set, so callers should not assume an empty list.
         */
        private List<String> finishfile;
        private String finishtxt;
        private String volunteer;
        private String linkphone;
        /**
         * Times are stored in seconds. The detail screen multiplies addtime and finishtime by 1000
         * before formatting, so 90 becomes 90000 ms.
         */
        private long addtime;
        /**
         * The detail screen shows a finishtime of 0 as not finished.
         */
        private long finishtime;
        private long resulttime;
        private int result;
        private String resultcontent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getVoicefile() {
            return voicefile;
        }

        public void setVoicefile(String voicefile) {
            this.voicefile = voicefile;
        }

        public String getPicfile() {
            return picfile;
        }

        public void setPicfile(String picfile) {
            this.picfile = picfile;
        }

        public String getVodfile() {
            return vodfile;
        }

        public void setVodfile(String vodfile) {
            this.vodfile = vodfile;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<String> getFinishfile() {
            return finishfile;
        }

        public void setFinishfile(List<String> finishfile) {
            this.finishfile = finishfile;
        }

        public String getFinishtxt() {
            return finishtxt;
        }

        public void setFinishtxt(String finishtxt) {
            this.finishtxt = finishtxt;
        }

        public String getVolunteer() {
            return volunteer;
        }

        public void setVolunteer(String volunteer) {
            this.volunteer = volunteer;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getFinishtime() {
            return finishtime;
        }

        public void setFinishtime(long finishtime) {
            this.finishtime = finishtime;
        }

        public long getResulttime() {
            return resulttime;
        }

        public void setResulttime(long resulttime) {
            this.resulttime = resulttime;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getResultcontent() {
            return resultcontent;
        }

        public void setResultcontent(String resultcontent) {
            this.resultcontent = resultcontent;
        }
    }
}
