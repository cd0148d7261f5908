/*
 * Response model for a visit history. data holds a FollowUser, which groups a list of Records with
 * two AdminInfo.Supporters entries, support and target. Records describes one visit, with its
 * report and feedback texts and their attachment lists, and holds its evaluation entries as
 * Others. Records and Others implement Serializable, but FollowUser and this class do not.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class FollowUserInfo extends BaseInfo {

    private FollowUser data;

    /**
     * Non-static inner class, so each instance belongs to an enclosing FollowUserInfo.
     */
    public class FollowUser {

        private List<Records> records;
        /**
         * support and target share one type, and only the field name tells them apart.
         */
        private AdminInfo.Supporters support;
        private AdminInfo.Supporters target;

        public List<Records> getRecords() {
            return records;
        }

        public AdminInfo.Supporters getSupport() {
            return support;
        }

        public AdminInfo.Supporters getTarget() {
            return target;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public void setSupport(AdminInfo.Supporters support) {
            this.support = support;
        }

        public void setTarget(AdminInfo.Supporters target) {
            this.target = target;
        }
    }


    /**
     * Non-static inner class like FollowUser, so it is created only through an enclosing
     * FollowUserInfo instance.
     */
    public class Records implements Serializable {
        private List<String> appealfiles;//上报附件
        private String appealtext;//上报内容
        private int evaluatetime;//走访时间
        private String feedback;// 效果反馈
        private int id;
        private int number;
        private List<Others> otherinfo;//效果评价
        /**
         * recordtime is a long while evaluatetime is an int, so code moving a value between the
         * two must not assume they share a type.
         */
        private long recordtime;//记录时间
        private String remark;//备注
        private List<String> solutionfiles;//反馈附件
        private String solutiontext;//反馈内容
        /**
         * taskid and tasktitle tie the record to the task it belongs to.
         */
        private int taskid;
        private String tasktitle;


        public List<String> getAppealfiles() {
            return appealfiles;
        }

        public String getAppealtext() {
            return appealtext;
        }

        public int getEvaluatetime() {
            return evaluatetime;
        }

        public String getFeedback() {
            return feedback;
        }

        public int getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        public List<Others> getOtherinfo() {
            return otherinfo;
        }

        public long getRecordtime() {
            return recordtime;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getSolutionfiles() {
            return solutionfiles;
        }

        public String getSolutiontext() {
            return solutiontext;
        }

        public int getTaskid() {
            return taskid;
        }

        public String getTasktitle() {
            return tasktitle;
        }

        public void setAppealfiles(List<String> appealfiles) {
            this.appealfiles = appealfiles;
        }

        public void setAppealtext(String appealtext) {
            this.appealtext = appealtext;
        }

        public void setEvaluatetime(int evaluatetime) {
            this.evaluatetime = evaluatetime;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOtherinfo(List<Others> otherinfo) {
            this.otherinfo = otherinfo;
        }

        public void setRecordtime(long recordtime) {
            this.recordtime = recordtime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSolutionfiles(List<String> solutionfiles) {
            this.solutionfiles = solutionfiles;
        }

        public void setSolutiontext(String solutiontext) {
            this.solutiontext = solutiontext;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }

        public void setTasktitle(String tasktitle) {
            this.tasktitle = tasktitle;
        }
    }

    /**
     * Static nested class, so it can be built without an outer instance through the three-argument
     * constructor. There is no no-argument constructor.
     */
    public static class Others implements Serializable {
        private String type;
        private String content;

        public String getContent() {
            return content;
        }

        public String getEffect() {
            return effect;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The arguments are in the order type, content, effect, so callers must pass them in that
         * order.
         */
        public Others(String type, String content, String effect) {
            this.type = type;
            this.content = content;
            this.effect = effect;
        }

        /**
         * Declared after the constructor, but still assigned by it and by setEffect.
         */
        private String effect;
    }


    /**
     * Returns null until setData is called or the field is filled in.
     */
    public FollowUser getData() {
        return data;
    }

    public void setData(FollowUser data) {
        this.data = data;
    }
}
