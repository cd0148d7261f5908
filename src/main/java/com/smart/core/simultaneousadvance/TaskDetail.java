/*
 * Holds a task detail response: the common fields from BaseInfo plus a nested data object with the
 * task's id, title, description, lastendtime, year, month, count and type. All of these are read
 * and written only through plain getters and setters.
 */
package com.smart.core.simultaneousadvance;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;

public class TaskDetail extends BaseInfo {
    private TaskDetailData data;

    public TaskDetailData getData() {
        return data;
    }

    public void setData(TaskDetailData data) {
        this.data = data;
    }

    /**
     * Serializable, so the task data on its own can be put into an Intent or Bundle extra.
     */
    public static class TaskDetailData implements Serializable {
        private int id;
        private String title;
        private String description;
        /**
         * Kept as a long, while every other number here is an int.
         */
        private long lastendtime;
        private int year;
        private int month;
        private int count;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getLastendtime() {
            return lastendtime;
        }

        public void setLastendtime(long lastendtime) {
            this.lastendtime = lastendtime;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
