/*
 * Model extending BaseInfo whose data is a Files holder with ten fixed FileInfo slots, onefile and
 * onefile1 through onefile9, each pairing a furl string with an int type. The slots are separate
 * fields rather than a list. A reader must therefore test each getter for null to learn which
 * slots were filled. Adding an eleventh slot needs a new field plus its getter and setter.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UploadImgs extends BaseInfo {
    private Files data;

    public Files getData() {
        return data;
    }

    public void setData(Files data) {
        this.data = data;
    }

    /**
     * Holds at most ten entries, and nothing here ties a slot to an order of filling: onefile3 can
     * be set while onefile1 stays null.
     */
    public static class Files {
        /**
         * First slot; unlike the nine after it, its name carries no number.
         */
        private FileInfo onefile;
        private FileInfo onefile1;
        private FileInfo onefile2;
        private FileInfo onefile3;
        private FileInfo onefile4;
        private FileInfo onefile5;
        private FileInfo onefile6;
        private FileInfo onefile7;
        private FileInfo onefile8;
        private FileInfo onefile9;

        public FileInfo getOnefile() {
            return onefile;
        }

        public void setOnefile(FileInfo onefile) {
            this.onefile = onefile;
        }

        public FileInfo getOnefile1() {
            return onefile1;
        }

        public void setOnefile1(FileInfo onefile1) {
            this.onefile1 = onefile1;
        }

        public FileInfo getOnefile2() {
            return onefile2;
        }

        public void setOnefile2(FileInfo onefile2) {
            this.onefile2 = onefile2;
        }

        public FileInfo getOnefile3() {
            return onefile3;
        }

        public void setOnefile3(FileInfo onefile3) {
            this.onefile3 = onefile3;
        }

        public FileInfo getOnefile4() {
            return onefile4;
        }

        public void setOnefile4(FileInfo onefile4) {
            this.onefile4 = onefile4;
        }

        public FileInfo getOnefile5() {
            return onefile5;
        }

        public void setOnefile5(FileInfo onefile5) {
            this.onefile5 = onefile5;
        }

        public FileInfo getOnefile6() {
            return onefile6;
        }

        public void setOnefile6(FileInfo onefile6) {
            this.onefile6 = onefile6;
        }

        public FileInfo getOnefile7() {
            return onefile7;
        }

        public void setOnefile7(FileInfo onefile7) {
            this.onefile7 = onefile7;
        }

        public FileInfo getOnefile8() {
            return onefile8;
        }

        public void setOnefile8(FileInfo onefile8) {
            this.onefile8 = onefile8;
        }

        public FileInfo getOnefile9() {
            return onefile9;
        }

        public void setOnefile9(FileInfo onefile9) {
            this.onefile9 = onefile9;
        }
    }

    /**
     * type is a raw int with no values fixed here. It reads 0 when never set, which a caller
     * cannot tell apart from an explicit 0.
     */
    public static class FileInfo {
        private String furl;
        private int type;

        public String getFurl() {
            return furl;
        }

        public void setFurl(String furl) {
            this.furl = furl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
