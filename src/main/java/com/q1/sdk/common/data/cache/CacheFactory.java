/*
 * Lazily creates one instance per class through its no-argument constructor and keeps it.
 * Repositories and use cases share a single map.
 */
package com.q1.sdk.common.data.cache;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 仓库与用例的缓存：每个类只创建一个实例（无参构造）
 */
public class CacheFactory {

    private static final Map<Class<?>, Object> CACHE = new HashMap<>();

    public static <T> T obtainRepository(Class<T> clazz) {
        return obtain(clazz);
    }

    public static <T> T obtainUseCase(Class<T> clazz) {
        return obtain(clazz);
    }

    /**
     * Being synchronized makes the check and the creation one step, so two threads asking for the
     * same class get one instance. setAccessible allows a private constructor.
     */
    private static synchronized <T> T obtain(Class<T> clazz) {
        Object instance = CACHE.get(clazz);
        if (instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing or failing constructor becomes an IllegalStateException and nothing is
                // cached, so the next call tries again.
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            CACHE.put(clazz, instance);
        }
        return clazz.cast(instance);
    }
}
