/*
 * Response wrapper whose data is a list of MyJoin records. Each record holds a String id, an int
 * infoid, a title and intro, two long times and an int status. MyJoin is Serializable, so one
 * record can be passed whole without the list.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMMyJoinList extends BaseInfo {
    private List<MyJoin> data;

    public List<MyJoin> getData() {
        return data;
    }

    public void setData(List<MyJoin> data) {
        this.data = data;
    }

    public static class MyJoin implements Serializable {
        /**
         * id is a String while infoid is an int; they are separate fields and nothing here
         * converts one into the other.
         */
        private String id;
        private int infoid;
        private String title;
        private String intro;
        /**
         * addtime and resulttime are longs with no unit fixed here; an unset value reads as 0.
         */
        private long addtime;
        private long resulttime;
        /**
         * No status values are defined in this class; an unset record reads 0.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getInfoid() {
            return infoid;
        }

        public void setInfoid(int infoid) {
            this.infoid = infoid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getResulttime() {
            return resulttime;
        }

        public void setResulttime(long resulttime) {
            this.resulttime = resulttime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
