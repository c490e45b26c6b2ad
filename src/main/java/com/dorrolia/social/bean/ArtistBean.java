/*
 * Empty class body with no fields, methods or declared constructors.
 */
package com.dorrolia.social.bean;

public class ArtistBean {

  }
