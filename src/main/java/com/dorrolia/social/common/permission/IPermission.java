/*
 * Runtime-retained method annotation holding a permission request code, so the marked method can
 * be looked up by reflection for that code.
 */
package com.dorrolia.social.common.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method to run again once the permissions of this request code are granted.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IPermission {
    int value();
}
