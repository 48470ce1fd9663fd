/*
 * Robolectric tests of the photo grid, the image loader, the late-result guard and the texture
 * probe, on a 400×640 dp screen, which at the default density is 400 px wide. The grid tests wait
 * for background decodes to reach the main thread before checking views, and the texture test
 * restores the static limits so later tests decode with the defaults.
 */
package com.mivorio.dev660614.app705270;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h640dp")
public class GalleryGridTest {
    /**
     * The child index stands for the adapter position, which holds while every item is laid out
     * from the top.
     */
    private static ImageView thumbnail(final RecyclerView recycler, final int position) {
        return (ImageView) recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridBindsEveryThumbnailInColumnsFromTheWidth() throws InterruptedException {
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Thumbnails arrive through the background decoder, so the checks wait until the third one
        // has a drawable.
        TestSupport.until(() -> thumbnail(recycler, 2).getDrawable() != null);

        // 400 px wide: min(400 / 3, 640 / 3) = 133 gives 3 columns and a remainder, so 4 columns of 100 px
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView view = thumbnail(recycler, i);
            assertEquals(100, view.getLayoutParams().width);
            assertEquals(100, view.getLayoutParams().height);
            // The bitmap keeps its decoded 160 px width; only the view is 100 px.
            assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
            // A null tag shows the waiting marker was cleared once the image arrived.
            assertNull(view.getTag());
        }
        // The spacing decoration pads the grid by 2 dp
        assertEquals(2, recycler.getPaddingLeft());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnIt() {
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);

        recycler.getChildAt(1).performClick();

        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery114308_Content.class.getName(), open.getComponent().getClassName());
        // The tapped position travels as the index_position extra, and CLEAR_TOP keeps the viewer
        // from stacking on an older copy.
        assertEquals(1, open.getIntExtra("index_position", -1));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void loaderReturnsACachedImageAtOnce() throws InterruptedException {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        List<BitmapDrawable> loaded = new ArrayList<>();
        String path = TestSupport.PHOTOS + "photo_1.jpg";

        BitmapDrawable first = loader.loadBitmap(path, loaded::add);
        // The shared loader may already hold this photo from an earlier call, so the first answer
        // is either the cached image or the callback's.
        if (first == null) {
            TestSupport.until(() -> !loaded.isEmpty());
            first = loaded.get(0);
        }

        // The second call must hit the cache and return the very same instance.
        assertSame(first, loader.loadBitmap(path, loaded::add));
        // Any width over 2048 would halve to more than 1024, so 480 means no halving happened and
        // this is the asset's own width.
        assertEquals(480, first.getBitmap().getWidth());
    }

    @Test
    public void lateResultStaysOffAReusedView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        view.setTag(TestSupport.PHOTOS + "thumb_2.jpg");
        // The view's tag names another path, so this late result is dropped.
        new ImageLoadTask(view, TestSupport.PHOTOS + "thumb_1.jpg").onBitmapLoaded(drawable);
        assertNull(view.getDrawable());

        // The letter case differs from the tag, yet the image is set and the tag cleared, so the
        // match ignores case.
        new ImageLoadTask(view, TestSupport.PHOTOS + "THUMB_2.jpg").onBitmapLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void textureSizeViewRecordsAHardwareCanvasAndLeaves() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        MaxTextureSizeView view = new MaxTextureSizeView(parent.getContext(), null);
        parent.addView(view);
        // Overrides make this canvas report hardware acceleration and limits of 4096 by 8192.
        Canvas hardware = new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 8192;
            }
        };

        try {
            view.onDraw(hardware);
            assertEquals(4096, TextureLimits.maxTextureWidth);
            assertEquals(8192, TextureLimits.maxTextureHeight);
            // The view removes itself from its parent once it has recorded the limits.
            assertEquals(0, parent.getChildCount());
        } finally {
            // The limits are static and outlive the test, so the defaults are put back even when
            // an assert fails.
            TextureLimits.maxTextureWidth = 2048;
            TextureLimits.maxTextureHeight = 2048;
        }
    }
}
