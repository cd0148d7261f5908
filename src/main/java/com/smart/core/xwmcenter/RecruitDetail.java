/*
 * Response wrapper that adds one Recruit record to the inherited BaseInfo fields. Recruit holds
 * the listing text (title, image, address, organisation name, contact name and phone, service
 * type, description), three long times, three int counters and a coordinate pair. It has no logic,
 * and it is Serializable, so a record can be passed whole through Java serialization without its
 * wrapper.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class RecruitDetail extends BaseInfo {
    private Recruit data;

    public Recruit getData() {
        return data;
    }

    public void setData(Recruit data) {
        this.data = data;
    }

    /**
     * Every field keeps Java's zero value (0, 0L, 0.0 or null) until its setter runs, so a missing
     * coordinate reads as 0.0 rather than as absent.
     */
    public static class Recruit implements Serializable {
        private int id;
        private String title;
        private String img;
        /**
         * Three separate long time values; no ordering between them is enforced, and their unit is
         * set by whatever code fills them.
         */
        private long recruittime;
        private long starttime;
        private long endtime;
        private String address;
        private String orgname;
        private String linker;
        private String linkphone;
        private String servicetype;
        private String des;
        /**
         * The three counters are stored independently; nothing here relates signups, gets and
         * needs to one another or keeps them non-negative.
         */
        private int signups;
        private int gets;
        private int needs;
        /**
         * Longitude and latitude are both doubles, so passing them in swapped order still
         * compiles; callers must keep the pairing right.
         */
        private double longitude;
        private double latitude;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public long getRecruittime() {
            return recruittime;
        }

        public void setRecruittime(long recruittime) {
            this.recruittime = recruittime;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public String getLinker() {
            return linker;
        }

        public void setLinker(String linker) {
            this.linker = linker;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public String getServicetype() {
            return servicetype;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getSignups() {
            return signups;
        }

        public void setSignups(int signups) {
            this.signups = signups;
        }

        public int getGets() {
            return gets;
        }

        public void setGets(int gets) {
            this.gets = gets;
        }

        public int getNeeds() {
            return needs;
        }

        public void setNeeds(int needs) {
            this.needs = needs;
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
    }
}
