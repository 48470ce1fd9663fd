/*
 * Shows a swipeable pager of photos bundled as app assets. File names, titles and captions come
 * from three parallel string arrays indexed by page position. The user can share the current photo
 * or set it as wallpaper from the options or context menu. onCreate builds the adapter and pager,
 * jumps to the page given by the "index_position" extra, and registers a wallpaper-change receiver
 * that onDestroy unregisters. Caption visibility is one activity-wide flag, saved under
 * "CaptionState" and pushed into fragments on scroll, page selection and toggle. Setting a
 * wallpaper passes through a storage-permission check (request code 2), then exports the asset to
 * public storage and offers an ACTION_ATTACH_DATA chooser, with WallpaperManager.setStream as the
 * last path.
 */
package com.mivorio.dev660614.app705270;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery114308_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shows the success toast only while wallpaperPending is set, which happens just before this
     * activity calls setStream. Clearing the flag keeps later wallpaper changes silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so every instance of this activity shares one checker; isFeatureEnabled asks it with
     * the key "none".
     */
    private static MivorioActivity.LicenseChecker featureGate = new MivorioActivity.LicenseChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int currentPosition = -1;
    /**
     * Always true here, so onCreate always honours the "index_position" extra.
     */
    private boolean restorePosition = true;
    /**
     * Set to 2 before every permission request; onRequestPermissionsResult acts only on code 2, so
     * the two values must stay in step.
     */
    private int storagePermissionRequestCode;
    /**
     * Read once when the activity is constructed. Gates the context-menu item, the options-menu
     * item and setPhotoAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Used twice: as the caption state when there is no saved state, and in onCreateOptionsMenu,
     * where false removes the captions toggle entirely.
     */
    private boolean captionsDefault = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsDefault;
    /**
     * Obtained in onCreate and passed by getItem into every new page fragment, so it must be set
     * before the adapter creates pages.
     */
    private ImageLoader imageLoader = null;

    private Uri exportPhotoToStorage(int index, boolean setAsWallpaper) {
        Uri resultUri = null;
        File targetFile = null;
        String assetPath = getPhotoAssetPath(index);

        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {
                String baseName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot and starts at the last dot, so "a.b.jpg"
                // gives ".jpg".
                String extension = baseName.substring(baseName.lastIndexOf("."));

                if (setAsWallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    extension = ".jpg";
                }

                File targetDir;

                // FROYO and later ask the platform for the public Pictures directory. Older builds
                // compose the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Anubis Wallpaper Art");
                } else {
                    targetDir = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anubis Wallpaper Art");
                }

                if (!targetDir.exists()) {
                    // Creates the folder on first export, including any missing parent folders.
                    targetDir.mkdirs();
                }

                String exportPath = targetDir.getAbsolutePath();

                if (exportPath != null) {
                    // Picks a name not yet on disk, so an earlier export is never overwritten.
                    String uniqueExportName = uniqueFileUri(exportPath, baseName, extension);

                    if (uniqueExportName != null) {
                        resultUri = Uri.parse(uniqueExportName);

                        if (resultUri != null) {
                            targetFile = new File(resultUri.getPath());
                        }
                    }
                }

                if (targetFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), targetFile);
                        // Asks the media scanner to index the new file. This gives it the
                        // MediaStore row that setPhotoAsWallpaper looks up by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written file so no broken image is left in the Pictures
                        // folder.
                        targetFile.delete();
                    }
                }
            }
        }

        return resultUri;
    }

    private static String uniqueFileUri(String directory, String baseFileName, String extension) {
        String unique = baseFileName + extension;
        File target = new File(directory, unique);

        for (int i = 1; target.exists(); i++) {
            unique = baseFileName + i + extension;
            target = new File(directory, unique);
        }

        return "file://" + directory + File.separator + unique;
    }

    private void updateFragmentCaptions(int position, boolean captionsVisible, boolean animate) {
        // The range check lets onPageScrolled pass position + 1 on the last page without effect.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // FragmentStatePagerAdapter returns the fragment already held for this position, or
            // creates one. The override below also records it in fragmentReferences.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);

            if (fragment != null) {
                fragment.setCaptionVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Streams the asset into target in 8 KB chunks. IOExceptions are logged and rethrown to the
     * caller, and both streams are closed in finally whether or not the copy succeeded.
     */
    private static void copyAssetToFile(AssetFileDescriptor aFD, File target) throws IOException {
        byte[] buf = new byte[8192];
        InputStream  in = null;
        OutputStream out = null;

        try {
            in  = new BufferedInputStream(aFD.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));

            int len = 0;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();

            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery114308_activity_title);
    }

    /**
     * Builds an ACTION_SEND intent for image/jpeg whose EXTRA_STREAM is a content URI under the
     * app's asset-provider authority followed by "/" and the asset path. The intent is wrapped in
     * a chooser. Returns null when sharing is off or the position has no asset path.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;

        if (shareEnabled) {
            if (shareEnabled) {
                Intent rawIntent = new Intent(Intent.ACTION_SEND);
                rawIntent.setType("image/jpeg");
                String assetPath = getPhotoAssetPath(position);

                if (assetPath != "") {
                    Uri fileUri = Uri.parse("content://com.mivorio.dev660614.app705270.provider.FileAssetProvider" + "/" + assetPath);
                    rawIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                } else {
                    rawIntent = null;
                }

                shareIntent = rawIntent;
            }

            if (shareIntent != null) {
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return shareIntent;
    }

    @Override
    protected final boolean hasNavigation() {
        return true;
    }

    @Override
    protected final boolean isFeatureEnabled() {
        // Delegates to the shared static checker.
        return featureGate.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onContextItemSelected(MenuItem item) {
        // The position comes from the pager's current page, not from menuInfo, so the menu always
        // acts on the visible photo.
        int currentPosition = this.viewPager.getCurrentItem();

        if (currentPosition != -1) {
            // Group ids as added in onCreateContextMenu: 1 = wallpaper, 3 = share.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // May finish later in onRequestPermissionsResult if the permission still
                        // has to be granted.
                        checkStoragePermissionThenSet();
                    }

                    return true;

                case 2:
                    // Group 2 is consumed without any action.
                    return true;

                case 3:
                    if (shareEnabled) {
                        Intent sharePhotoIntent = createShareIntent(currentPosition);

                        if (sharePhotoIntent != null) {
                            startActivity(sharePhotoIntent);
                        }
                    }

                    return true;

                default:
                    return super.onContextItemSelected(item);
            }

        }

        return super.onContextItemSelected(item);
    }

    /**
     * Sets up the screen and pager, restores caption state, registers the wallpaper receiver and
     * loads the banner. captionsVisible must be settled before the adapter exists, because getItem
     * reads it for every new page.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeActivity();

        if (savedInstanceState != null) {
            // A saved state without the key counts as captions shown.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        imageLoader = ImageLoader.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; both must stay in the same lifecycle pair.
        registerReceiver(wallpaperChangeReceiver, wallpaperFilter);

        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 that is 32 px.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        // The adapter must be set before setCurrentItem below, or there are no pages to jump to.
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);

        if (restorePosition) {
            Intent callingIntent = getIntent();
            Bundle intentExtras = callingIntent.getExtras();
            int initialPosition = -1;

            if (intentExtras != null) {
                initialPosition = intentExtras.getInt("index_position", -1);
            }

            if (initialPosition != -1) {
                // Jumps without the smooth-scroll animation.
                this.viewPager.setCurrentItem(initialPosition, false);
            }
        }

        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdBanner.AdSize.CONTENT);
    }

    /**
     * Group ids here are the ones onContextItemSelected switches on. Each item is added only when
     * its feature is enabled.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = this.getMenuInflater();
        mi.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // The captions toggle exists only when captions are shown by default.
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code with id R.id.share, so onOptionsItemSelected handles
            // it. It is always shown in the action bar.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledMenuSelection = true;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkStoragePermissionThenSet();
                break;

            case R.id.share:
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                break;

            case R.id.captions:
                // The current page animates the change. Other live pages are updated at once
                // through the weak references. Pages not yet created read captionsVisible in
                // getItem.
                captionsVisible = !captionsVisible;

                int currentPosition = this.viewPager.getCurrentItem();
                updateFragmentCaptions(currentPosition, captionsVisible, true);

                for (int i = 0;i < pagerAdapter.getCount();i++) {
                    WeakReference<Fragment> wr = pagerAdapter.fragmentReferences.get(i);
                    // References cleared in destroyItem return null and are skipped.
                    PhotoViewerFragment f = (PhotoViewerFragment) (wr != null ? wr.get() : null);
                    if(i != currentPosition && f != null) {
                        f.setCaptionVisible(captionsVisible, false);
                    }
                }

                break;

            default:
                handledMenuSelection = super.onOptionsItemSelected(item);
                break;
        }

        return handledMenuSelection;
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, both the page on the left and the one coming in are visible, so both are
        // synced without animation.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.gestureFailure = null;

        updateFragmentCaptions(position, captionsVisible, false);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses whatever page is current when the grant arrives. A denial does nothing.
                    setPhotoAsWallpaper(this.viewPager.getCurrentItem());
                }

                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key counts as captions shown.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Read back in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the photo at position as wallpaper when wallpaperEnabled is true, by one of two paths.
     * On GINGERBREAD and later, or when WallpaperFallback.prefersChooser() is true, it exports the
     * photo, resolves a MediaStore content URI for the copy and offers an ACTION_ATTACH_DATA
     * chooser. If no activity can take that intent, it shows WallpaperFallback's UI when one
     * exists, else decodes the asset straight into WallpaperManager. On older builds it goes
     * straight to WallpaperManager.setStream.
     */
    private void setPhotoAsWallpaper(int position) {
        Uri fileUri = null;

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.prefersChooser()) {
                if (wallpaperEnabled) {
                    String assetPath = getPhotoAssetPath(position);

                    if (assetPath != "") {
                        Uri exportedUri = exportPhotoToStorage(position, wallpaperEnabled);

                        final File file = new File(exportedUri.getPath());

                        String filePath = file.getAbsolutePath();

                        // Looks up the MediaStore row whose DATA column equals the exported file's
                        // absolute path.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{BaseColumns._ID},  MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath}, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.ImageColumns.DATA, filePath);

                            fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        if (fileUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(fileUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // The chooser is started in a new task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {

                                if (WallpaperFallback.hasFallback()) {
                                    WallpaperFallback.showFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                // Raised before setStream so the receiver can
                                                // recognise the wallpaper-change broadcast that
                                                // follows. It is reset on failure so a later
                                                // unrelated change shows no toast.
                                                wallpaperPending = true;
                                                InputStream wallpaperInput = getResources().getAssets().open(assetPath);

                                                try {
                                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                    wallpaperManager.setStream(wallpaperInput);
                                                } finally {
                                                    wallpaperInput.close();
                                                }
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException e3) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                String assetPath = getPhotoAssetPath(position);

                if (assetPath != "") {
                    try {
                        // Same pending-flag protocol as the fallback branch above.
                        wallpaperPending = true;

                        InputStream wallpaperInputStream = getResources().getAssets().open(assetPath);

                        try {
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                            wallpaperManager.setStream(wallpaperInputStream);
                        } finally {
                            wallpaperInputStream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Requires WRITE_EXTERNAL_STORAGE before exporting. If it is granted, the current page is set
     * at once. If a rationale should be shown, a dialog explains it and only OK triggers the
     * request; Cancel does nothing. Otherwise the request is made directly. The answer arrives in
     * onRequestPermissionsResult under code 2.
     */
    private void checkStoragePermissionThenSet() {
        storagePermissionRequestCode = 2;

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            setPhotoAsWallpaper(this.viewPager.getCurrentItem());
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String rationale = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery114308_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
            }
        }
    }

    /**
     * Builds the asset path by prefixing the gallery's asset folder to the file name at position.
     * Out-of-range positions give an empty string, which callers compare against before using the
     * path.
     */
    private String getPhotoAssetPath(int position) {
        Resources resources = getResources();
        String[] photos = resources.getStringArray(R.array.Gallery114308_photo_files);
        String assetDir = "Gallery114308/gallery_705270_660614_114308/";
        String assetPath = "";

        if (position >= 0 && position < photos.length && photos[position] != "") {
            assetPath = assetDir + photos[position];
        }

        return assetPath;
    }

    /**
     * Pages are created lazily by getItem; off-screen pages are destroyed with their state saved.
     * Weak references to live fragments are kept by position so the captions toggle can reach
     * them. getCount follows the files array; the titles and captions arrays are indexed by the
     * same position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references, so this map never keeps a destroyed fragment alive.
         */
        Map<Integer, WeakReference<Fragment>> fragmentReferences = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> fr = this.fragmentReferences.get(position);

            if (fr != null) {
                // The reference is cleared but the map entry stays, so lookups for this position
                // yield null until the page is created again.
                fr.clear();
            }
        }

        public final int getCount() {
            return getResources().getStringArray(R.array.Gallery114308_photo_files).length;
        }

        public final Fragment getItem(int i) {
            Resources resources = getResources();
            Fragment f = null;
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery114308_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery114308_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery114308_photo_captions);

                if (files != null && titles != null && captions != null) {
                    // Uses the same asset folder prefix as getPhotoAssetPath. The current
                    // captionsVisible is passed so a newly built page matches the toggle.
                    f = PhotoViewerFragment.newInstance("Gallery114308/gallery_705270_660614_114308/" + files[i], titles[i], captions[i], captionsVisible, imageLoader);
                }
            }

            return f;
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);

            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> fr = this.fragmentReferences.get(position);

                if(fr != null) {
                    fr.clear();
                }

                // Replaces any earlier reference for this position with the fragment now in use.
                fragmentReferences.put(position, new WeakReference<>(fragment));
            }

            return item;
        }
    }
}
