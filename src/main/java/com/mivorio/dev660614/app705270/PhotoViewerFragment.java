/*
 * Builds one photo page from its arguments bundle. newInstance packs the path, title, caption and
 * panel state, and onCreateView reads them back to request the image, wire the long-press context
 * menu and set up the caption panel. setCaptionVisible writes the panel state back into the
 * arguments, so a view created later starts in that state.
 */
package com.mivorio.dev660614.app705270;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, and its title and caption on a sliding panel
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; the values live in the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader imageLoader;
    private SlidingPanel captionPanel;

    /**
     * Create a page
     *
     * @param assetPath       the photo's asset path
     * @param title           the title
     * @param caption         the caption
     * @param captionsVisible whether the caption panel shows
     * @param loader          the image loader
     * @return the page
     */
    public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption,
                                                  final boolean captionsVisible, final ImageLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader is a plain field, not an argument, so a fragment the framework recreates
        // starts without it; onCreateView then falls back to the shared instance.
        fragment.imageLoader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }

        String assetPath = args.getString(ARG_ASSET_PATH);
        PhotoView photoView = view.findViewById(R.id.photo);
        // The tag is set before the request and cleared only when the cache answers at once, so a
        // non-null tag marks a page that is still waiting for its image.
        photoView.setTag(assetPath);
        BitmapDrawable cached = imageLoader.loadBitmap(assetPath, new PhotoTagCallback(photoView, assetPath));
        if (cached != null) {
            photoView.setImageDrawable(cached);
            photoView.setTag(null);
        }
        // PhotoView takes the touches, so its long-press opens the activity's context menu itself.
        getActivity().registerForContextMenu(photoView);
        // Returning showContextMenu's result reports the long-press as consumed only when a menu
        // opened.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                return v.showContextMenu();
            }
        });

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setBackgroundDrawable(GradientDrawableCache.getGradient());
        // No animation here: the panel appears already in its stored state.
        captionPanel.setExpanded(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
        return view;
    }

    /**
     * Show or hide the caption panel; a page whose view is not made yet shows it so when it is
     *
     * @param visible whether the captions show
     * @param animate whether to animate the change
     */
    public void setCaptionVisible(final boolean visible, final boolean animate) {
        // The state is stored first so a later onCreateView restores it; captionPanel stays null
        // until the view exists.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.setExpanded(visible, animate);
        }
    }
}
