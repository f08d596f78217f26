/*
 * Plain holder for a file transfer: a url, a method string, a header map, a local path for
 * downloads and a File for uploads. It does not extend BaseRequest, so none of the shared request
 * fields or Field annotations apply.
 */
package com.huawei.game.common.https.request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * FileRequest
 */

public class FileRequest {
    /**
     * 下载文件路径
     */
    public String downLoadFilePath;

    /**
     * 上传文件
     */
    public File uploadLoadFile;

    /**
     * 请求方法
     */
    public String method;

    /**
     * 请求url
     */
    public String url;

    /**
     * header
     */
    public Map<String, String> headers = new HashMap<>();

    public String getDownLoadFilePath() {
        return downLoadFilePath;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getMethod() {
        return method;
    }

    public File getUploadLoadFile() {
        return uploadLoadFile;
    }

    public String getUrl() {
        return url;
    }

    public void setDownLoadFilePath(String downLoadFilePath) {
        this.downLoadFilePath = downLoadFilePath;
    }

    /**
     * Replaces the whole map rather than merging into it. The default is an empty HashMap, so
     * getHeaders returns non-null unless null is set here.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUploadLoadFile(File uploadLoadFile) {
        this.uploadLoadFile = uploadLoadFile;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
