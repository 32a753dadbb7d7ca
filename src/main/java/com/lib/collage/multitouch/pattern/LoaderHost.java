/*
 * Fragment that builds the background chooser's views. It keeps three list adapters in adapters:
 * colours at 0, built-in tiles at 1 and downloaded pack tiles at 2. Clicks and colour picks go to
 * relay listeners made on this host. refreshPacks rescans the pattern folder on disk and runs
 * again after every download or deletion; it refills packTiles in place and rebuilds the row of
 * download buttons. onCreateView must run first, because it sets context, packRow and the adapters
 * that the other methods use.
 */
package com.lib.collage.multitouch.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.collageact.ColorAdapter;
import com.lib.collage.multitouch.collageact.OnItemSelectedListener;
import com.lib.collage.multitouch.colorpicker.ColorPalette;
import com.lib.collage.multitouch.colorpicker.ColorPickListener;
import com.lib.collage.multitouch.colorpicker.LineColorPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The background chooser. Tab 0 clears the background; tab 1 lists colours, tab 2 the built-in
 * pattern tiles and tab 3 the tiles of the packs downloaded into "<filesDir>/pattern/". The colour
 * line picks a colour on any tab, and Photo puts the blurred photo behind the cells. A pack not
 * yet downloaded has a button that opens its PatternInfoFragment; Delete opens
 * PatternDeleteFragment. Picks go to the PatternCallback set with setCallback.
 */
public class LoaderHost extends Fragment
		implements View.OnClickListener, PatternSelectListener, OnItemSelectedListener, ColorPickListener {

	/**
	 * A tab's position in this array is the index handed to tabListener, so the order must stay
	 * none, colour, pattern, pack.
	 */
	static final int[] TAB_IDS = {R.id.tab_none, R.id.tab_color, R.id.tab_pattern, R.id.tab_pack};
	static final int[] PATTERN_TILES = {R.drawable.pattern_tile_1, R.drawable.pattern_tile_2,
			R.drawable.pattern_tile_3, R.drawable.pattern_tile_4};
	/** A pack on the server has this many preview images, "<pack>/preview1.png" and on. */
	static final int PREVIEW_COUNT = 4;
	/** Folder names under "<filesDir>/pattern/", newest first. */
	static ArrayList<String> patternFolders = new ArrayList<String>();

	PatternCallback listener;
	PatternCallback confirmListener;
	Context context;
	/**
	 * The last tile chosen. The Photo button sets it to the photo button's own drawable.
	 */
	ImageRequest selectedItem;
	/**
	 * A raw list indexed by position: colour adapter, built-in tile adapter, then pack tile
	 * adapter. refreshPacks depends on that order.
	 */
	List adapters = new ArrayList();
	RecyclerView recyclerView;
	View listPanel;
	ViewGroup packRow;
	/**
	 * Final and shared with the pack adapter, so refreshPacks must change this list and never
	 * replace it.
	 */
	final List<ImageRequest> packTiles = new ArrayList<ImageRequest>();
	/**
	 * The relays are made once per fragment. onClick, onItemSelected and onColorPicked feed them
	 * tab indices and colours.
	 */
	final PositionSelectListener tabListener = new TabSelectListener(this);
	final PositionSelectListener colorListener = new ValueRelayListener(this);
	final PositionSelectListener lineColorListener = new ProgressRelayListener(this);

	/**
	 * listener and confirmListener always receive the same object.
	 */
	public void setCallback(PatternCallback callback) {
		listener = callback;
		confirmListener = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pattern, container, false);
		context = view.getContext();
		recyclerView = (RecyclerView) view.findViewById(R.id.pattern_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		listPanel = view.findViewById(R.id.pattern_list_panel);
		packRow = (ViewGroup) view.findViewById(R.id.pattern_pack_row);

		List<ImageRequest> tiles = new ArrayList<ImageRequest>();
		for (int resourceId : PATTERN_TILES) {
			tiles.add(new ImageRequest(false, null, resourceId));
		}
		// Cleared first because the view can be built again while this field survives. Without the
		// clear, a second set of adapters would be appended after index 2.
		adapters.clear();
		adapters.add(new ColorAdapter(ColorPalette.hexPalette, this, Color.TRANSPARENT, 0, true, true));
		adapters.add(new PatternTileAdapter(tiles, new BitmapLoader(this, getActivity())));
		adapters.add(new PatternTileAdapter(packTiles, new GuardedBitmapLoader(this, getActivity())));

		for (int id : TAB_IDS) {
			view.findViewById(id).setOnClickListener(this);
		}
		view.findViewById(R.id.pattern_photo).setOnClickListener(this);
		view.findViewById(R.id.pattern_delete).setOnClickListener(this);
		LineColorPicker colorLine = (LineColorPicker) view.findViewById(R.id.pattern_color_line);
		colorLine.setColors(ColorPalette.argbPalette);
		colorLine.setOnColorChangedListener(this);
		// Runs last, because it needs context, packRow and adapters.get(2) from above.
		refreshPacks();
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// There is no early return: after a tab id matches, the checks below still run on the same
		// view.
		for (int tab = 0; tab < TAB_IDS.length; tab++) {
			if (id == TAB_IDS[tab]) {
				tabListener.onPositionSelected(tab);
			}
		}
		if (id == R.id.pattern_photo) {
			// Nothing is decoded here. The photo button's drawable is recorded as selectedItem and
			// ThumbnailCallback runs on this host at once.
			selectedItem = new ImageRequest(false, null, R.drawable.btn_clg_photo);
			new ThumbnailCallback(this).onComplete();
		} else if (id == R.id.pattern_delete) {
			PatternDeleteFragment fragment = new PatternDeleteFragment();
			fragment.setCallback(this);
			show(fragment);
		} else if (v.getTag() != null) {
			// Reached by the download buttons made in refreshPacks, which carry the pack name as
			// their tag.
			showPatternInfo((String) v.getTag());
		}
	}

	@Override
	public void onItemSelected(int color) {
		colorListener.onPositionSelected(color);
	}

	@Override
	public void onColorPicked(int color) {
		lineColorListener.onPositionSelected(color);
	}

	/**
	 * The pack's files lie under the pattern server's address: "<pack>.zip", "<pack>/header.png"
	 * and the previews.
	 */
	void showPatternInfo(String name) {
		// For example, pack "x" gives "<server>/x.zip", "<server>/x/header.png" and
		// "<server>/x/preview1.png" through "preview4.png", with i + 1 making the preview numbers
		// start at 1.
		String address = getString(R.string.pattern_server) + "/" + name;
		PatternInfo info = new PatternInfo();
		info.name = name;
		info.zipUrl = address + ".zip";
		info.imageUrl = address + "/header.png";
		info.previewUrls = new String[PREVIEW_COUNT];
		for (int i = 0; i < PREVIEW_COUNT; i++) {
			info.previewUrls[i] = address + "/preview" + (i + 1) + ".png";
		}
		PatternInfoFragment fragment = new PatternInfoFragment();
		fragment.showInfo(info, this);
		show(fragment);
	}

	void show(Fragment fragment) {
		// Added over the whole activity content and put on the back stack, so Back removes it and
		// returns to the chooser.
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).addToBackStack(null).commit();
	}

	/**
	 * Reads the downloaded packs from disk: their folders, their tiles (every file but the icon and
	 * the preview), and a download button for each pack of the server's list that is not among them.
	 */
	void refreshPacks() {
		// listFiles returns null if the folder is missing or unreadable. In that case packTiles
		// stays empty and every pack of the server's list gets a button.
		File[] files = PatternInfoFragment.getPatternDir(context, "").listFiles();
		// Replaced with a new list rather than cleared, so a reference taken earlier keeps the old
		// names.
		patternFolders = new ArrayList<String>();
		packTiles.clear();
		if (files != null) {
			PatternInfoFragment.sortByDate(files);
			for (File folder : files) {
				if (folder.isDirectory()) {
					patternFolders.add(folder.getName());
					File[] tiles = folder.listFiles();
					// File compares by path, so tiles come in name order within each pack, and
					// packs come in sortByDate order.
					Arrays.sort(tiles);
					for (File tile : tiles) {
						// The substrings match anywhere in the file name, so any name containing
						// "icon" or "preview" is skipped.
						if (!tile.getName().contains("icon") && !tile.getName().contains("preview")) {
							packTiles.add(new ImageRequest(true, tile.getPath(), 0));
						}
					}
				}
			}
		}
		((RecyclerView.Adapter) adapters.get(2)).notifyDataSetChanged();
		// Emptied first so that repeated refreshes do not stack duplicate buttons.
		packRow.removeAllViews();
		for (String name : getResources().getStringArray(R.array.pattern_packs)) {
			if (!patternFolders.contains(name)) {
				Button button = new Button(context);
				button.setText(name);
				button.setTag(name);
				button.setOnClickListener(this);
				packRow.addView(button);
			}
		}
	}

	@Override
	public void onPatternDownloaded(String iconPath) {
		// The path is not used; the whole folder is rescanned.
		refreshPacks();
	}

	@Override
	public void onPatternDeleted(String folderPath) {
		// The same rescan as after a download, so a deleted pack's button returns.
		refreshPacks();
	}

	/**
	 * Decodes the drawable sampled down so that its longer side comes near size.
	 */
	Bitmap bitmapForResourceId(int resourceId, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), resourceId, options);
		// The first decode reads only the bounds. For example, a 1200x800 drawable with size 300
		// gives 1200 / 300 = 4. A drawable smaller than size gives 0, which is raised to 1. size
		// must be positive, or the division throws ArithmeticException.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / size);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(getResources(), resourceId, options);
	}
}
