/*
 * Stand-in for React Native's native maps and arrays, part of the stand-in for its native bridge
 * (StandInReactInstanceManager): Robolectric shadows, in force in every run through
 * robolectric.properties. React Native's Arguments builds its maps and arrays in native code
 * (libreactnativejni), which a JVM host lacks; here they are the Java-only ones, and the native
 * arrays that fromJavaArgs makes keep their elements in a list (read back with items). Native
 * maps (a promise's rejection, the bridge's arguments) keep their values in a Java map and, as in
 * native code, throw when a value is read as another type.
 */
package com.facebook.react;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

@Implements(value = Arguments.class, isInAndroidSdk = false)
public class StandInArguments {

    @Implementation
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    @Implementation
    public static WritableNativeArray fromJavaArgs(Object[] args) {
        WritableNativeArray array = new WritableNativeArray();
        for (Object arg : args) {
            ((ShadowWritableNativeArray) Shadow.extract(array)).items.add(arg);
        }
        return array;
    }

    /** The elements of the native array that map holds under key. */
    public static List<Object> items(JavaOnlyMap map, String key) {
        try {
            java.lang.reflect.Field backing = JavaOnlyMap.class.getDeclaredField("mBackingMap");
            backing.setAccessible(true);
            return items(((java.util.Map<?, ?>) backing.get(map)).get(key));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The elements of an array made by fromJavaArgs. */
    public static List<Object> items(Object nativeArray) {
        return ((ShadowWritableNativeArray) Shadow.extract(nativeArray)).items;
    }

    @Implements(value = NativeArray.class, isInAndroidSdk = false)
    public static class ShadowNativeArray {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
    public static class ShadowReadableNativeArray extends ShadowNativeArray {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
        final List<Object> items = new ArrayList<>();

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static HybridData initHybrid() {
            return null;
        }
    }

    @Implements(value = com.facebook.react.bridge.NativeMap.class, isInAndroidSdk = false)
    public static class ShadowNativeMap {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(value = com.facebook.react.bridge.ReadableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowReadableNativeMap extends ShadowNativeMap {
        final java.util.Map<String, Object> values = new java.util.LinkedHashMap<>();

        @Implementation
        protected static void __staticInitializer__() {
        }

        /** As in native code, a value read as another type than it holds throws. */
        private <T> T get(String key, Class<T> type) {
            Object value = values.get(key);
            if (!type.isInstance(value)) {
                throw new com.facebook.react.bridge.UnexpectedNativeTypeException(key + " is not a " + type.getSimpleName());
            }
            return type.cast(value);
        }

        @Implementation
        public boolean hasKey(String key) {
            return values.containsKey(key);
        }

        @Implementation
        public String getString(String key) {
            return values.get(key) == null ? null : get(key, String.class);
        }

        @Implementation
        public boolean getBoolean(String key) {
            return get(key, Boolean.class);
        }

        @Implementation
        public int getInt(String key) {
            return get(key, Integer.class);
        }

        /** As in native code, any number reads as a double. */
        @Implementation
        public double getDouble(String key) {
            return get(key, Number.class).doubleValue();
        }

        @Implementation
        public com.facebook.react.bridge.ReadableMapKeySetIterator keySetIterator() {
            final java.util.Iterator<String> keys = values.keySet().iterator();
            return new com.facebook.react.bridge.ReadableMapKeySetIterator() {
                @Override
                public boolean hasNextKey() {
                    return keys.hasNext();
                }

                @Override
                public String nextKey() {
                    return keys.next();
                }
            };
        }
    }

    @Implements(value = com.facebook.react.bridge.WritableNativeMap.class, isInAndroidSdk = false)
    public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static HybridData initHybrid() {
            return null;
        }

        @Implementation
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Implementation
        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Implementation
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Implementation
        public void putDouble(String key, double value) {
            values.put(key, value);
        }
    }
}
