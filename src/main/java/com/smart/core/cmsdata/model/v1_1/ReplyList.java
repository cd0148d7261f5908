/*
 * Extends BaseInfo with a data field that holds one Reply: a single CommentList.Comment plus a
 * replylist of the same Comment type. Both reuse that class, so the top comment and its replies
 * share one shape.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ReplyList extends BaseInfo {
    private Reply data;

    public Reply getData() {
        return data;
    }

    public void setData(Reply data) {
        this.data = data;
    }

    public static class Reply {
        private CommentList.Comment comment;
        private List<CommentList.Comment> replylist;

        public CommentList.Comment getComment() {
            return comment;
        }

        public void setComment(CommentList.Comment comment) {
            this.comment = comment;
        }

        public List<CommentList.Comment> getReplylist() {
            return replylist;
        }

        public void setReplylist(List<CommentList.Comment> replylist) {
            this.replylist = replylist;
        }
    }
}
