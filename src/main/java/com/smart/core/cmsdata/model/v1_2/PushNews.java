/*
 * Serializable value object of four strings: title, value, ctype and messageid. It has only the
 * default constructor, and its setters do no checks.
 */
package com.smart.core.cmsdata.model.v1_2;

import java.io.Serializable;

public class PushNews implements Serializable {
    private String title;
    /**
     * All four fields stay null until set; even numeric-looking content such as ctype or messageid
     * is kept as text.
     */
    private String value;
    private String ctype;
    private String messageid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }
}
