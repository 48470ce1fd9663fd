/*
 * Resolves the launcher activity from the package manager and shows its grid until every thumbnail
 * has a drawable. It then opens the first photo in the viewer and waits for its image, printing a
 * line and saving a PNG screenshot of each screen. Robolectric records started activities instead
 * of starting them, so the viewer is built from the recorded intent.
 */
package com.mivorio.dev660614.app705270;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what a device's launcher does, under Robolectric. Not part of the plain test run;
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving by intent rather than naming the class checks that the manifest declares a
        // launcher activity in this package.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name);
        Activity grid = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch)
                .setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // until idles the main looper so loaded thumbnails get delivered, and it gives up after
        // about three seconds without failing.
        TestSupport.until(() -> shown(recycler) == recycler.getAdapter().getItemCount());
        System.out.println("Grid: \"" + grid.getTitle() + "\", " + shown(recycler) + " thumbnails");
        screenshot(grid, "grid.png");

        // Clicking only records the intent; getNextStartedActivity takes it so the viewer can be
        // built from it.
        recycler.getChildAt(0).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        Gallery114308_Content viewer = Robolectric.buildActivity(Gallery114308_Content.class, open).setup().get();
        TestSupport.until(() -> ((PhotoView) page(viewer).findViewById(R.id.photo)).getDrawable() != null);
        System.out.println("Viewer: page " + (viewer.viewPager.getCurrentItem() + 1) + " of "
                + viewer.pagerAdapter.getCount() + ", \"" + ((TextView) page(viewer).findViewById(R.id.title)).getText() + "\"");
        screenshot(viewer, "viewer.png");
    }

    private static View page(final Gallery114308_Content viewer) {
        return TestSupport.page(viewer, viewer.viewPager.getCurrentItem());
    }

    /**
     * Counts thumbnails already showing a drawable among the children laid out, not the adapter's
     * whole count.
     */
    private static int shown(final RecyclerView recycler) {
        int shown = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        return shown;
    }

    private static void screenshot(final Activity activity, final String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's size follows the w360dp-h640dp qualifiers, and native graphics mode
        // makes drawing put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and mkdirs creates
        // target/screens on first use.
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
