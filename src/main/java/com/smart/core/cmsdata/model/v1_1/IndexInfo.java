/*
 * Models a composite payload under the inherited status and message. IndexData gathers four lists:
 * it reuses BannerInfoList.BannerInfo for banner and ColInfoList.ColInfo for moduler, and adds the
 * local Scroll and Partitions types. Each Partitions wraps one Partition, which pairs an int id
 * with a list of NewsInfoList.NewsInfo, so reaching an item goes from IndexData to Partitions,
 * then to Partition, then to items.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class IndexInfo extends BaseInfo {
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public void setData(IndexData data) {
        this.data = data;
    }

    /**
     * Each of the four lists is null until set, independently of the others, so an instance may
     * have banner set while partitions stays null.
     */
    public static class IndexData {
        private List<BannerInfoList.BannerInfo> banner;
        private List<ColInfoList.ColInfo> moduler;
        private List<Scroll> scroll;
        private List<Partitions> partitions;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfoList.BannerInfo> banner) {
            this.banner = banner;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public void setModuler(List<ColInfoList.ColInfo> moduler) {
            this.moduler = moduler;
        }

        public List<Scroll> getScroll() {
            return scroll;
        }

        public void setScroll(List<Scroll> scroll) {
            this.scroll = scroll;
        }

        public List<Partitions> getPartitions() {
            return partitions;
        }

        public void setPartitions(List<Partitions> partitions) {
            this.partitions = partitions;
        }
    }

    /**
     * Scroll has the same id, ctype, mtype, title and turnurl fields as BannerInfo but no image
     * list, and the two types are not related.
     */
    public static class Scroll implements Serializable {
        private int id;
        private int ctype;
        private int mtype;
        private String title;
        private String turnurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }
    }

    /**
     * Adds one level of nesting around a single Partition; getPartition returns null when the
     * wrapper never had one set.
     */
    public static class Partitions {
        private Partition partition;

        public Partition getPartition() {
            return partition;
        }

        public void setPartition(Partition partition) {
            this.partition = partition;
        }
    }

    /**
     * Partition is not Serializable, and neither are IndexData and Partitions, unlike Scroll.
     */
    public static class Partition {
        private int id;
        private List<NewsInfoList.NewsInfo> items;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }
}
