/*
 * Data classes for the leave-message interface. RequestListInfo wraps one page of results with its
 * state, record count, page count and page index, and RequestDetial carries every field of a
 * single event. Items holds a shorter set of event fields. All three are plain getters and setters
 * with no checks. The search screen reads a RequestDetial directly as the reply to its
 * single-event query and uses only its state, dataid and cxpass.
 */
package com.smart.core.leave_message.bean;

import java.util.List;

public class RequestListInfo {
    //返回数据列表
    private List<RequestDetial> items;
    //0表示正常返回，小0表示出错，error字段有报错信息
    private int state;
    //总记录数
    private int recordcount;
    /**
     * pagecount is kept as a String while recordcount and pageindex are ints, so a caller must
     * parse it before doing page arithmetic.
     */
    private String pagecount;
    //返回的页码
    private int pageindex;

    /**
     * state begins at -1, in the error range described above, so a list whose state is never set
     * is not taken as a normal return.
     */
    public RequestListInfo(){
        state = -1;
    }

    /**
     * Returns the stored list as it is: null until setItems is called.
     */
    public List<RequestDetial> getItems() {
        return items;
    }

    public String getPagecount() {
        return pagecount;
    }

    public int getPageindex() {
        return pageindex;
    }

    public int getRecordcount() {
        return recordcount;
    }

    public int getState() {
        return state;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getItems.
     */
    public void setItems(List<RequestDetial> items) {
        this.items = items;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setRecordcount(int recordcount) {
        this.recordcount = recordcount;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing RequestListInfo instance,
     * unlike Items below. Each instance holds one event, and its own state field is checked
     * separately from the outer list's state.
     */
    public class RequestDetial {
//        ljsj    受理时间
        private String ljsj;
//        ljdh    String  来电号码
        private String ljdh;
//        xb  String  性别
        private String xb;
//        sqlx    String  身份 单位 　　个人
        private String sqlx;
//        ljrxm   String  来电人
        private String ljrxm;
//        cbdw    String  监督受理单位   单位代码   单位名称
        private String cbdw;
//        slsj    转办时间
        private String slsj;
//        bljg    String  办理结果/供核查意见
        private String bljg;
//        jjcd    String  紧急程度
        private String jjcd;
//        szqy    String  所在区域
        private String szqy;
//        slbh    String  市领办号 浙江省领导信件领导批示号
        private String slbh;
//        bljc    String  办理进程
        private String bljc;
//        ljfl    String  来件分类
        private String ljfl;
//        dqzt    String  当前状态  正在办理 结案
        private String dqzt;
//        slbt    String  受理标题
        private String slbt;
//        bjsj    String  办结时间
        private String bjsj;
//        lxdh    String  留管电话
        private String lxdh;
//        dz  String  地址
        private String dz;
//        lyfs    String  留言方式
        private String lyfs;
//        dataid  事件ID对外公布无任何逻辑含义，用于客户查询事件信息；
        private int dataid;
//                cxpass  查询代码  用于客户查询事件信息
        private String cxpass;
//        slrname    受理人姓名
        private String slrname;
//        slnr    String  事件内容
        private String slnr;
        private String url;
//        state   text    判断接口返回是否正常
        private int state;

        public String getBjsj() {
            return bjsj;
        }

        public String getBljc() {
            return bljc;
        }

        public String getBljg() {
            return bljg;
        }

        public String getCbdw() {
            return cbdw;
        }

        /**
         * The search screen passes this value to the detail screen under the extra name
         * send_title.
         */
        public String getCxpass() {
            return cxpass;
        }

        /**
         * dataid is an int, so an event without an id reads as 0; the search screen passes it to
         * the detail screen under the extra name id.
         */
        public int getDataid() {
            return dataid;
        }

        public String getDqzt() {
            return dqzt;
        }

        public String getDz() {
            return dz;
        }

        public String getJjcd() {
            return jjcd;
        }

        public String getLjdh() {
            return ljdh;
        }

        public String getLjfl() {
            return ljfl;
        }

        public String getLjrxm() {
            return ljrxm;
        }

        public String getLjsj() {
            return ljsj;
        }

        public String getLxdh() {
            return lxdh;
        }

        public String getLyfs() {
            return lyfs;
        }

        public String getSlbh() {
            return slbh;
        }

        public String getSlbt() {
            return slbt;
        }

        public String getSlnr() {
            return slnr;
        }

        public String getSlrname() {
            return slrname;
        }

        public String getSlsj() {
            return slsj;
        }

        public String getSqlx() {
            return sqlx;
        }

        /**
         * The search screen treats 0 as found and any other value as not found. An unset field
         * reads 0, because this class, unlike the outer one, sets no -1 default.
         */
        public int getState() {
            return state;
        }

        public String getSzqy() {
            return szqy;
        }

        public String getUrl() {
            return url;
        }

        public String getXb() {
            return xb;
        }

        /**
         * The setters store values unchanged with no checks, so null and empty strings pass
         * through to any screen that reads them.
         */
        public void setBjsj(String bjsj) {
            this.bjsj = bjsj;
        }

        public void setBljc(String bljc) {
            this.bljc = bljc;
        }

        public void setBljg(String bljg) {
            this.bljg = bljg;
        }

        public void setCbdw(String cbdw) {
            this.cbdw = cbdw;
        }

        public void setCxpass(String cxpass) {
            this.cxpass = cxpass;
        }

        public void setDataid(int dataid) {
            this.dataid = dataid;
        }

        public void setDqzt(String dqzt) {
            this.dqzt = dqzt;
        }

        public void setDz(String dz) {
            this.dz = dz;
        }

        public void setJjcd(String jjcd) {
            this.jjcd = jjcd;
        }

        public void setLjdh(String ljdh) {
            this.ljdh = ljdh;
        }

        public void setLjfl(String ljfl) {
            this.ljfl = ljfl;
        }

        public void setLjrxm(String ljrxm) {
            this.ljrxm = ljrxm;
        }

        public void setLjsj(String ljsj) {
            this.ljsj = ljsj;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public void setLyfs(String lyfs) {
            this.lyfs = lyfs;
        }

        public void setSlbh(String slbh) {
            this.slbh = slbh;
        }

        public void setSlbt(String slbt) {
            this.slbt = slbt;
        }

        public void setSlnr(String slnr) {
            this.slnr = slnr;
        }

        public void setSlrname(String slrname) {
            this.slrname = slrname;
        }

        public void setSlsj(String slsj) {
            this.slsj = slsj;
        }

        public void setSqlx(String sqlx) {
            this.sqlx = sqlx;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSzqy(String szqy) {
            this.szqy = szqy;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setXb(String xb) {
            this.xb = xb;
        }
    }

    /**
     * Static nested class, so it can be created without a RequestListInfo. It repeats seven of
     * RequestDetial's fields but is not the element type of items, which holds RequestDetial.
     */
    public static class Items {
//        ljsj    string  受理时间
        private String ljsj;
//        ljrxm    string  来电人
        private String ljrxm;
//        slbt    String  受理标题
        private String slbt;
//        dataid  事件ID
        private int dataid;
//        bljc    String  办理进程
        private String bljc;
//        slbh    String  认领的市领办交办编号（或浙江省领导信件领导批示号）
        private String slbh;
//        cxpass  查询代码
        private String cxpass;

        public String getBljc() {
            return bljc;
        }

        public String getCxpass() {
            return cxpass;
        }

        /**
         * Same kind of int id as RequestDetial.getDataid, reading 0 when never set.
         */
        public int getDataid() {
            return dataid;
        }

        public String getLjrxm() {
            return ljrxm;
        }

        public String getLjsj() {
            return ljsj;
        }

        public String getSlbh() {
            return slbh;
        }

        public String getSlbt() {
            return slbt;
        }

        /**
         * As in RequestDetial, the setters copy values and references as given, with no
         * validation.
         */
        public void setBljc(String bljc) {
            this.bljc = bljc;
        }

        public void setCxpass(String cxpass) {
            this.cxpass = cxpass;
        }

        public void setDataid(int dataid) {
            this.dataid = dataid;
        }

        public void setLjrxm(String ljrxm) {
            this.ljrxm = ljrxm;
        }

        public void setLjsj(String ljsj) {
            this.ljsj = ljsj;
        }

        public void setSlbh(String slbh) {
            this.slbh = slbh;
        }

        public void setSlbt(String slbt) {
            this.slbt = slbt;
        }
    }
}
