// Stand-in for Tencent COS Android SDK 5.x com.tencent.cos.xml.listener.CosXmlProgressListener.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
