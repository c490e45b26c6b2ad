/*
 * Fieldless response type of both app-config requests in AppConfigInfoService.
 */
package com.example.module_test.bean;

public class ConfigInfoBean {

}
