/*
 * The helpers are static and stateless, and each test builds its own activities through them.
 */
package com.mivorio.dev660614.app705270;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What several tests need: running the main looper while the image loader works, the viewer opened on a photo
 * and its pages, a view's long-press menu, and the photos' bytes
 */
final class TestSupport {
    /**
     * Asset folder of the photos, relative to the assets root; ShareTest also expects it inside
     * provider URIs.
     */
    static final String PHOTOS = "Gallery114308/gallery_705270_660614_114308/";

    private TestSupport() {
    }

    /**
     * Checks the condition, then sleeps 10 ms and runs pending main-looper tasks, at most 300
     * times (about three seconds). On timeout it returns without failing, leaving the caller's
     * next assertion to report it.
     */
    static void until(final BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; tries < 300 && !condition.getAsBoolean(); tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The position travels as the index_position extra, and setup takes the activity through
     * create, start, post-create, resume and visible.
     */
    static ActivityController<Gallery114308_Content> openViewer(final int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery114308_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery114308_Content.class, intent).setup();
    }

    static View page(final Gallery114308_Content viewer, final int position) {
        // The fragment for the position must still be alive; an absent entry or cleared reference
        // throws NullPointerException.
        return viewer.pagerAdapter.fragmentReferences.get(position).get().getView();
    }

    /**
     * Build the view's long-press menu as the platform does, and pick the item of a group
     */
    static MenuItem contextItem(final View view, final int groupId) {
        // createContextMenu calls the view's listeners as a long press would; the first item of
        // the group is returned, and no match fails the test.
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("No item of group " + groupId);
    }

    static byte[] photo(final String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name)) {
            return in.readAllBytes();
        }
    }
}
