/*
 * Model extending BaseInfo whose data is a list of StartImg entries, each holding one img string,
 * with plain getters and setters and no checks.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class StartImgList extends BaseInfo {
    private List<StartImg> data;

    public List<StartImg> getData() {
        return data;
    }

    public void setData(List<StartImg> data) {
        this.data = data;
    }

    public static class StartImg {
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
