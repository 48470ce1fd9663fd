/*
 * Shows photo thumbnails from an asset folder in a grid or list, and lets the user open a photo,
 * set it as wallpaper, or share it from a long-press menu. onCreate sizes square thumbnails from
 * the display width and attaches a PhotoAdapter, which loads each thumbnail through ImageLoader; a
 * tap starts the content activity with the tapped position. Setting wallpaper first checks the
 * storage write permission and keeps the position in selectedPosition so
 * onRequestPermissionsResult can resume. It then copies the asset into a public Pictures folder,
 * registers it with the media store and opens an attach-data chooser, or streams the asset
 * straight to WallpaperManager. The wallpaperPending flag links applyWallpaper to the receiver
 * registered in onCreate, so a success toast follows a direct set started here.
 */
package com.mivorio.dev660614.app705270;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery114308 extends MivorioActivity {
	/**
	 * Shared by every instance of this activity; isFeatureEnabled is its one reader here and
	 * passes the key "none".
	 */
	private static MivorioActivity.LicenseChecker mivorioHelper = new MivorioActivity.LicenseChecker();
	// Android RecyclerView instance
	protected RecyclerView recyclerView;
	// layout manager for recycler view
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Created in onCreate, and only when the layout contains the recycler view.
	 */
	PhotoAdapter adapter;
	/**
	 * Gates both the share entry in the context menu and getShareIntent.
	 */
	private boolean shareEnabled = true;
	/**
	 * -1 means not yet read; onCreate fills it once from GridSettings.
	 */
	int itemSize = -1;
	private int currentPosition = -1;
	/**
	 * Holds the chosen position while the permission request is in flight, because the result
	 * callback gets no position of its own.
	 */
	private int selectedPosition;
	
	/**
	 * Set just before a direct WallpaperManager stream, and cleared on failure or after the
	 * success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private int columnCount = 0;
	/**
	 * Computed in onCreate before the adapter exists; every ThumbnailHolder reads it as its width
	 * and height.
	 */
	private int thumbSize = 0;
	// 0 = list, 1 = grid
	private int layoutType = 1;
	/**
	 * Read once at construction; when false, applyWallpaper returns at once and no wallpaper menu
	 * item is added.
	 */
	private boolean wallpaperSupported = !WallpaperSupport.isDisabled();

	/**
	 * Set to 2 before any request; onRequestPermissionsResult resumes the wallpaper flow only for
	 * code 2.
	 */
	int permissionRequestCode;
	
	/**
	 * Sets the photo at position as wallpaper. On API 9 and later, or when WallpaperFallback
	 * prefers a chooser, it saves a copy and hands its media store URI to other apps. Otherwise it
	 * streams the asset directly. Positions with no asset path do nothing.
	 */
	private void applyWallpaper(int position) {
		// if wallpaper button is hidden, don't do anything
		if(!wallpaperSupported) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.prefersChooser()) {
			// Android 2.3+ or attach supported
			String assetPath = getPhotoAssetPath(position);
			if(assetPath != "") {
				// Copies the asset to a public file named "wallpaper" plus the asset's extension,
				// numbered if that name is taken.
				Uri imageUri = getWallpaperUri(position, wallpaperSupported);
				File f = new File(imageUri.getPath());
				String filePath = f.getAbsolutePath();
				Uri media_uri = null;
				// look up the saved file in the media store
				ContentResolver cr = getContentResolver();
				// Looks up an existing media store row by absolute path, so repeated saves reuse
				// the row instead of inserting a duplicate.
				Cursor cursor = cr.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{android.provider.BaseColumns._ID },
						android.provider.MediaStore.Images.ImageColumns.DATA + "=? ",
								new String[]{ filePath }, null);
				if (cursor != null && cursor.moveToFirst()) {
					int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
					media_uri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
				} else if(f.exists()) {
					// only insert if the source file is there
					ContentValues values = new ContentValues();
					// Storing the path in DATA lets the lookup above find this row on a later
					// call.
					values.put(MediaStore.MediaColumns.DATA, filePath);
					media_uri = cr.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				// The cursor is closed whether or not it matched a row.
				if (cursor != null) {
					cursor.close();
				}
				// If the file was neither found nor inserted, nothing further happens and no
				// message is shown.
				if (media_uri != null) {
					Intent goSet = new Intent(Intent.ACTION_ATTACH_DATA);
					goSet.setDataAndType(media_uri, "image/*");
					goSet.putExtra("mimeType", "image/*");
					Intent chooser = Intent.createChooser(goSet, getString(R.string.set_as_chooser_title));
					// The chooser is started in a new task.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooser);
					} catch(ActivityNotFoundException anfe) {
						// no activity handles ACTION_ATTACH_DATA
						if (WallpaperFallback.hasFallback()) {
							// When no app handles ACTION_ATTACH_DATA, the helper's own fallback is
							// shown if it has one; otherwise the code falls through to a direct
							// set.
							WallpaperFallback.showFallback(this);
						} else {
							// fall back to setting the stream directly
							try {
								if(assetPath != "") {
									// Set before setStream so that the WALLPAPER_CHANGED broadcast
									// caused by this call triggers the success toast.
									wallpaperPending = true;
									InputStream contentStream = this.getResources().getAssets().open(assetPath);
									try {
										WallpaperManager wm = WallpaperManager.getInstance(this);
										wm.setStream(contentStream);
									} finally {
										// The asset stream is closed even if setStream throws.
										contentStream.close();
									}
								}
							} catch (IOException e) {
								// reset pending flag
								wallpaperPending = false;
								// The flag is cleared on failure so that a later wallpaper change
								// from elsewhere doesn't show the success toast.
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException e2) {
							}
						}
					}
				}
			}
		} else {
			// set the wallpaper directly from the asset
			String assetPath = getPhotoAssetPath(position);
			if(assetPath != "") {
				try {
					// Same direct path as the fallback above: mark pending, stream the asset,
					// close it, and on IOException clear the flag and toast.
					wallpaperPending = true;
					InputStream contentStream = this.getResources().getAssets().open(assetPath);
					try {
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(contentStream);
					} finally {
						contentStream.close();
					}
				} catch (IOException e) {
					// reset pending flag
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Maps an adapter position to a full-size asset path. It reads a different array from the
	 * adapter's thumbnail array, so the two arrays must list the same photos in the same order. A
	 * position past the array end throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoAssetPath(int position) {
		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Gallery114308_photo_files);
		String assetPath = "";
		// Callers compare the result against the "" literal above to mean "no photo at
		// this position".
		if(photoFiles[position] != "") {
			// For an entry "a.jpg" the result is
			// "Gallery114308/gallery_705270_660614_114308/a.jpg".
			assetPath = "Gallery114308/gallery_705270_660614_114308" + "/" + photoFiles[position];
		}
		return assetPath;
	}

	/**
	 * Copies the photo asset into a public Pictures subfolder and returns its file URI. When
	 * asWallpaper is true the base name is "wallpaper" with the asset's extension;
	 * otherwise the asset's own name is used. Returns null only when the position has no asset
	 * path. The URI is also returned when the copy fails, with the partial file deleted, so the
	 * caller checks that the file exists.
	 */
	private Uri getWallpaperUri(int position, boolean asWallpaper) {
		// build URI for new file
		String assetPath = getPhotoAssetPath(position);
		if(assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if(assetUri != null) {
				// The last segment is the bare file name, e.g. "a.jpg" from the path above.
				String name = assetUri.getLastPathSegment();
				// The extension keeps its dot (".jpg"). Asset names must contain a dot, because
				// lastIndexOf returns -1 otherwise and substring(-1) throws.
				String ext = name.substring(name.lastIndexOf("."));
				String fileName;
				String fileExt;
				if(asWallpaper) {
					if(name != null && !"".equals(name)) {
						fileName = "wallpaper";
						fileExt = name.substring(name.lastIndexOf("."));
					} else {
						fileName = "wallpaper";
						fileExt = ".jpg";
					}
				} else {
					if(name != null && !"".equals(name)) {
						fileName = name;
						fileExt = ext;
					} else {
						fileName = "image";
						fileExt = ".jpg";
					}
				}
				Uri newFileUri = null;
				File tempFile = null;
				File picturesDir = null;
				// API 8 added getExternalStoragePublicDirectory; older builds put a Pictures
				// folder under the storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anubis Wallpaper Art");
				} else {
					picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anubis Wallpaper Art");
				}
				// The target folder is created on first use.
				if(!picturesDir.exists()) {
					picturesDir.mkdirs();
				}
				String filePath = picturesDir.getAbsolutePath();
				if(filePath != null) {
					filePath = buildUniqueFileUrl(filePath, fileName, fileExt);
				}
				if(filePath != null) {
					newFileUri = Uri.parse(filePath);
					if(newFileUri != null) {
						tempFile = new File(newFileUri.getPath());
					}
				}
				if(tempFile != null) {
					try {
						// openFd throws an IOException for compressed assets, which lands in the
						// catch below.
						final AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
						// copy the asset to the Pictures/{WallpaperName} dir
						copyAssetToFile(assetFd, tempFile);
						// notify the Media content provider about the newly saved file
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri);
						// The media scanner broadcast makes the saved copy visible to gallery
						// apps.
						this.sendBroadcast(mediaScanIntent);
						return newFileUri;
					} catch (IOException e) {
						e.printStackTrace();
						// Removes the partial copy; the URI is still returned below, so callers
						// check that the file exists.
						tempFile.delete();
					}
				}
				
				return newFileUri;
			} else {
				return null;
			}
		} else {
			return null;
		}
		
	}

	/**
	 * Binds the thumbnail array to square grid cells. Each bind asks ImageLoader for a cached
	 * bitmap and passes it an ImageLoadTask to use on a miss.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		String[] photoFiles = null;
		private ImageLoader imageCache = null;
		private Context context;

	    /**
	     * One grid cell. A tap opens the full photo, and a long press builds the wallpaper and
	     * share menu.
	     */
	    public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	    	ImageView thumbnailView = null;
	    	
	    	public ThumbnailHolder(View rowView) {
	    		super(rowView);
	    		rowView.setOnClickListener(this);
	    		// The menu listener is attached only when at least one item would be added, so no
	    		// empty menu appears.
	    		if(wallpaperSupported || shareEnabled) {
	    			rowView.setOnCreateContextMenuListener(this);
	    		}
	    		thumbnailView = rowView.findViewById(R.id.thumbnail);
	    		if(thumbnailView != null) {
	    			// Square cell of the side computed in onCreate.
	    			thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
	    		}
	    	}

			@Override
			public void onClick(View v) {
				// The position becomes the index_position extra, which the content activity uses
				// to pick the photo.
				int clickPosition = getAdapterPosition();
				Class<?> clickedClass;
				try {
					// The target class is resolved by name; if it can't be found, the tap is
					// ignored.
					clickedClass = Class.forName("com.mivorio.dev660614.app705270.Gallery114308_Content");
					Intent intent = new Intent(Gallery114308.this, clickedClass);
					// CLEAR_TOP reuses an existing content activity in the back stack instead of
					// stacking another copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", clickPosition);
					ActivityLauncher.startActivity(Gallery114308.this, intent);
				} catch (ClassNotFoundException e) {
					// destination class can't be resolved
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position is stored as the menu item id, and the group id picks the
				// action (1 wallpaper, 3 share); onContextItemSelected decodes both.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title); 
				if(wallpaperSupported) {
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
	    }

		public PhotoAdapter(Context context) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
	       	Resources res = getResources();
	        // The thumbnail list, whose length sets the item count and whose positions match the
	        // full-size array.
	        photoFiles = res.getStringArray(R.array.Gallery114308_photo_index_files);
	        imageCache =  ImageLoader.getInstance(context);
	    }

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The view is tagged with the file it now wants; a cache hit sets the drawable right
            // away and clears the tag, since no load is pending.
            final ThumbnailHolder h = (ThumbnailHolder) holder;
            if(h != null) {
            	if(h.thumbnailView != null) {
            		// image cache support
            		String fileName = "Gallery114308/gallery_705270_660614_114308/" + photoFiles[position];
                    ImageLoadTask task = new ImageLoadTask(h.thumbnailView, fileName);
                    h.thumbnailView.setTag(fileName);
                    BitmapDrawable cached = imageCache.loadBitmap(fileName, task);
                    if(cached != null) {
                    	h.thumbnailView.setImageDrawable(cached);
                    	h.thumbnailView.setTag(null);
                    }
            	}
            }
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rowView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(rowView);
		}
	}
	
    /**
     * Shows the success toast for a wallpaper change this activity started.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clearing the flag means later wallpaper changes from elsewhere produce no toast.
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
    }

	private static String buildUniqueFileUrl(String baseDirectory, String fileName, String fileExtension) {
		String elementName = fileName + fileExtension;
		File checkFile = new File(baseDirectory, elementName);
		// append a number until the name is unused
		int elementNumber = 0;
		while(checkFile.exists()){
			elementNumber++;
			elementName = fileName + elementNumber + fileExtension;
			checkFile = new File(baseDirectory, elementName);
		}
		return "file://" + baseDirectory + File.separator + elementName;
	}

	/**
	 * Copies the asset into dstFile through an 8 KB buffer. Any IOException is logged and
	 * rethrown, so the caller can delete the file. Closing the buffered output flushes its last
	 * bytes to disk.
	 */
	private static void copyAssetToFile(AssetFileDescriptor aFD, File dstFile)
			throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
		     byte[] buffer = new byte[8192];
		     int read;
		     inputStream = new BufferedInputStream(aFD.createInputStream());
		     outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
		     while((read = inputStream.read(buffer)) != -1){
		        outputStream.write(buffer, 0, read);
		     }
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if(inputStream != null) {
					inputStream.close();
					inputStream = null;
				}
				if(outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	protected final boolean hasNavigation() {
        return false; 
    }
		
	@Override
	public final String[] getActivityClasses() {
		Resources res = getResources();
		return res.getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final String getActivityTitle() {
        return getString(R.string.Gallery114308_activity_title);
	}
	
	@Override
	protected final boolean isFeatureEnabled() {
		// Returns whatever the license helper reports for the key "none".
		if(mivorioHelper.isEnabled(this, "none")) {
			return true;
		}
		return false;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id holds the adapter position set in onCreateContextMenu.
		int position = item.getItemId();
		// recover position from ID
		if(position == -1) {
			return super.onContextItemSelected(item);
		}
		switch(item.getGroupId()) {
			case 1:
				// Wallpaper
				if (wallpaperSupported) {
					permissionRequestCode = 2;
					selectedPosition = position;
					// The wallpaper path writes to public storage, so the write permission is
					// checked first; if it is already granted, the wallpaper is set at once.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// Permission is not granted
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String explanationMessage = getString(R.string.file_save_permission_request);
							// Only the positive button asks for permission again; cancel leaves
							// the request dropped.
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which){
										case DialogInterface.BUTTON_POSITIVE:
											// ask for permission again
											ActivityCompat.requestPermissions(Gallery114308.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												permissionRequestCode);
											break;
										default:
											break;
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(explanationMessage)
								.setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
						} else {
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								permissionRequestCode);
						}
					} else {
						applyWallpaper(position);
					}
				}
				break;
			// Group 2 is never added to the menu here, so this case does nothing.
			case 2:
				break;
			case 3:
				// Android share intent
				if (shareEnabled) {
					// Opens a chooser for an ACTION_SEND intent; a null intent means no asset at
					// this position.
					Intent sendIntent = getShareIntent(position);
					if (sendIntent != null) {
						String shareTitle = getString(R.string.share_using);
						startActivity(Intent.createChooser(sendIntent, shareTitle));
					}
					
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		
	    return true;
	}

	/**
	 * Builds an ACTION_SEND intent whose stream is a content URI made from the provider authority
	 * plus the asset path. It returns null when sharing is off or the position has no asset. The
	 * type is always image/jpeg.
	 */
	private Intent getShareIntent(int position) {
		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String assetPath = getPhotoAssetPath(position);
			if (assetPath != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660614.app705270.provider.FileAssetProvider/" + assetPath));
			} else {
				shareIntent = null;
			}
		}
		return shareIntent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // register wallpaper changed handler
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can run, so the first direct set can be reported.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
    	if(itemSize == -1) {
   			itemSize = GridSettings.getItemSize(this);
    	}
    	initializeActivity();
	    //Get the Recycler View.
		recyclerView = findViewById(R.id.recycler);
		if(recyclerView != null) {
			// figure out number and size of columns
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Step 1: figure out initial number of columns
			// we need THREE columns at a minimum
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Worked example: a 1000x700 display gives thumbSize = min(333, 233) = 233, so 1000 /
			// 233 = 4 columns; 4 < 4.29 adds a fifth, and the resize below sets thumbSize = 1000 / 5 =
			// 200.
			columnCount = display.getWidth() / thumbSize;
			// Step 2: if the resulting size doesn't fill the screen (which it
			// won't with odd screen sizes), increase the column size to have
			// one more column
			if(columnCount < (double) display.getWidth() / (double) thumbSize) {
				columnCount = columnCount + 1;
			}
			// The width is divided evenly among the columns. A 900x900 display gives 300, exactly
			// 3 columns, so no extra column is added and thumbSize stays 300.
			thumbSize = display.getWidth() / columnCount;
			//Set the Layout Manager.
			recyclerView.setHasFixedSize(true);
			// layoutType is 1, so the grid manager with columnCount columns is used.
			switch(layoutType) {
			case 0:
				//Setup layout manager for items with orientation.
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				//Setup layout manager for items with columns.
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				//Setup layout manager for items with orientation.
				layoutManager = new LinearLayoutManager(this);
				break;
			}
	
			//Set the layout manager to our recycler view.
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(Gallery114308.this);
			if(layoutType == 1) {
				// Add item spacing if and only if there are multiple items in a row
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		// AD BANNER
    	AdManager.loadBanner(this, findViewById(R.id.contentAdLayout), AdBanner.AdSize.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// selectedPosition was saved before the request; an empty or denied result leaves the
			// wallpaper unset with no message.
			case 2: {
				// When request is cancelled, the results array are empty
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission granted, set the wallpaper
					applyWallpaper(selectedPosition);
				}
				return;
			}
			// handle permissions
			default:
				// Other request codes are passed on to the superclass.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * This lifecycle override just calls the superclass, like onStart, onStop and onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
