/*
 * Stand-in for ARouter's launcher (com.alibaba:arouter-api), the service-lookup part only. The served
 * ARouter finds its providers by scanning the app's dex files or through its Gradle plugin, and neither
 * exists under Robolectric, so this stand-in resolves a service interface to the implementation that the
 * app registers for it in META-INF/services.
 */
package com.alibaba.android.arouter.launcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();
    private final Map<Class<?>, Object> providers = new HashMap<>();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * The registered implementation of the service, one instance for the app, or null when none is.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        if (!providers.containsKey(service)) {
            Iterator<? extends T> found = ServiceLoader.load(service, service.getClassLoader()).iterator();
            providers.put(service, found.hasNext() ? found.next() : null);
        }
        return (T) providers.get(service);
    }
}
