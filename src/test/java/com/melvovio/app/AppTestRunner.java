package com.melvovio.app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/*
 * Robolectric reuses one class loader across tests, but each test is a new process start:
 * TCApplication's statics begin as they do in a new process before the app is created.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The sandbox's own copy of TCApplication, whose statics are the ones the test code sees.
        for (Field f : sandbox.bootstrappedClass(TCApplication.class).getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                // Strings become "", booleans false, and everything else null; a static of any
                // other primitive type would make set throw.
                f.set(null, f.getType() == String.class ? "" : f.getType() == boolean.class ? Boolean.FALSE : null);
            }
        }
        // Reset before super.beforeTest creates the application, so its creation sees fresh
        // statics.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
