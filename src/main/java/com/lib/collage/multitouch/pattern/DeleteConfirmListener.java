/*
 * Runs when the user confirms deleting a downloaded pattern folder. It removes the folder from
 * disk, then updates the shared folder list, the delete screen's list and the host callback.
 */
package com.lib.collage.multitouch.pattern;

import android.content.DialogInterface;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final PatternDeleteFragment fragment;
	final String path;
	final int position;
	
	DeleteConfirmListener(PatternDeleteFragment deleteFragment, String path, int position)
	{
		fragment = deleteFragment;
		this.path = path;
		this.position = position;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		File folder = new File(path);
        if ((folder.exists()) && (PatternDeleteFragment.deleteRecursive(folder)))
        {
        	// Removing by position works because refreshList builds paths in the same order as
        	// patternFolders. Nothing changes unless the folder existed and was deleted.
        	LoaderHost.patternFolders.remove(position);
            fragment.refreshList();
            fragment.adapter.setItems(fragment.paths);
            fragment.adapter.notifyDataSetChanged();
            fragment.callback.onPatternDeleted(path);
        }
	}
}
