/*
 * Declares an empty type that has no fields and no behaviour.
 */
package com.dorrolia.social.bean;

public class SearchOneBean {
}
