/*
 * Gson target for custom payloads: a customType tag and msg.
 */
package com.dorrolia.social.chat.controller;

public class TextMessage {

    public String customType;
    public String msg;

}
