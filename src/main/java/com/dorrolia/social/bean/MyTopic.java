package com.dorrolia.social.bean;

/**
 * Topic实体类
 */
public class MyTopic extends RObject {
}
