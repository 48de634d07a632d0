/*
 * The single step that turns raw response bytes into a result object.
 */
package com.q1.common.net.okhttp.parser;

/**
 * 把响应体字节解析成结果对象
 */
public interface ParserImp<T> {

    T parse(byte[] data);
}
