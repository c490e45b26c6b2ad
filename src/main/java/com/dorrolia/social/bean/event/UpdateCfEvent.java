/*
 * Empty type whose instances carry no data beyond their type.
 */
package com.dorrolia.social.bean.event;

public class UpdateCfEvent {

}
