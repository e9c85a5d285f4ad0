/*
 * Carries the text of a complaint being submitted; the content stays null until setContent is
 * called.
 */
package com.app.bean.complaint;

public class StudyComplaintRequest {
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
