/*
 * Holds four constant route path strings that share one dispatcher prefix; the class is final and
 * has only static fields.
 */
package com.dorrolia.social.common;

public final class Constance {
    /**
     * 学生达成
     */
    public static final String ACTIVITY_KEY = "/perdoapp//dispatcher/studentAttainment";
    /**
     * 表格
     */
    public static final String ACTIVITY_TABLE = "/perdoapp//dispatcher/form";
    /**
     * 学生信息记录列表
     */
    public static final String ACTIVITY_STUDENT_INFO_LIST = "/perdoapp//dispatcher/studentRecord";

    /**
     * 教学成分列表
     */
    public static final String ACTIVITY_COMPOSITION_LIST = "/perdoapp//dispatcher/teachingCompostion";

}
