/*
 * Holds only the customType string that labels a custom message payload.
 */
package com.dorrolia.social.chat.controller;

public class BaseMessage {
    public String customType;
}
