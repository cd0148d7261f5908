/*
 * Holds four strings, iocn, nickname, openid and type, with plain getters and setters. Unlike most
 * sibling classes it declares no superclass, so it carries only these fields and no inherited
 * ones.
 */
package com.smart.core.cmsdata.model.v1_1;

public class OtherLogin {
    private String iocn;
    private String nickname;
    private String openid;
    private String type;

    public String getIocn() {
        return iocn;
    }

    public void setIocn(String iocn) {
        this.iocn = iocn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
