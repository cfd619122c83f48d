// Stand-in for the old WeChat SDK's response type (only the newer opensdk package is served); type only.
package com.tencent.mm.sdk.modelbase;

/**
 * A response from WeChat, posted as an event; errCode 0 means success.
 */
public class BaseResp {
    public int errCode;
}
