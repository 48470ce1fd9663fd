/*
 * Abstract contract with a priority and three canHandle checks: by parent and view type, by view,
 * and with no arguments.
 */
package com.mivorio.dev660614.app705270;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A handler that may take a view
 */
public abstract class HandlerBase {
    public abstract boolean canHandle(Activity activity, ViewGroup parent, int viewType);

    protected abstract int getPriority();

    protected abstract boolean canHandle(Activity activity, View view);

    protected abstract boolean canHandle();
}
