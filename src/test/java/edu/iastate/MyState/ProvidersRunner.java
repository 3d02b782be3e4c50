/*
 * Robolectric runner for the app's tests. It turns on content-provider installation only around
 * each test's setup. After each test it clears the static FirebaseApp instances and the Picasso
 * singleton, so the next test starts fresh. A default uncaught-exception handler is installed
 * once, when the class loads.
 */
package edu.iastate.MyState;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/** RobolectricTestRunner that makes Robolectric 4.18.1 instantiate the manifest's <provider>s before
 *  Application.onCreate, as a device does. Robolectric has the code (AndroidTestEnvironment
 *  .installContentProviders) but its flag defaults to false and nothing public sets it. */
public class ProvidersRunner extends RobolectricTestRunner {
    static {
        // Crashlytics wraps the JVM default handler; when there is none it calls System.exit(1) after
        // ANY uncaught exception on any thread (the surefire fork dies). Give it one to delegate to.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Prints the exception and carries on, so a failure on a background thread shows in
            // the output without ending the test process.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                System.out.println("UNCAUGHT on thread " + t.getName() + ": " + e);
                e.printStackTrace(System.out);
            });
        }
    }

    public ProvidersRunner(Class<?> testClass) throws InitializationError { super(testClass); }

    @Override protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The sandbox is cast to AndroidSandbox to reach its test environment, and the flag is set
        // before super.beforeTest sets up the Application.
        setInstall(((AndroidSandbox) sandbox).getTestEnvironment(), true);
        // finally turns the flag off even when setup throws.
        try {
            super.beforeTest(sandbox, method, bootstrappedMethod);
        } finally {
            setInstall(((AndroidSandbox) sandbox).getTestEnvironment(), false); // sandboxes are shared with other test classes
        }
    }

    /** FirebaseApp.initializeApp(ctx) returns the EXISTING default app when one exists, so without this
     *  the FirebaseApp (and Crashlytics, Messaging...) of the first test, bound to that test's dead
     *  Application, is silently reused by every later test in the same sandbox. Picasso's singleton,
     *  which MyStateApplication sets on each start, is cleared for the same reason. */
    @Override protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The bootstrapped method's class loader is the sandbox's, so the statics cleared are
            // the ones the test used, not the runner's own copies.
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            Class.forName("com.google.firebase.FirebaseApp", true, loader).getMethod("clearInstancesForTest").invoke(null);
            java.lang.reflect.Field picasso = Class.forName("com.squareup.picasso.Picasso", true, loader).getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing class, field or method fails the run instead of being ignored.
            throw new RuntimeException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    private static void setInstall(Object env, boolean on) throws Exception {
        // Found by name on the environment's runtime class; the setter takes a primitive boolean,
        // hence boolean.class.
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, on);
    }
}
