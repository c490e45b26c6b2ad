/*
 * Declares a single show method that receives the message text to display.
 */
package com.dorrolia.social.module_arouter;

public interface IToastProvider {
    void show(String msg);
}
