/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrolia.social.bean;

public class UnitRightBean {
}
