/*
 * Caches reflective Method lookups in a static map keyed by class, method name and parameter
 * types.
 */
package app.util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReflectionCache {

    public static final Map<String, Class<?>> classCache = new HashMap<>();
    public static final Map<String, Method> methodCache = new HashMap<>();

    public static Method getCachedMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        // For example, String.class, "indexOf", int.class gives the key
        // "java.lang.String#indexOf#[int]"; a failed lookup throws before anything is cached.
        String cacheKey = clazz.getName() + "#" + methodName + "#" + Arrays.deepToString(parameterTypes);
        Method method = ReflectionCache.methodCache.get(cacheKey);
        if (method == null) {
            // Only methods declared directly on clazz are found, not inherited ones.
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
            methodCache.put(cacheKey, method);
        }
        return method;
    }

}
