/*
 * Read-only server path of an uploaded file; SyncDataThread saves it as the RecordFile url.
 */
package com.my.jingtanyun.model;

/**
 * 上传后的文件
 */
public class UploadFile {
    private String path; //文件地址

    public String getPath() {
        return path;
    }
}
