/*
 * Holds a list of ColInfo entries under the inherited status and message, and IndexInfo.IndexData
 * reuses ColInfo for its moduler list. Each ColInfo has an int id plus a name, icon, type, style,
 * content and hasbanner, which are the same fields as BianMingData.Item with the id added.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ColInfoList extends BaseInfo {
    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    /**
     * Serializable, so an entry can be written with Java serialization; all its fields are
     * primitives or Strings, so no nested field can block that.
     */
    public static class ColInfo implements Serializable {
        private int id;
        private String name;
        private String icon;
        private int type;
        private int style;
        private String content;
        /**
         * An int flag, not a boolean, which reads 0 when absent.
         */
        private int hasbanner;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }
    }
}
