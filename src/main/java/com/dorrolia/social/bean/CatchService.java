/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.dorrolia.social.bean;

public class CatchService {
}
