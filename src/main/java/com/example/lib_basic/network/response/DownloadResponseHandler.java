package com.example.lib_basic.network.response;

import java.io.File;

/**
 * 文件下载的回调
 */  
public abstract class DownloadResponseHandler {  
    /** 
     * 请求成功时调用 
     * 
     * @param content ： 返回文件File类型 
     */  
    public abstract void onFinish(File content);  
  
    /** 
     * 文件下载进度显示 
     * 
     * @param progress 已经下载的大小 
     * @param max      文件的总大小 
     */  
    public abstract void onProgress(final long progress, final long max);  
  
    /** 
     * 请求失败后的回调 
     * 
     * @param message 请求失败信息 
     */  
    public abstract void onFailure(String message);  
}
