// Stand-in for a community SDK's moment post; it only passes through to the third plugin.
package com.taptap.sdk.moment.model;

public class PublishMetaData {

    public final String content;
    public final String[] imagePaths;

    public PublishMetaData(String content, String... imagePaths) {
        this.content = content;
        this.imagePaths = imagePaths;
    }
}
