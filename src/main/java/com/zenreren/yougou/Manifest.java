/*
 * Exposes the custom push-message permission name as a constant, prefixed with the application ID.
 */
package com.zenreren.yougou;

public final class Manifest {
  public static final class permission {
    /**
     * 自定义用来收发消息的相关权限
     */
    public static final String JPUSH_MESSAGE = "com.zenreren.yougou.permission.JPUSH_MESSAGE";
  }
}
