/*
 * Fragment that builds the sticker picker. It creates a StickerItem for every sticker of every
 * group, fills the category list and the grid, and wires click, touch and drawer listeners that
 * each receive this fragment and work on its fields. togglePanel opens and closes the panel at
 * panelGravity. When the fragment is hidden, it posts a deferred step to the panel and redraws the
 * grid.
 */
package com.lib.collage.multitouch.sticker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker picker: a list of categories, a panel with the chosen category's stickers that
 * slides in over it, and Done, which hands the stickers chosen to the listener.
 */
public class StickerGalleryFragment extends Fragment {

    StickerPanel panel;
    /**
     * The edge the panel slides in from.
     */
    int panelGravity = Gravity.END;
    int pendingDownloads;
    View progressView;
    /**
     * The fragment that Done hides: this one.
     */
    Fragment fragmentToHide = this;
    StickerItem[][] stickerGroups;
    /**
     * The stickers chosen so far; empty for each new fragment instance.
     */
    List<StickerItem> selectedStickers = new ArrayList<StickerItem>();
    Context context;
    StickerSelectionListener listener;
    /**
     * The category row shown in the panel; row 0 leads the list and shows no category.
     */
    int selectedPosition;
    StickerGridAdapter adapter;
    ListView navigationList;
    GridView gridView;
    /**
     * Set by refresh from the grid's width and 0 until then.
     */
    float slideWidth;
    float translationX;
    /**
     * The category list, pushed aside as the panel slides in.
     */
    View drawerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_gallery, container, false);
        context = getActivity();
        // Runs before the grid adapter is constructed, so stickerGroups is already filled when
        // StickerGridAdapter receives this fragment.
        loadStickers();
        StickerButtonClickListener clickListener = new StickerButtonClickListener(this);
        view.findViewById(R.id.sticker_text_header).setOnClickListener(clickListener);
        view.findViewById(R.id.sticker_ib_done).setOnClickListener(clickListener);
        progressView = view.findViewById(R.id.sticker_progress);
        panel = (StickerPanel) view.findViewById(R.id.sticker_panel);
        panel.addDrawerListener(new StickerDrawerListener(this));
        drawerView = view.findViewById(R.id.sticker_content);
        drawerView.setOnTouchListener(new StickerTouchListener(this));

        String[] titles = getResources().getStringArray(R.array.sticker_categories);
        StickerNavigationItem[] items = new StickerNavigationItem[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // Rows 0 and 1 both show the first drawable of group 0, and row i otherwise shows
            // group i - 1; for example, row 3 uses group 2. The titles array may have at most one
            // entry more than stickerFaceGroups, or the index goes out of bounds.
            items[i] = new StickerNavigationItem(titles[i], StickerUtils.stickerFaceGroups[Math.max(i - 1, 0)][0], i);
        }
        navigationList = (ListView) view.findViewById(R.id.sticker_list_navigation);
        navigationList.setAdapter(new StickerNavigationAdapter(getActivity(), items));
        navigationList.setOnItemClickListener(new StickerItemClickListener(this));

        adapter = new StickerGridAdapter(this);
        gridView = (GridView) view.findViewById(R.id.sticker_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        // Posted to the view's queue, so it runs after onCreateView has returned and the view is
        // attached.
        view.post(new FragmentRefreshRunnable(this));
        return view;
    }

    /**
     * Once Done hides the gallery, the panel closes and the grid shows the counts Done reset.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // panel is null until onCreateView has run, so hiding earlier does nothing. The close is
        // posted instead of run inside this callback.
        if (hidden && panel != null) {
            panel.post(new DeferredHideRunnable(this));
            adapter.notifyDataSetChanged();
        }
    }

    void togglePanel() {
        // Opens or closes the panel depending on its current state, always at the same edge.
        if (panel.isDrawerOpen(panelGravity)) {
            panel.hide(panelGravity);
        } else {
            panel.show(panelGravity);
        }
    }

    /**
     * One StickerItem for each drawable of each group of StickerUtils.stickerFaceGroups.
     */
    void loadStickers() {
        int[][] groups = StickerUtils.stickerFaceGroups;
        // Builds new StickerItem objects on every call, so a second call discards the state of the
        // previous items.
        stickerGroups = new StickerItem[groups.length][];
        for (int i = 0; i < groups.length; i++) {
            stickerGroups[i] = new StickerItem[groups[i].length];
            for (int j = 0; j < groups[i].length; j++) {
                stickerGroups[i][j] = new StickerItem(groups[i][j]);
            }
        }
    }

    /**
     * Measures how far the category list moves aside: the width of the panel.
     */
    void refresh() {
        // Gives 0 if called before the grid has been laid out.
        slideWidth = gridView.getWidth();
    }
}
