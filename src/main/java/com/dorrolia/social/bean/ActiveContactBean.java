/*
 * An empty class: it declares no fields, methods or constructors.
 */
package com.dorrolia.social.bean;

public class ActiveContactBean {
}
