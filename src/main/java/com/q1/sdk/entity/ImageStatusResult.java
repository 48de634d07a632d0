/*
 * Holds an image id and review status; no code shown here sets either field.
 */
package com.q1.sdk.entity;

/**
 * 图片的审核状态：0 审核中，1 通过，2 未通过
 */
public class ImageStatusResult {

    private String imageId;
    private int status;

    public String getImageId() {
        return imageId;
    }

    public int getStatus() {
        return status;
    }
}
