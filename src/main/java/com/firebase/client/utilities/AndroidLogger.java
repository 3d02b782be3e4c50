/*
 * Sends log output to android.util.Log by calling its static d, i and e methods through
 * reflection, so the class needs no compile-time Android dependency. The three methods are looked
 * up once in the constructor, and each level override invokes one of them. Reflection failures are
 * reported through the inherited error output rather than thrown, and the message text is passed
 * through without the formatting the parent would add.
 */
package com.firebase.client.utilities;

import com.firebase.client.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Uses the built in Android logging framework, looked up through reflection.
 */
public class AndroidLogger extends DefaultLogger {

    private Method androidError;
    private Method androidInfo;
    private Method androidDebug;


    public AndroidLogger(Logger.Level minLevel, List<String> enabledComponents) throws ClassNotFoundException, NoSuchMethodException {
        super(minLevel, enabledComponents);
        // When Android is absent, this throws ClassNotFoundException out of the constructor, so no
        // instance is created.
        Class<?> logClass = Class.forName("android.util.Log");

        this.androidDebug = logClass.getMethod("d", String.class, String.class);
        this.androidInfo = logClass.getMethod("i", String.class, String.class);
        this.androidError = logClass.getMethod("e", String.class, String.class);
    }

    @Override
    protected void error(String className, String message) {
        try {
            // Log's methods are static, so the receiver is null; the class name is passed as the
            // Android log tag.
            this.androidError.invoke(null, className, message);
        } catch (IllegalAccessException e) {
            // On a reflection failure, the message goes to DefaultLogger's error under the
            // component LOGGER instead of being silently lost.
            super.error("LOGGER", "Failed to log error message: " + e.toString());
        } catch (InvocationTargetException e) {
            super.error("LOGGER", "Failed to log error message: " + e.toString());
        }
    }

    @Override
    protected void info(String className, String message) {
        try {
            this.androidInfo.invoke(null, className, message);
        } catch (IllegalAccessException e) {
            super.error("LOGGER", "Failed to log info message: " + e.toString());
        } catch (InvocationTargetException e) {
            super.error("LOGGER", "Failed to log info message: " + e.toString());
        }
    }

    @Override
    protected void debug(String className, String message) {
        try {
            this.androidDebug.invoke(null, className, message);
        } catch (IllegalAccessException e) {
            super.error("LOGGER", "Failed to log debug message: " + e.toString());
        } catch (InvocationTargetException e) {
            super.error("LOGGER", "Failed to log debug message: " + e.toString());
        }
    }

    @Override
    protected String buildLogMessage(Logger.Level level, String component, String message, long msSinceEpoch) {
        // Returns the message untouched, leaving level, component and timestamp out of the text.
        return message;
    }
}
