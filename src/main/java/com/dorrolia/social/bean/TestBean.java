/*
 * Declares a list of PrintBean records whose four String fields have package-private access and no
 * accessors.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class TestBean {
  
  private List<PrintBean> print_list;
  
  public static class PrintBean{
     String phoneNumber;
     String receiptContent;
     String receiptEnd;
     String receiptitle;
  }
}
