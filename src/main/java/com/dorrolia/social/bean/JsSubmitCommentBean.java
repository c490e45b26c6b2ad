/*
 * Carries a homework submission id and a score as two strings with plain accessors.
 */
package com.dorrolia.social.bean;

/**
 * {
 * "homeworkSubmitId": "作业提交id",
 * "score":"得分"
 * }
 */

public class JsSubmitCommentBean {
    private String homeworkSubmitId;
    /**
     * Kept as text, so no numeric parsing or range check happens in this class.
     */
    private String score;

    public String getHomeworkSubmitId() {
        return homeworkSubmitId;
    }

    public void setHomeworkSubmitId(String homeworkSubmitId) {
        this.homeworkSubmitId = homeworkSubmitId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
