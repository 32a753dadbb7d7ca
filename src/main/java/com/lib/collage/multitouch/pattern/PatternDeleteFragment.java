/*
 * Shows downloaded pattern folders and lets the user delete them. onCreateView builds the path
 * list from the static LoaderHost.patternFolders and hands it to the adapter. A row click goes
 * through DeleteItemListener to confirmDelete, and the dialog's positive button runs
 * DeleteConfirmListener, which deletes the folder and rebuilds the list. The static folder list is
 * saved with the instance state and restored in onCreate, so it survives recreation.
 */
package com.lib.collage.multitouch.pattern;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.io.File;
import java.util.ArrayList;

public class PatternDeleteFragment extends Fragment {
	
	Context context;
    PatternDeleteAdapter adapter;
    PatternSelectListener callback;
    /**
     * The adapter shares this list by reference; refreshList clears and refills this same object
     * rather than replacing it.
     */
    ArrayList paths = new ArrayList();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    
    public void setCallback(PatternSelectListener callback)
    {
        this.callback = callback;
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_delete, container, false);

        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.item_hsc_pattern1);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        
        
        // The list is filled before the adapter is built, so the first layout already shows every
        // folder.
        refreshList();
        adapter = new PatternDeleteAdapter(context, paths);
        adapter.setItemClickListener(new DeleteItemListener(this));
        recyclerView.setAdapter(adapter);
        
        view.findViewById(R.id.item_img_pattern1).setOnClickListener(new BackClickListener(this));
        
        return view;
    }
	
	void refreshList()
    {
        paths.clear();
        if ((LoaderHost.patternFolders != null) && (LoaderHost.patternFolders.size() > 0)) {
            for (int i = 0; i < LoaderHost.patternFolders.size(); i++)
            {
                // Index i here matches index i in patternFolders, which DeleteConfirmListener
                // relies on when it removes by position. For example, a folder named p1 becomes
                // the pattern directory path followed by /p1.
                paths.add(PatternInfoFragment.getPatternDir(getActivity(), "")+"/"+LoaderHost.patternFolders.get(i));
            }
        }
    }
	
	final void confirmDelete(String path, int position)
    {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
        // The dialog is cancelable, so the back key dismisses it without deleting; only the
        // positive button deletes.
        dialog.setMessage(getString(R.string.str_file_93)).setCancelable(true)
                .setPositiveButton(getString(android.R.string.yes), new DeleteConfirmListener(this, path, position))
                .setNegativeButton(getString(android.R.string.cancel), new CancelClickListener(this))
                .create().show();
    }
	
	public static boolean deleteRecursive(File file)
	{
		if (file.isDirectory())
		{
			File[] children = file.listFiles();
			// Children are deleted first because a directory can only be deleted once it is empty.
			// The returned value reflects only the delete of the top-level file.
			for (File child : children)
				deleteRecursive(child);
		}
		
		return file.delete();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the static list, so refreshList sees the same folders after recreation.
            LoaderHost.patternFolders = savedInstanceState.getStringArrayList("sdList");
        }
    }
	@Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("sdList", LoaderHost.patternFolders);
    }
}
