// Stand-in for the hi-library's org.devio.hi.library.util.AppGlobals (a Kotlin object; no registry here serves
// it): gives the running Application, found the way a library does without the app's help, through
// android.app.ActivityThread.currentApplication().
package org.devio.hi.library.util;

import android.app.Application;

import java.lang.reflect.Method;

public final class AppGlobals {

    public static final AppGlobals INSTANCE = new AppGlobals();

    private AppGlobals() {
    }

    public Application get() {
        try {
            Method currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running Application", e);
        }
    }
}
