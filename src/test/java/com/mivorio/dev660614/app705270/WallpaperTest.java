/*
 * Checks the set-as-wallpaper path. With write permission, a long press in the grid or either
 * viewer menu copies the photo's asset into a Pictures folder, registers the copy with MediaStore
 * and starts a chooser around ACTION_ATTACH_DATA. When no app can take that intent, the wallpaper
 * is set directly and a toast waits for the change broadcast. A denied permission writes nothing
 * until a later grant, and a rationale dialog asks again.
 */
package com.mivorio.dev660614.app705270;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copies land in this Pictures subfolder, whose name the test fixes.
     */
    private final File copies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "Anubis Wallpaper Art");

    private static View thumbnail(final Gallery114308 grid, final int position) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    private static void assertChooserAttaches(final Intent started) {
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent attach = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void gridLongPressCopiesThePhotoAndOffersIt() throws Exception {
        // Granted before the activity starts, so the copy happens at once with no permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();

        // Group 1 of the long-press menu is set as wallpaper, and thumbnail 1 is photo_2.jpg.
        assertTrue(grid.onContextItemSelected(TestSupport.contextItem(thumbnail(grid, 1), 1)));

        File copy = new File(copies, "wallpaper.jpg");
        assertArrayEquals(TestSupport.photo("photo_2.jpg"), Files.readAllBytes(copy.toPath()));
        // The first insert the shadow resolver recorded is the MediaStore row, whose DATA column
        // must be the copy's absolute path.
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
        assertChooserAttaches(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void viewerMenusCopyThePhotoUnderUniqueNames() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery114308_Content viewer = TestSupport.openViewer(2).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertChooserAttaches(shadowOf(viewer).getNextStartedActivity());

        View photo = TestSupport.page(viewer, 2).findViewById(R.id.photo);
        assertTrue(viewer.onContextItemSelected(TestSupport.contextItem(photo, 1)));
        assertChooserAttaches(shadowOf(viewer).getNextStartedActivity());

        byte[] expected = TestSupport.photo("photo_3.jpg");
        assertArrayEquals(expected, Files.readAllBytes(new File(copies, "wallpaper.jpg").toPath()));
        // The second copy of the same photo gets a 1 appended, so the first is not overwritten.
        assertArrayEquals(expected, Files.readAllBytes(new File(copies, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withNoAppToAttachTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, startActivity throws when no activity resolves the intent,
        // which sends the code to its direct path.
        shadowOf(app).checkActivities(true);
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();

        grid.onContextItemSelected(TestSupport.contextItem(thumbnail(grid, 0), 1));

        // The shadow WallpaperManager holds the bitmap set as system wallpaper, and its width is
        // checked.
        assertEquals(480, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        // Setting alone shows no toast; it appears only after ACTION_WALLPAPER_CHANGED arrives and
        // the looper runs the receiver.
        assertNull(ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedWritesNothingAndTheRationaleAsksAgain() throws Exception {
        // No permission is granted here, so the first long press asks for it.
        Gallery114308 grid = Robolectric.buildActivity(Gallery114308.class).setup().get();

        grid.onContextItemSelected(TestSupport.contextItem(thumbnail(grid, 0), 1));
        ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The denial is delivered by hand, since Robolectric records the request without answering
        // it.
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(new File(copies, "wallpaper.jpg").exists());

        // Once the rationale should show, the next press opens a dialog instead of asking straight
        // away.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        grid.onContextItemSelected(TestSupport.contextItem(thumbnail(grid, 0), 1));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // It is still the same request object, so showing the dialog did not ask again.
        assertEquals(request, shadowOf(grid).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object means the positive button asked for the permission again.
        assertNotSame(request, shadowOf(grid).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A grant delivered with the same request code finishes the pending copy of photo_1.jpg,
        // the first thumbnail.
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(TestSupport.photo("photo_1.jpg"), Files.readAllBytes(new File(copies, "wallpaper.jpg").toPath()));
    }
}
