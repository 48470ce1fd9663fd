/*
 * A HandlerBase subclass that declines every case: each of its three canHandle overloads returns
 * false regardless of the activity, view, parent or view type passed, and getPriority always
 * returns 0.
 */
package com.mivorio.dev660614.app705270;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandlerB extends HandlerBase {
    @Override
    public final boolean canHandle(final Activity activity, final ViewGroup parent, final int viewType) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    protected final boolean canHandle(final Activity activity, final View view) {
        return false;
    }

    @Override
    protected final boolean canHandle() {
        return false;
    }
}
