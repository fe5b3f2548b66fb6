package com.evnora.mojily;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Paper's Kryo registers three serializers that open java.util fields by reflection when they are
 * made; Java 17 refuses that unless java.base opens java.util, so every Paper read and write fails
 * on the test JVM (Android has no such check). These shadows skip that step: the app stores only
 * strings in Paper, never the java.util wrappers these serializers handle.
 * Set for all tests in robolectric.properties (instrumentedPackages and shadows), so that they share
 * one sandbox: the native-lib stand-in can be loaded by one class loader only.
 */
public final class PaperShadows {
    static final String PACKAGE = "de.javakaffee.kryoserializers";

    @Implements(className = PACKAGE + ".ArraysAsListSerializer", isInAndroidSdk = false)
    public static class ArraysAsList {
        @Implementation
        protected void __constructor__() {
        }
    }

    @Implements(className = PACKAGE + ".UnmodifiableCollectionsSerializer", isInAndroidSdk = false)
    public static class Unmodifiable {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(className = PACKAGE + ".SynchronizedCollectionsSerializer", isInAndroidSdk = false)
    public static class Synchronized {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }
}
