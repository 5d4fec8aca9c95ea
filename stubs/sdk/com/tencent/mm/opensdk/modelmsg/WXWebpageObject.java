/*
 * The SDK's class also has a constructor that takes the URL.
 */
package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat Open SDK's WXWebpageObject: a web page to share.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
