// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk) BaseReq: no registry serves this SDK.
package com.tencent.mm.sdk.modelbase;

/**
 * Lacks the SDK's checkArgs, toBundle and fromBundle.
 */
public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}
