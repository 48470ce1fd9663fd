/*
 * Drives the photo viewer activity opened through TestSupport, covering paging between its three
 * photos and keeping the caption toggle across recreation on every page the pager holds. It also
 * builds two custom views from attribute sets: SlidingPanel with its animation duration, and
 * TintableImageView with a literal or referenced tint.
 */
package com.mivorio.dev660614.app705270;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Reads the title of the page the pager shows now, through the fragment view TestSupport.page
     * returns.
     */
    private static String title(final Gallery114308_Content viewer) {
        return ((TextView) TestSupport.page(viewer, viewer.viewPager.getCurrentItem()).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void viewerOpensOnTheRequestedPhotoAndPages() {
        Gallery114308_Content viewer = TestSupport.openViewer(1).get();

        // The viewer holds three photos and opens on the index passed in the intent; page 1 is
        // titled Green.
        assertEquals(3, viewer.pagerAdapter.getCount());
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("Green", title(viewer));
        // assertSame, not equals: every caption panel must use the one drawable
        // GradientDrawableCache hands out.
        assertSame(GradientDrawableCache.getGradient(), TestSupport.page(viewer, 1).findViewById(R.id.caption_panel).getBackground());

        viewer.viewPager.setCurrentItem(2);
        assertEquals("Blue", title(viewer));
    }

    private static void assertCaptionsOnLivePages(final Gallery114308_Content viewer, final int visibility) {
        int live = 0;
        // fragmentReferences holds weak references, so only pages whose fragment and view still
        // exist are checked, and a cleared one is skipped rather than failing.
        for (WeakReference<Fragment> reference : viewer.pagerAdapter.fragmentReferences.values()) {
            if (reference.get() != null && reference.get().getView() != null) {
                assertEquals(visibility, reference.get().getView().findViewById(R.id.caption_panel).getVisibility());
                live++;
            }
        }
        // At least two pages must be checked, so captions on the page beside the current one are
        // covered too.
        assertTrue(live >= 2);
    }

    @Test
    public void captionsSurviveRecreationOnEveryLivePage() {
        ActivityController<Gallery114308_Content> controller = TestSupport.openViewer(0);
        assertCaptionsOnLivePages(controller.get(), View.GONE);

        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        // recreate destroys and rebuilds the activity and its fragments, so the visible caption
        // must come from saved state.
        controller.recreate();
        assertCaptionsOnLivePages(controller.get(), View.VISIBLE);

        // Hidden again: a lost CaptionState would read as true
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        controller.recreate();
        // Jumping to page 2 makes the pager build a page that did not exist at recreation, and
        // that page must also start hidden.
        controller.get().viewPager.setCurrentItem(2, false);
        assertCaptionsOnLivePages(controller.get(), View.GONE);
    }

    @Test
    public void slidingPanelExpandsAndCollapses() {
        // The attribute set carries animationDuration 120, which the panel's animation must take
        // up.
        SlidingPanel panel = new SlidingPanel(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.animationDuration, "120").build());

        panel.setExpanded(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Expanding pins the panel to its parent's bottom through a RelativeLayout rule.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(120, panel.getAnimation().getDuration());

        panel.setExpanded(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tintableImageViewAppliesItsTint() {
        TintableImageView byValue = new TintableImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#ff00ff00").build());
        // A literal colour becomes an SRC_IN filter, which paints the image's opaque pixels in
        // that colour.
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN), byValue.getColorFilter());

        TintableImageView byReference = new TintableImageView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@color/caption_text").build());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN), byReference.getColorFilter());
    }
}
