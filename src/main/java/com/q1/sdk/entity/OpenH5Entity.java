package com.q1.sdk.entity;

/**
 * openH5Url 的页面参数；目前只用 url，本类不带其他字段
 */
public class OpenH5Entity {
}
