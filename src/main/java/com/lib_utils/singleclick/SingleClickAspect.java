package com.lib_utils.singleclick;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;

/**
 * Lets a click body run unless the same view was clicked less than MIN_INTERVAL ago. Called by hand
 * around the click bodies, as a weaver would.
 */
public class SingleClickAspect {

    static final long MIN_INTERVAL = 1000;
    private static final SingleClickAspect instance = new SingleClickAspect();
    private WeakReference<View> lastView = new WeakReference<>(null);
    private long lastClickTime;

    public static SingleClickAspect aspectOf() {
        return instance;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        long now = SystemClock.elapsedRealtime();
        if (view != null && view == lastView.get() && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastView = new WeakReference<>(view);
        lastClickTime = now;
        joinPoint.proceed();
    }
}
