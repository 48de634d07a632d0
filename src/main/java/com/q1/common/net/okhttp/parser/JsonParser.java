/*
 * Decodes the response bytes as UTF-8 and passes the text to GsonUtils to build the stored Type.
 * Generic types need a full Type, such as one taken from a TypeToken.
 */
package com.q1.common.net.okhttp.parser;

import com.q1.common.util.GsonUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * 把 UTF-8 的 JSON 响应解析为给定类型；无法解析时为 null
 */
public class JsonParser<T> implements ParserImp<T> {

    private final Type type;

    public JsonParser(Type type) {
        this.type = type;
    }

    @Override
    public T parse(byte[] data) {
        return GsonUtils.toBean(new String(data, StandardCharsets.UTF_8), type);
    }
}
