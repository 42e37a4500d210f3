// Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk) WXMiniProgramObject: a mini-program page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
    public int miniprogramType;
    public String userName;
    public String path;
}
