/*
 * Holds one grid entry whose eight fields are all set by the only constructor and can be changed
 * later through setters. It extends nothing, so it has no status or message.
 */
package com.smart.core.cmsdata.model.v1_1;

public class HomeGridItem {
    private int icontype;
    private String icon;
    private String title;
    private int type;
    private String value;
    private int lmid;
    private int style;
    private int hasbanner;

    public int getIcontype() {
        return icontype;
    }

    public void setIcontype(int icontype) {
        this.icontype = icontype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    /**
     * Java supplies no no-arg constructor once this one exists, so every instance needs all eight
     * values. Argument order matters: five of the parameters are ints, so new HomeGridItem(1,
     * icon, title, 2, value, 5, 0, 1) sets icontype 1, type 2, lmid 5, style 0 and hasbanner 1.
     * Swapping two of the ints still compiles.
     */
    public HomeGridItem(int icontype, String icon, String title, int type, String value, int lmid, int style, int hasbanner) {
        this.icontype = icontype;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.value = value;
        this.lmid = lmid;
        this.style = style;
        this.hasbanner = hasbanner;
    }
}
