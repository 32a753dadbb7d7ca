/*
 * Links a row's delete-button click to the confirmation dialog, passing the folder path stored at
 * that adapter position and the position itself.
 */
package com.lib.collage.multitouch.pattern;

class DeleteItemListener implements ItemSelectListener
{
	final PatternDeleteFragment fragment;
	
	DeleteItemListener(PatternDeleteFragment deleteFragment)
	{
		fragment = deleteFragment;
	}
	
	@Override
    public void onItemSelected(int position) {
		String path = (String) fragment.adapter.items.get(position);
		fragment.confirmDelete(path, position);		   
	}
}
