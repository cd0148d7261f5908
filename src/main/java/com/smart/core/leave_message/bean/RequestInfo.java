/*
 * Plain holder for a server reply that carries an event id, its password and an error text, with
 * state marking success.
 */
package com.smart.core.leave_message.bean;

public class RequestInfo {
    private int state;//0表示正常返回，小0表示出错，error字段有报错信息
//    dataid  事件ID对外公布无任何逻辑含义，用于客户查询事件信息；
//    docpass String  密码
    private int dataid;
    private String docpass;
    private String error;

    /**
     * Starts at -1 so an object whose state is never set reads as an error, not as a normal
     * return.
     */
    public RequestInfo(){
        state = -1;
    }

    public int getDataid() {
        return dataid;
    }

    public String getDocpass() {
        return docpass;
    }

    public String getError() {
        return error;
    }

    public int getState() {
        return state;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }

    public void setDocpass(String docpass) {
        this.docpass = docpass;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setState(int state) {
        this.state = state;
    }
}
