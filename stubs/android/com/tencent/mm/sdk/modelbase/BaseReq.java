// Stand-in for the old WeChat SDK's request type (only the newer opensdk package is served); type only.
package com.tencent.mm.sdk.modelbase;

/**
 * A request from WeChat, posted as an event.
 */
public class BaseReq {
}
