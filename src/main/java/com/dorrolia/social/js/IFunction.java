/*
 * Marks a method with an int value, kept at run time so reflection can read it.
 */
package com.dorrolia.social.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * web交互方法定义注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IFunction {
    int value();
}
