/*
 * This class takes only a web page; the SDK's WXMediaMessage accepts any IMediaObject.
 */
package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat Open SDK's WXMediaMessage: what a share shows (title, description,
 * thumbnail) around the shared object.
 */
public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
