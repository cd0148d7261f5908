/*
 * Extends BaseInfo with a data field that is a list of LiveProgram entries, each with a seq
 * number, title, record string, enabled and state ints and a playing boolean.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class ProgramInfoList extends BaseInfo {
    private List<LiveProgram> data;

    public List<LiveProgram> getData() {
        return data;
    }

    public void setData(List<LiveProgram> data) {
        this.data = data;
    }

    public static class LiveProgram implements Serializable {
        /**
         * seq is an int with no checks, so entries keep whatever order the list holds; this class
         * does not sort by it.
         */
        private int seq;
        private String title;
        private String record;
        private int enabled;
        private int state;
        /**
         * playing sits alongside the int state; the two are set independently, so nothing keeps
         * them in agreement.
         */
        private boolean playing;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
