/*
 * Holds one serializable record of eight values: a free-text remark and seven groups, each group a
 * public static nested class made only of int fields with getters and setters. Callers create the
 * groups, fill them through their setters, and attach them to a Forms through its setters. Getters
 * and setters are the whole API: there is no validation, no derived value and no rule linking one
 * field to another. Forms and every nested group implement Serializable and hold only ints, one
 * String and references to those groups, so Java serialization can write the whole tree in one
 * call.
 */
package com.smart.core.simultaneousadvance;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested groups, so Java computes one from each
 * class's structure. Adding, removing or renaming a field changes that value, and data written
 * before the change then fails to deserialize with InvalidClassException.
 */
public class Forms implements Serializable {
    /**
     * Each group field is null until its setter runs, so a caller of getBknjj() or any other group
     * getter must handle null before reading the group. The field and its type share a name; Java
     * reads it as the type in declaration position and as the field elsewhere.
     */
    private bknjj bknjj;

    private bsxyd bsxyd;

    private btpbk btpbk;

    /**
     * remark is the only field that is not a group; it is null until setRemark runs, and any
     * string, empty included, is stored as given.
     */
    private String remark;

    private zblj zblj;
    private zllz zllz;

    private zrlj zrlj;

    private zttjqk zttjqk;

    /**
     * Returns the stored reference itself, so a change made through the returned group also shows
     * through this Forms.
     */
    public bknjj getBknjj() {
        return bknjj;
    }

    public bsxyd getBsxyd() {
        return bsxyd;
    }

    public btpbk getBtpbk() {
        return btpbk;
    }

    public String getRemark() {
        return remark;
    }

    public zblj getZblj() {
        return zblj;
    }

    public zllz getZllz() {
        return zllz;
    }

    public zrlj getZrlj() {
        return zrlj;
    }

    public zttjqk getZttjqk() {
        return zttjqk;
    }

    /**
     * Stores the caller's object by reference, not a copy; passing null clears the group. The
     * parameter shadows the field, which is why the assignment needs this.
     */
    public void setBknjj(bknjj bknjj) {
        this.bknjj = bknjj;
    }

    public void setBsxyd(bsxyd bsxyd) {
        this.bsxyd = bsxyd;
    }

    public void setBtpbk(btpbk btpbk) {
        this.btpbk = btpbk;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setZblj(zblj zblj) {
        this.zblj = zblj;
    }

    public void setZllz(zllz zllz) {
        this.zllz = zllz;
    }

    public void setZrlj(zrlj zrlj) {
        this.zrlj = zrlj;
    }

    public void setZttjqk(zttjqk zttjqk) {
        this.zttjqk = zttjqk;
    }

    /**
     * Each group is static, so it can be built as new Forms.zttjqk() without an enclosing Forms
     * and serializes without a hidden outer reference. Making it non-static would tie every
     * instance to an outer Forms.
     */
    public static class zttjqk implements Serializable {
        /**
         * Int fields start at 0 through the implicit no-argument constructor, so an unset value
         * and a stored 0 read the same; there is no not-set marker.
         */
        private int cygb;
        private int kzsbslhd;
        private int zfqz;

        public int getCygb() {
            return cygb;
        }

        public int getKzsbslhd() {
            return kzsbslhd;
        }

        public int getZfqz() {
            return zfqz;
        }

        /**
         * Accepts any int, negative values and Integer.MAX_VALUE included, with no range check.
         */
        public void setCygb(int cygb) {
            this.cygb = cygb;
        }

        public void setKzsbslhd(int kzsbslhd) {
            this.kzsbslhd = kzsbslhd;
        }

        public void setZfqz(int zfqz) {
            this.zfqz = zfqz;
        }
    }

    /**
     * zrlj holds four ints and nothing else; its getters read only their own field, so the order
     * of reads does not matter.
     */
    public static class zrlj implements Serializable {
        private int lxhnncxwffzhs;
        private int lxhnnfzcsfhs;
        private int lxhnnhdxjysbzbyhs;
        private int lxhnnwaqtphs;

        public int getLxhnncxwffzhs() {
            return lxhnncxwffzhs;
        }

        public int getLxhnnfzcsfhs() {
            return lxhnnfzcsfhs;
        }

        public int getLxhnnhdxjysbzbyhs() {
            return lxhnnhdxjysbzbyhs;
        }

        public int getLxhnnwaqtphs() {
            return lxhnnwaqtphs;
        }

        public void setLxhnncxwffzhs(int lxhnncxwffzhs) {
            this.lxhnncxwffzhs = lxhnncxwffzhs;
        }

        public void setLxhnnfzcsfhs(int lxhnnfzcsfhs) {
            this.lxhnnfzcsfhs = lxhnnfzcsfhs;
        }

        public void setLxhnnhdxjysbzbyhs(int lxhnnhdxjysbzbyhs) {
            this.lxhnnhdxjysbzbyhs = lxhnnhdxjysbzbyhs;
        }

        public void setLxhnnwaqtphs(int lxhnnwaqtphs) {
            this.lxhnnwaqtphs = lxhnnwaqtphs;
        }
    }

    /**
     * zllz holds six int fields in the same get/set pattern; no getter combines or checks fields.
     */
    public static class zllz implements Serializable {
        private int jjmd;
        private int kzldlxzl;
        private int pcmd;
        private int pcsllxcczdtcwt;
        private int phkzxcflzhtsgz;
        private int zgqzfyqldtcwt;

        public int getJjmd() {
            return jjmd;
        }

        public int getKzldlxzl() {
            return kzldlxzl;
        }

        public int getPcmd() {
            return pcmd;
        }

        public int getPcsllxcczdtcwt() {
            return pcsllxcczdtcwt;
        }

        public int getPhkzxcflzhtsgz() {
            return phkzxcflzhtsgz;
        }

        public int getZgqzfyqldtcwt() {
            return zgqzfyqldtcwt;
        }

        public void setJjmd(int jjmd) {
            this.jjmd = jjmd;
        }

        public void setKzldlxzl(int kzldlxzl) {
            this.kzldlxzl = kzldlxzl;
        }

        public void setPcmd(int pcmd) {
            this.pcmd = pcmd;
        }

        public void setPcsllxcczdtcwt(int pcsllxcczdtcwt) {
            this.pcsllxcczdtcwt = pcsllxcczdtcwt;
        }

        public void setPhkzxcflzhtsgz(int phkzxcflzhtsgz) {
            this.phkzxcflzhtsgz = phkzxcflzhtsgz;
        }

        public void setZgqzfyqldtcwt(int zgqzfyqldtcwt) {
            this.zgqzfyqldtcwt = zgqzfyqldtcwt;
        }
    }

    /**
     * zblj has eight int fields, as does bsxyd; btpbk, with eleven, is the largest group.
     */
    public static class zblj implements Serializable {
        private int bdncdtr;
        private int bzfzdy;
        private int bzpyhbgb;
        private int cjztdrhd;
        private int jqcdzzgzyxgz;
        private int kzwyhd;
        private int kzzbgjhd;
        private int mhzdjtjjcs;

        public int getBdncdtr() {
            return bdncdtr;
        }

        public int getBzfzdy() {
            return bzfzdy;
        }

        public int getBzpyhbgb() {
            return bzpyhbgb;
        }

        public int getCjztdrhd() {
            return cjztdrhd;
        }

        public int getJqcdzzgzyxgz() {
            return jqcdzzgzyxgz;
        }

        public int getKzwyhd() {
            return kzwyhd;
        }

        public int getKzzbgjhd() {
            return kzzbgjhd;
        }

        public int getMhzdjtjjcs() {
            return mhzdjtjjcs;
        }

        public void setBdncdtr(int bdncdtr) {
            this.bdncdtr = bdncdtr;
        }

        public void setBzfzdy(int bzfzdy) {
            this.bzfzdy = bzfzdy;
        }

        public void setBzpyhbgb(int bzpyhbgb) {
            this.bzpyhbgb = bzpyhbgb;
        }

        public void setCjztdrhd(int cjztdrhd) {
            this.cjztdrhd = cjztdrhd;
        }

        public void setJqcdzzgzyxgz(int jqcdzzgzyxgz) {
            this.jqcdzzgzyxgz = jqcdzzgzyxgz;
        }

        public void setKzwyhd(int kzwyhd) {
            this.kzwyhd = kzwyhd;
        }

        public void setKzzbgjhd(int kzzbgjhd) {
            this.kzzbgjhd = kzzbgjhd;
        }

        public void setMhzdjtjjcs(int mhzdjtjjcs) {
            this.mhzdjtjjcs = mhzdjtjjcs;
        }
    }

    /**
     * bknjj has six ints; the blank line between its first three and last three fields has no
     * effect on layout or serialization.
     */
    public static class bknjj implements Serializable {
        private int ffwwwpzj;
        private int jjsjkn;
        private int jlwttz;

        private int jsdfwt;
        private int sjqzsq;
        private int tcclyjjy;

        public int getFfwwwpzj() {
            return ffwwwpzj;
        }

        public int getJjsjkn() {
            return jjsjkn;
        }

        public int getJlwttz() {
            return jlwttz;
        }

        public int getJsdfwt() {
            return jsdfwt;
        }

        public int getSjqzsq() {
            return sjqzsq;
        }

        public int getTcclyjjy() {
            return tcclyjjy;
        }

        public void setFfwwwpzj(int ffwwwpzj) {
            this.ffwwwpzj = ffwwwpzj;
        }

        public void setJjsjkn(int jjsjkn) {
            this.jjsjkn = jjsjkn;
        }

        public void setJlwttz(int jlwttz) {
            this.jlwttz = jlwttz;
        }

        public void setJsdfwt(int jsdfwt) {
            this.jsdfwt = jsdfwt;
        }

        public void setSjqzsq(int sjqzsq) {
            this.sjqzsq = sjqzsq;
        }

        public void setTcclyjjy(int tcclyjjy) {
            this.tcclyjjy = tcclyjjy;
        }
    }

    /**
     * btpbk holds eleven ints; each setter writes its one field and nothing else, so no field is
     * ever updated from another.
     */
    public static class btpbk implements Serializable {
        private int jjjywt;
        private int jjqtsjwt;
        private int jjsxnwt;

        private int jjwtzs;
        private int jjylwt;
        private int jjzswt;
        private int pczpfpnh;

        private int tgfwzs;
        private int tgqtfw;
        private int tgygxqfw;
        private int tgzsjnfw;

        public int getJjjywt() {
            return jjjywt;
        }

        public int getJjqtsjwt() {
            return jjqtsjwt;
        }

        public int getJjsxnwt() {
            return jjsxnwt;
        }

        public int getJjwtzs() {
            return jjwtzs;
        }

        public int getJjylwt() {
            return jjylwt;
        }

        public int getJjzswt() {
            return jjzswt;
        }

        public int getPczpfpnh() {
            return pczpfpnh;
        }

        public int getTgfwzs() {
            return tgfwzs;
        }

        public int getTgqtfw() {
            return tgqtfw;
        }

        public int getTgygxqfw() {
            return tgygxqfw;
        }

        public int getTgzsjnfw() {
            return tgzsjnfw;
        }

        public void setJjjywt(int jjjywt) {
            this.jjjywt = jjjywt;
        }

        public void setJjqtsjwt(int jjqtsjwt) {
            this.jjqtsjwt = jjqtsjwt;
        }

        public void setJjsxnwt(int jjsxnwt) {
            this.jjsxnwt = jjsxnwt;
        }

        public void setJjwtzs(int jjwtzs) {
            this.jjwtzs = jjwtzs;
        }

        public void setJjylwt(int jjylwt) {
            this.jjylwt = jjylwt;
        }

        public void setJjzswt(int jjzswt) {
            this.jjzswt = jjzswt;
        }

        public void setPczpfpnh(int pczpfpnh) {
            this.pczpfpnh = pczpfpnh;
        }

        public void setTgfwzs(int tgfwzs) {
            this.tgfwzs = tgfwzs;
        }

        public void setTgqtfw(int tgqtfw) {
            this.tgqtfw = tgqtfw;
        }

        public void setTgygxqfw(int tgygxqfw) {
            this.tgygxqfw = tgygxqfw;
        }

        public void setTgzsjnfw(int tgzsjnfw) {
            this.tgzsjnfw = tgzsjnfw;
        }
    }

    /**
     * bsxyd has eight ints; as in every group, reads have no side effects and writes are not
     * checked.
     */
    public static class bsxyd implements Serializable {
        private int cyqz;
        private int xjddmzzjzc;
        private int xjflfg;
        private int xjhmlmzc;

        private int xjsgslgrstbzjwh;
        private int xjsjjscwczqhjs;
        private int xjswsyjlcqcbcqhjs;
        private int xjzwsyjbjcqhjs;

        public int getCyqz() {
            return cyqz;
        }

        public int getXjddmzzjzc() {
            return xjddmzzjzc;
        }

        public int getXjflfg() {
            return xjflfg;
        }

        public int getXjhmlmzc() {
            return xjhmlmzc;
        }

        public int getXjsgslgrstbzjwh() {
            return xjsgslgrstbzjwh;
        }

        public int getXjsjjscwczqhjs() {
            return xjsjjscwczqhjs;
        }

        public int getXjswsyjlcqcbcqhjs() {
            return xjswsyjlcqcbcqhjs;
        }

        public int getXjzwsyjbjcqhjs() {
            return xjzwsyjbjcqhjs;
        }

        public void setCyqz(int cyqz) {
            this.cyqz = cyqz;
        }

        public void setXjddmzzjzc(int xjddmzzjzc) {
            this.xjddmzzjzc = xjddmzzjzc;
        }

        public void setXjflfg(int xjflfg) {
            this.xjflfg = xjflfg;
        }

        public void setXjhmlmzc(int xjhmlmzc) {
            this.xjhmlmzc = xjhmlmzc;
        }

        public void setXjsgslgrstbzjwh(int xjsgslgrstbzjwh) {
            this.xjsgslgrstbzjwh = xjsgslgrstbzjwh;
        }

        public void setXjsjjscwczqhjs(int xjsjjscwczqhjs) {
            this.xjsjjscwczqhjs = xjsjjscwczqhjs;
        }

        public void setXjswsyjlcqcbcqhjs(int xjswsyjlcqcbcqhjs) {
            this.xjswsyjlcqcbcqhjs = xjswsyjlcqcbcqhjs;
        }

        public void setXjzwsyjbjcqhjs(int xjzwsyjbjcqhjs) {
            this.xjzwsyjbjcqhjs = xjzwsyjbjcqhjs;
        }
    }
}
