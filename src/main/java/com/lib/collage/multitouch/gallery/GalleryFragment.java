/*
 * Shows the device's images as albums, then as the photos of a chosen album, and collects picks
 * into a strip of thumbnails before handing them to a PickListener. Each onResume rebuilds albums
 * from MediaStore, reapplies the selection counters from selectedIds and attaches a fresh
 * GalleryAdapter starting on the overview. The adapter's items field is switched between the
 * overview entry, which is always last in albums, and an album's photo list; showingAlbums records
 * which one is shown. selectedIds, selectedOrientations and the children of selectedThumbsLayout
 * grow and shrink together in one order.
 */
package com.lib.collage.multitouch.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lib.collage.multitouch.collageact.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = GalleryFragment.class.getSimpleName();
    public static int DEFAULT_MAX_COUNT = 15;
    /**
     * SMALL_MAX_COUNT becomes the cap when setSingleMode is called.
     */
    public static int SMALL_MAX_COUNT = 9;

    Context context;
    GalleryAdapter gridAdapter;
    GridView gridView;

    View backView;
    LinearLayout selectedThumbsLayout;
    TextView headerText;
    Button countButton;
    TextView maxSelectedText;
    TextView selectedText;
    TextView doneText;
    TextView deleteAllText;


    /**
     * One AlbumBucket per media bucket, followed by one overview entry whose items are the album
     * tiles; indexes below size() - 1 are real albums.
     */
    List<AlbumBucket> albums;
    /**
     * True while the grid shows album tiles, false while it shows one album's photos.
     */
    boolean showingAlbums = true;
    /**
     * Index into albums of the album last opened; used to map a photo click and to reopen that
     * album in onResume.
     */
    int selectedAlbumIndex;
    /**
     * Picked image ids in pick order; the same id may appear more than once, since picks are not
     * checked for duplicates.
     */
    List<Long> selectedIds = new ArrayList<>();
    List<Integer> selectedOrientations = new ArrayList<>();
    boolean singleMode = false;
    /**
     * When set, the next photo pick submits at once and the flag resets.
     */
    boolean clearAfterPick = false;
    boolean autoCrop = false;

    PickListener listener;

    /**
     * Submission needs more than minCount picks, so with 0 at least one is required.
     */
    int minCount = 0;
    /**
     * Cap on thumbnails in the strip; onItemClick refuses picks once the strip holds this many.
     */
    int maxCount = 15;

    AdView adView;
    /**
     * Grid scroll state captured in onResume and reapplied by RestoreStateRunnable.
     */
    Parcelable gridState;

    public void setListener(PickListener listener) {
        this.listener = listener;
    }

    public void setAutoCrop(boolean enabled) {
        autoCrop = enabled;
    }

    /**
     * Whatever the argument, the cap becomes SMALL_MAX_COUNT (9), and a selection already larger,
     * by id count or thumbnail count, is cleared entirely rather than trimmed.
     */
    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
        setMaxCount(SMALL_MAX_COUNT);
        if (selectedIds != null && selectedIds.size() > maxCount) {
            clearSelection();
        } else if (selectedThumbsLayout != null
                && selectedThumbsLayout.getChildCount() > maxCount) {
            clearSelection();
        }
    }

    public void setClearAfterPick(boolean clearAfterPick) {
        this.clearAfterPick = clearAfterPick;
        if (clearAfterPick) {
            if (selectedIds != null) {
                // Walks from the end, so remove(i) never shifts entries still to be visited.
                for (int i = selectedIds.size() - 1; i >= 0; i--) {
                    Long imgId = selectedIds.remove(i);
                    Point p = findPosition(imgId);
                    if (p != null) {
                        ((GalleryItem) albums.get(p.x).items.get(p.y)).selectedCount--;
                        int count = ((GalleryItem) albums.get(p.x).items.get(p.y))
                                .selectedCount;
                        // Only cells of the album on screen are repainted; other cells pick up
                        // their counts at their next bind.
                        if (albums.get(p.x).items == gridAdapter.items) {
                            if (gridView.getFirstVisiblePosition() <= p.y
                                    && p.y <= gridView.getLastVisiblePosition()) {
                                View cell = gridView.getChildAt(p.y - gridView.getFirstVisiblePosition());
                                if (cell != null) {
                                    TextView selectedCountView = (TextView) cell
                                            .findViewById(R.id.txt_gallery_square_img_view_selected_count);
                                    selectedCountView.setText(""
                                            + count);
                                    if (count <= 0) {
                                        if (selectedCountView.getVisibility() == View.VISIBLE) {
                                            selectedCountView.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Orientations are cleared in one step, since every matching id was removed above.
            if (selectedOrientations != null) {
                selectedOrientations.clear();
            }
            if (selectedThumbsLayout != null) {
                selectedThumbsLayout.removeAllViews();
            }
            // Set directly to zero because the strip was just emptied.
            if (countButton != null) {
                countButton.setText("0");
            }
            if (maxSelectedText != null) {
                maxSelectedText.setText("(0)");
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Widgets are looked up here, but the grid is set up only in onResume, because setupGrid
        // needs getView and the albums from loadAlbums.
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        backView = view.findViewById(R.id.img_album_back);
        backView.setOnClickListener(clickListener);
        selectedThumbsLayout = (LinearLayout) view.findViewById(R.id.linear_album_show_image_thumb);
        headerText = (TextView) view.findViewById(R.id.sticker_text_header);
        countButton = (Button) view.findViewById(R.id.btn_count_footer);
        maxSelectedText = (TextView) view.findViewById(R.id.txt_album_maxselected);
        deleteAllText = (TextView) view.findViewById(R.id.txt_album_delete_all);
        selectedText = (TextView) view.findViewById(R.id.txt_album_selected);
        doneText = (TextView) view.findViewById(R.id.txt_album_done);
        countButton.setOnClickListener(clickListener);
        maxSelectedText.setOnClickListener(clickListener);
        doneText.setOnClickListener(clickListener);
        deleteAllText.setOnClickListener(clickListener);
        // context is assigned in onAttach, which runs before onCreateView.
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slidein_left2);

        // The banner is only added with a network connection, at a minimum height of 50 dp in
        // pixels; at density 2.0 that is 100 px.
        if (ImageUtils.hasNetworkConnection(view.getContext())) {
            adView = new AdView(view.getContext());
            adView.setBackgroundColor(0xff_da_d6_d3);
            adView.setAdUnitId(getString(R.string.banner_ads));
            adView.setAdSize(AdSize.SMART_BANNER);
            float density = getResources().getDisplayMetrics().density;
            adView.setMinimumHeight((int) (50 * density));
            AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
            adView.loadAd(adRequest);
            ((ViewGroup) view).addView(adView);
        }

        // Shows the current cap; setMaxCount updates the same text later.
        selectedText.setText(String.format(getString(R.string.str_file_56),
                getMaxCount()));

        return view;
    }

    @Override
    public void onDestroyView() {
        // The ad view is released with the fragment's view; it is null when no banner was created.
        if (this.adView != null) {
            this.adView.removeAllViews();
            this.adView.destroy();
        }
        super.onDestroyView();
    }

    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // GalleryItem receives activity to load thumbnails.
        this.context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume gridView is null and nothing is saved; later resumes save the scroll
        // position before the grid gets a new adapter.
        if (gridView != null) {
            try {
                gridState = gridView.onSaveInstanceState();
            } catch (Exception ex) {
                // saving the scroll state is best effort
            }
        }

        // Order matters: loadAlbums makes fresh items with zero counters, refreshCounts then adds
        // one per selected id, and setupGrid needs albums to hold at least the overview entry.
        loadAlbums();
        refreshCounts();
        setupGrid();

        // If an album was open, it is shown again instead of the overview, and the scroll restore
        // is posted so it runs after the grid has laid out the new data.
        if (!showingAlbums && albums != null && selectedAlbumIndex >= 0 &&
                selectedAlbumIndex < albums.size()) {
            gridAdapter.items = albums.get(selectedAlbumIndex).items;
            if (gridView != null) {
                gridView.post(new RestoreStateRunnable(this));
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    private void setupGrid() {
        // The adapter starts on the overview entry, the last element of albums.
        gridView = (GridView) getView().findViewById(R.id.sticker_gv);
        gridAdapter = new GalleryAdapter(context, albums
                .get(albums.size() - 1).items, gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Builds one photo item per image id, with an empty name so GalleryAdapter draws it as a photo
     * cell; imageIds and orientations are read at the same index.
     */
    private List buildAlbumItems(int index) {
        List items = new ArrayList();
        List imageIds;
        List orientations;
        imageIds = albums.get(index).imageIds;
        orientations = albums.get(index).orientations;
        for (int i = 0; i < imageIds.size(); i++) {
            items.add(new GalleryItem(activity, "", 0, false, (Long) imageIds
                    .get(i), (Integer) orientations.get(i)));
        }
        return items;
    }

    private boolean loadAlbums() {
        // Rebuilt from scratch, so earlier selectedCount values are gone until refreshCounts runs.
        albums = new ArrayList<>();
        List foundBuckets = new ArrayList();

        Cursor cursor = null;
        // Rows come back in descending DATE_MODIFIED order, so each album's first image is its
        // most recently modified one.
        cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.ORIENTATION},
                "1) GROUP BY 1,(2", null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        if (null != cursor && cursor.moveToFirst()) {
            int bucketNameIndex = cursor
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cursor
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int imageIdIndex = cursor
                    .getColumnIndex(MediaStore.Images.Media._ID);
            int orientationIndex = cursor
                    .getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            do {
                AlbumBucket bucket = new AlbumBucket();
                bucket.bucketId = cursor.getInt(bucketIdIndex);
                // foundBuckets holds bucket ids in the same order as albums, so indexOf also gives
                // the album index; rows in buckets 7, 3, 7 give albums [7, 3], and the third row
                // joins album 0.
                if (foundBuckets.contains(bucket.bucketId)) {
                    int index = foundBuckets.indexOf(bucket.bucketId);
                    albums.get(index).imageIds
                            .add(cursor.getLong(imageIdIndex));
                    albums.get(index).orientations
                            .add(cursor.getInt(orientationIndex));
                } else {
                    String album = cursor.getString(bucketNameIndex);
                    foundBuckets.add(bucket.bucketId);
                    bucket.name = album;
                    bucket.firstImageId = cursor.getLong(imageIdIndex);
                    bucket.imageIds.add(bucket.firstImageId);
                    albums.add(bucket);
                    bucket.orientations.add(cursor
                            .getInt(orientationIndex));
                }
            } while (cursor.moveToNext());

            // One tile per album, using its image count, its first image and that image's
            // orientation.
            List tiles = new ArrayList();
            for (int i = 0; i < albums.size(); i++) {
                tiles.add(new GalleryItem(activity, albums.get(i).name,
                        albums.get(i).imageIds.size(), true,
                        albums.get(i).firstImageId, albums
                        .get(i).orientations.get(0)));
            }
            // the last entry holds the album overview shown first
            albums.add(new AlbumBucket());
            albums.get(albums.size() - 1).items = tiles;

            // Each real album gets its photo items; the overview entry at the end is skipped.
            for (int i = 0; i < albums.size() - 1; i++) {
                albums.get(i).items = buildAlbumItems(i);
            }
        } else {
            // With no cursor or no rows, albums is empty here, so this leaves only an overview
            // entry with no tiles.
            List tiles = new ArrayList();
            for (int i = 0; i < albums.size(); i++) {
                tiles.add(new GalleryItem(activity, albums.get(i).name,
                        albums.get(i).imageIds.size(), true,
                        albums.get(i).firstImageId, albums
                        .get(i).orientations.get(0)));
            }
            albums.add(new AlbumBucket());
            albums.get(albums.size() - 1).items = tiles;

            for (int i = 0; i < albums.size() - 1; i++) {
                albums.get(i).items = buildAlbumItems(i);
            }
        }
        // Closed after both branches have finished reading.
        if (cursor != null) {
            cursor.close();
        }
        return true;
    }

    /**
     * Returns true when the overview was showing and the close request went to the listener, and
     * false when it stepped back from an album to the overview.
     */
    public boolean onBackPressed() {
        return navigateBack();
    }

    boolean navigateBack() {
        boolean isAlbumView = false;
        if (showingAlbums) {
            if (listener != null) {
                listener.onCloseRequested();
            }
            isAlbumView = true;
        } else {
            // Back from an album: two columns for tiles, the overview list, and the scroll reset
            // to the top.
            gridView.setNumColumns(2);
            gridAdapter.items = albums.get(albums.size() - 1).items;
            gridAdapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(0);
            showingAlbums = true;
            headerText.setText(getString(R.string.str_file_62));
        }
        return isAlbumView;
    }

    Animation slideInAnimation;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Before onCreateView the label does not exist; onCreateView then shows the stored cap.
        if (selectedText != null) {
            selectedText
                    .setText(String.format(getString(R.string.str_file_56),
                            this.maxCount));
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    @SuppressLint({"ShowToast", "InflateParams"})
    @Override
    public void onItemClick(AdapterView parent, final View view, int position,
                            long id) {
        // In the overview, position is an album index, because tile i was built from albums index
        // i.
        if (showingAlbums) {
            gridView.setNumColumns(3);
            gridAdapter.items = albums.get(position).items;
            gridAdapter.notifyDataSetChanged();
            gridView.smoothScrollToPosition(0);

            showingAlbums = false;
            selectedAlbumIndex = position;
            headerText.setText(albums.get(position).name);
        } else {
            // Example: with maxCount 15 and 15 thumbnails, the pick is refused with a toast and
            // nothing changes.
            if (selectedThumbsLayout.getChildCount() >= maxCount) {
                String message = String.format(
                        getString(R.string.str_file_60), maxCount);
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
                        toast.getYOffset() / 2);
                toast.show();
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View thumb = inflater.inflate(R.layout.item_footer,
                    selectedThumbsLayout, false);
            ImageView removeImgView = (ImageView) thumb
                    .findViewById(R.id.item_img_delete);
            // The delete icon shares clickListener, which removes this thumbnail by its index in
            // the strip.
            removeImgView.setOnClickListener(clickListener);
            ImageView thumbView = (ImageView) thumb
                    .findViewById(R.id.img_gallery_square_imgview);
            if (selectedAlbumIndex >= 0 && selectedAlbumIndex < albums.size()) {
                // position indexes both the album's imageIds and its items, since buildAlbumItems
                // made one item per id in the same order.
                if (position >= 0
                        && position < albums.get(selectedAlbumIndex).imageIds
                        .size()) {
                    long imageId = albums.get(selectedAlbumIndex).imageIds
                            .get(position);
                    // Id, orientation and thumbnail are appended at the ends of their lists, so
                    // index i refers to the same pick in all three.
                    selectedIds.add(imageId);
                    selectedOrientations.add(albums.get(selectedAlbumIndex).orientations.get(position));
                    // A null thumbnail leaves the layout's default image, but the pick still
                    // counts.
                    Bitmap thumbnail =
                            ThumbnailLoader.loadThumbnail(context, imageId, albums
                                    .get(selectedAlbumIndex).orientations.get(position));
                    if (thumbnail != null) {
                        thumbView.setImageBitmap(thumbnail);
                    }
                    selectedThumbsLayout.addView(thumb);
                    countButton.setText(selectedThumbsLayout.getChildCount()
                            + "");
                    maxSelectedText.setText("(" + selectedThumbsLayout.getChildCount() + ")");
                    ((GalleryItem) gridAdapter.items.get(position)).selectedCount++;

                    // The clicked cell view is updated directly, so its badge shows the new count
                    // without rebinding the grid.
                    TextView selectedCountView = (TextView) view
                            .findViewById(R.id.txt_gallery_square_img_view_selected_count);
                    selectedCountView
                            .setText(""
                                    + ((GalleryItem) gridAdapter.items
                                    .get(position)).selectedCount);
                    if (selectedCountView.getVisibility() == View.INVISIBLE) {
                        selectedCountView.setVisibility(View.VISIBLE);
                    }

                    // Single-shot pick: the one image is submitted and the flag cleared, so later
                    // picks behave normally.
                    if (clearAfterPick) {
                        submitSelection();
                        clearAfterPick = false;
                    }
                }
            }
        }
    }

    /**
     * Scans each real album, skipping the overview entry, and returns (album index, item index) of
     * the first item with this id, or null if none matches.
     */
    Point findPosition(long imageId) {
        for (int i = 0; i < albums.size() - 1; i++) {
            List items = albums.get(i).items;
            for (int j = 0; j < items.size(); j++) {
                if (((GalleryItem) items.get(j)).imageId == imageId) {
                    return new Point(i, j);
                }
            }
        }
        return null;
    }

    /**
     * Adds one to an item's counter per occurrence in selectedIds; this assumes counters start at
     * zero, as they do right after loadAlbums.
     */
    void refreshCounts() {
        if (selectedIds != null && !selectedIds.isEmpty()) {
            for (int i = 0; i < selectedIds.size(); i++) {
                Long selectedId = selectedIds.get(i);
                Point p = findPosition(selectedId);
                if (p != null) {
                    ((GalleryItem) albums.get(p.x).items.get(p.y)).selectedCount++;
                }
            }
        }
    }

    /**
     * Empties the selection and restores the labels that the delete-all text replaced; does
     * nothing before the view exists.
     */
    void clearSelection() {
        if (selectedThumbsLayout != null) {
            selectedThumbsLayout.removeAllViews();
            if (selectedIds != null && selectedIds.size() > 0) {
                for (int i = 0; i < selectedIds.size(); i++) {
                    Long imgId = selectedIds.get(i);
                    Point p = findPosition(imgId);
                    if (p != null) {
                        ((GalleryItem) albums.get(p.x).items.get(p.y)).selectedCount--;
                        int count = ((GalleryItem) albums.get(p.x).items.get(p.y))
                                .selectedCount;
                        if (albums.get(p.x).items == gridAdapter.items) {
                            if (gridView.getFirstVisiblePosition() <= p.y
                                    && p.y <= gridView.getLastVisiblePosition()) {
                                View cell = gridView.getChildAt(p.y - gridView.getFirstVisiblePosition());
                                if (cell != null) {
                                    TextView selectedCountView = (TextView) cell
                                            .findViewById(R.id.txt_gallery_square_img_view_selected_count);
                                    selectedCountView.setText(""
                                            + count);
                                    if (count <= 0) {
                                        if (selectedCountView.getVisibility() == View.VISIBLE) {
                                            selectedCountView.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            selectedIds.clear();
            selectedOrientations.clear();

            countButton.setText(selectedThumbsLayout.getChildCount() + "");
            maxSelectedText.setText("(" + selectedThumbsLayout.getChildCount() + ")");
            // These lookups go through getView, so the fragment must still have its view.
            getView().findViewById(R.id.txt_album_delete_all).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.txt_album_selected).setVisibility(View.VISIBLE);
            maxSelectedText.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ShowToast")
    void submitSelection() {
        // Requires more than minCount picks; with the default 0, a single pick is enough.
        int count = selectedIds.size();
        if (count > minCount) {
            // Copied into parallel primitive arrays in pick order; orientations[i] belongs to
            // imageIds[i].
            long[] imageIds = new long[count];
            for (int i = 0; i < count; i++) {
                imageIds[i] = selectedIds.get(i);
            }
            int[] orientations = new int[count];
            for (int i = 0; i < count; i++) {
                orientations[i] = selectedOrientations.get(i);
            }
            // singleMode and autoCrop are passed through unchanged.
            if (listener != null)
                listener.onImagesPicked(imageIds, orientations, singleMode, autoCrop);
            else {
                // without a listener, fall back to a fragment transaction on the host activity
                try {
                    // With no listener the fragment removes itself; any exception from the
                    // transaction is swallowed.
                    this.getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                } catch (Exception ex) {
                    // ignored
                }
            }
        } else {
            // Reports the smallest accepted count, minCount + 1.
            String message = String.format(getString(R.string.str_file_59),
                    getMinCount() + 1);
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
                    toast.getYOffset() / 2);
            toast.show();
        }
    }

    /**
     * Both handlers hold this fragment and read its package-private fields directly, so renaming
     * those fields affects them.
     */
    View.OnClickListener clickListener = new GalleryClickHandler(this);
    DialogInterface.OnClickListener confirmListener = new ConfirmClickHandler(this);
}
