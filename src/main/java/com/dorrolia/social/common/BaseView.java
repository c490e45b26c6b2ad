/*
 * Contract for views that can show a short message to the user.
 */
package com.dorrolia.social.common;

public interface BaseView {

    void showMessage(String message);
}
