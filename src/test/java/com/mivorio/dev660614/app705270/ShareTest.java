/*
 * Checks sharing from the grid's long-press menu and from the viewer's action and long-press
 * menus. Each must start a chooser around an ACTION_SEND of image/jpeg whose stream is a
 * FileAssetProvider content URI, and reading that URI must give the photo's asset bytes. The last
 * test checks how the provider answers a name with no asset.
 */
package com.mivorio.dev660614.app705270;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Content URIs are this authority followed by the asset path, as the comparison with
     * TestSupport.PHOTOS shows.
     */
    private static final String PROVIDER = "content://com.mivorio.dev660614.app705270.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Check that the started chooser sends the photo, reading it as the receiving app would
     */
    private void assertSharesPhoto(final Intent chooser, final String photo) throws IOException {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + TestSupport.PHOTOS + photo, stream.toString());
        // The bytes must equal the asset itself, so the provider passes the file through
        // unchanged.
        try (InputStream in = resolver.openInputStream(stream)) {
            assertArrayEquals(TestSupport.photo(photo), in.readAllBytes());
        }
    }

    @Test
    public void gridLongPressSharesThePhoto() throws IOException {
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();
        // Child 1 is the second thumbnail, so the shared photo is photo_2.jpg.
        View thumbnail = ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(1);

        // Group 3 of the long-press menu is the share item, in the grid and in the viewer alike.
        assertTrue(grid.onContextItemSelected(TestSupport.contextItem(thumbnail, 3)));

        assertSharesPhoto(shadowOf(grid).getNextStartedActivity(), "photo_2.jpg");
    }

    @Test
    public void viewerShareActionAndLongPressShareThePhoto() throws IOException {
        Gallery114308_Content viewer = TestSupport.openViewer(2).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "photo_3.jpg");

        View photo = TestSupport.page(viewer, 2).findViewById(R.id.photo);
        assertTrue(viewer.onContextItemSelected(TestSupport.contextItem(photo, 3)));
        assertSharesPhoto(shadowOf(viewer).getNextStartedActivity(), "photo_3.jpg");
    }

    @Test
    public void providerRefusesAPathThatNamesNoAsset() {
        Uri missing = Uri.parse(PROVIDER + TestSupport.PHOTOS + "missing.jpg");

        // The type comes from the path alone, so a missing asset still reports image/jpeg; only
        // opening it fails.
        assertEquals("image/jpeg", resolver.getType(missing));
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(missing));
    }
}
