/*
 * Holds the custom permission string declared for JPush message delivery.
 */
package cn.telravio.lift;

public final class Manifest { 
  public static final class permission { 
    public static final String JPUSH_MESSAGE = "cn.telravio.lift.permission.JPUSH_MESSAGE";
  } 
}
