package com.q1.common.net.okhttp.body;

/**
 * 上传或下载进度
 */
public interface ProgressListener {

    /**
     * @param contentLength -1 when the length is unknown
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
