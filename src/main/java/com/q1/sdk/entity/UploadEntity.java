/*
 * Nothing in the class assigns its fields, so code, message and result stay 0 or null unless
 * something outside fills them. getResult may return null, and the image id is only reached
 * through ResultEntity.
 */
package com.q1.sdk.entity;

/**
 * 图片上传接口的应答：code 为 0 时 result 带有图片 id
 */
public class UploadEntity {

    private int code;
    private String message;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        private String imageId;

        public String getImageId() {
            return imageId;
        }

        @Override
        public String toString() {
            return "ResultEntity{imageId='" + imageId + "'}";
        }
    }
}
