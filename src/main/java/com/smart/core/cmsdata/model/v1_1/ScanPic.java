/*
 * Nests its content two levels deep: data holds a ScanData, whose items list holds Items entries
 * pairing an img string with an intro string.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ScanPic extends BaseInfo {
    private ScanData data;

    public ScanData getData() {
        return data;
    }

    public void setData(ScanData data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike Items; only its element type declares it.
     */
    public static class ScanData {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }
    }

    /**
     * Static nested class, so entries can be created without a ScanPic instance.
     */
    public static class Items implements Serializable {
        private String img;
        private String intro;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
