/*
 * Replaces the static FEATURE_FLAGS of the sandbox flags class with a dynamic proxy of its
 * FeatureFlags interface, so every flag query answers false. Tests call allow() before launching a
 * screen that embeds others.
 */
package com.fennorix.nep.student.business.im;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.util.ReflectionHelpers;

/**
 * Screens that host other screens (ActivityGroup with LocalActivityManager) launch them through
 * ActivityThread, which on SDK 35 first asks whether the intent starts an SDK-sandbox activity
 * when the sandbox flag is on; Robolectric cannot answer that. This turns the sandbox flags off
 * for the test, so the embedded screen is launched as on a device without the sandbox.
 */
public final class EmbeddedActivities {

    private EmbeddedActivities() {
    }

    public static void allow() {
        try {
            Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
            Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
            Object off = Proxy.newProxyInstance(featureFlags.getClassLoader(), new Class<?>[]{featureFlags},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // Boolean flag methods answer false; every other method gets null.
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }
                    });
            ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", off);
        } catch (ClassNotFoundException e) {
            // Both classes must exist in the test's Android runtime; if they don't, setup fails
            // loudly instead of running with the sandbox check still on.
            throw new IllegalStateException(e);
        }
    }
}
