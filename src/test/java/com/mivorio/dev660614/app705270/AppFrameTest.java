/*
 * Robolectric tests of the shared activity frame: titles and Up handling, the About dialog, menu
 * icon tinting, the licence gate through a test activity, and the interstitial's run-once rules
 * through a fake helper. Each activity is built with setup(), which takes it through create, start
 * and resume.
 */
package com.mivorio.dev660614.app705270;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFrameTest {
    @Test
    public void gridOpensWithTitleAndNoUpArrowAndUpLeavesItOpen() {
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();

        assertEquals("Wallpaper Art", grid.getTitle().toString());
        // Masking with DISPLAY_HOME_AS_UP isolates the Up-arrow bit, and zero means it is off.
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertFalse(grid.isFinishing());

        // A top-level activity is not navigated away from
        assertFalse(ActivityLauncher.navigateUp(grid));
        // isFinishing still being false shows that navigateUp finished nothing.
        assertFalse(grid.isFinishing());
    }

    @Test
    public void viewerUpReturnsToGrid() {
        Gallery114308_Content viewer = Robolectric.buildActivity(Gallery114308_Content.class).setup().get();
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Selecting home ends with the grid started and the viewer finishing, the path navigateUp
        // takes.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));

        Intent up = shadowOf(viewer).getNextStartedActivity();
        // Only the target class is checked here, not the intent's flags.
        assertEquals(Gallery114308.class.getName(), up.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aboutShowsItsDialog() {
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();
        RoboMenu menu = new RoboMenu(grid);
        // Calling onCreateOptionsMenu on a RoboMenu lets the test inspect the items directly.
        grid.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.about));

        assertTrue(shadowOf(grid).clickMenuItem(R.id.about));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // AlertDialog puts its message in the view android.R.id.message.
        assertEquals(grid.getString(R.string.about_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuIconsAreTintedForTheActionBar() {
        Gallery114308_Content viewer = Robolectric.buildActivity(Gallery114308_Content.class).setup().get();
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);

        Drawable icon = menu.findItem(R.id.share).getIcon();
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(bitmap));
        // Only the centre pixel is checked, so the icon must cover point (12, 12).
        assertEquals(Color.WHITE, bitmap.getPixel(12, 12));
    }

    /**
     * An activity bound to a licence other than "none"
     */
    public static class LicensedActivity extends MivorioActivity {
        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initializeActivity();
        }

        @Override
        protected boolean hasNavigation() {
            return false;
        }

        @Override
        public String[] getActivityClasses() {
            // Names the grid, so navigateUp from this activity would lead there.
            return new String[] {"Gallery114308"};
        }

        @Override
        protected String getActivityTitle() {
            return "Licensed";
        }

        @Override
        protected boolean isFeatureEnabled() {
            return new LicenseChecker().isEnabled(this, "paid");
        }

        @Override
        protected void setContentLayout() {
            setContentView(new FrameLayout(this));
        }
    }

    @Test
    public void gateRefusesAnyKeyButNoneAndTheActivityFinishes() {
        LicensedActivity activity = Robolectric.buildActivity(LicensedActivity.class).setup().get();

        // The activity is finishing right after create, and the refusal toast carries the
        // licence_refused text.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.licence_refused), ShadowToast.getTextOfLatestToast());
    }

    /**
     * An interstitial whose state and whether it can show an ad are set by the test
     */
    private static final class FakeInterstitial extends InterstitialHelperBase {
        final int state;
        final boolean canShow;

        FakeInterstitial(final int state, final boolean canShow) {
            this.state = state;
            this.canShow = canShow;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean displayAd(final android.app.Activity activity) {
            return canShow;
        }

        @Override
        protected boolean isAdLoaded() {
            return canShow;
        }

        @Override
        protected boolean canShowAd() {
            return canShow;
        }
    }

    @Test
    public void showAdRunsTheActionAsItsStateSays() {
        List<String> runs = new ArrayList<>();

        // Shown at once whatever happens to the ad
        FakeInterstitial immediate = new FakeInterstitial(InterstitialType.RUN_IMMEDIATELY, true);
        assertTrue(immediate.showAd(() -> runs.add("immediate")));
        // A dismiss after the action has already run does not run it again.
        immediate.onAdDismissed();

        FakeInterstitial afterRequest = new FakeInterstitial(InterstitialType.RUN_AFTER_REQUEST, true);
        assertTrue(afterRequest.showAd(() -> runs.add("afterRequest")));
        // After the failure each action is in the list exactly once.
        afterRequest.onAdFailed();
        assertEquals(List.of("immediate", "afterRequest"), runs);

        // Only a dismiss runs it
        FakeInterstitial onDismiss = new FakeInterstitial(InterstitialType.RUN_ON_DISMISS, true);
        onDismiss.showAd(() -> runs.add("onDismiss"));
        // A failure alone leaves the list at two; the first dismiss adds the action, and the
        // second adds nothing.
        onDismiss.onAdFailed();
        assertEquals(2, runs.size());
        onDismiss.onAdDismissed();
        onDismiss.onAdDismissed();
        assertEquals(List.of("immediate", "afterRequest", "onDismiss"), runs);

        // A failure runs it too, once
        FakeInterstitial onFail = new FakeInterstitial(InterstitialType.RUN_ON_DISMISS_OR_FAIL, true);
        onFail.showAd(() -> runs.add("onFail"));
        // Still three after showAd: this state waits for the ad's outcome.
        assertEquals(3, runs.size());
        onFail.onAdFailed();
        // The failure runs the action, and the later dismiss does not repeat it.
        onFail.onAdDismissed();
        assertEquals(List.of("immediate", "afterRequest", "onDismiss", "onFail"), runs);
    }

    @Test
    public void showAdRunsTheActionOnceAtOnceWhenNoAdCanShow() {
        List<String> runs = new ArrayList<>();

        // With no ad to show, showAd returns false and runs the action at once whatever the state;
        // the list order matches the call order.
        assertFalse(new FakeInterstitial(InterstitialType.RUN_ON_DISMISS, false).showAd(() -> runs.add("dismiss")));
        assertFalse(new FakeInterstitial(InterstitialType.RUN_IMMEDIATELY, false).showAd(() -> runs.add("immediate")));

        assertEquals(List.of("dismiss", "immediate"), runs);
    }
}
