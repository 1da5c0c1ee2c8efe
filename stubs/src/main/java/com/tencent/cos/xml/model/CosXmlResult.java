// Stand-in for Tencent COS Android SDK 5.x com.tencent.cos.xml.model.CosXmlResult: where the object now
// lives, as host and path without the scheme (callers put "http://" in front).
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;
}
