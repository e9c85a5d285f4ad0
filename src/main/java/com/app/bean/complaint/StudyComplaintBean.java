/*
 * Holds one complaint with its author, text, creation time, comment count and replies, as plain
 * state behind getters and setters with no checks. Implementing Serializable lets it go through
 * Java serialization. That also needs the user and reply objects to be serializable when they are
 * set.
 */
package com.app.bean.complaint;

import com.app.bean.user.StudyUserInfo;

import java.io.Serializable;
import java.util.List;

public class StudyComplaintBean implements Serializable {
    /**
     * CommentCount is set separately from Reply, so nothing keeps it equal to the size of the
     * reply list.
     */
    private int CommentCount;
    private StudyUserInfo User;
    private String Content;
    private String ID;
    private String Intime;
    private List<StudyComplaintReply> Reply;

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public StudyUserInfo getUser() {
        return User;
    }

    public void setUser(StudyUserInfo user) {
        User = user;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIntime() {
        return Intime;
    }

    public void setIntime(String intime) {
        Intime = intime;
    }

    public List<StudyComplaintReply> getReply() {
        return Reply;
    }

    public void setReply(List<StudyComplaintReply> reply) {
        Reply = reply;
    }
}
