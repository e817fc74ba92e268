// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/** a request sent to WeChat */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
