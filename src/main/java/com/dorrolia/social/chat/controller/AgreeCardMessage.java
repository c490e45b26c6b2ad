/*
 * Gson target for a custom payload, keeping only its customType tag.
 */
package com.dorrolia.social.chat.controller;

public class AgreeCardMessage {
    public String customType;
}
