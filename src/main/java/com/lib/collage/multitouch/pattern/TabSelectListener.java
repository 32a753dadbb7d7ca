/*
 * Reacts to a tab change in LoaderHost. It first clears the listener's state, then either reports
 * no selection for tab 0 or shows that tab's adapter in the shared list with its selection
 * cleared.
 */
package com.lib.collage.multitouch.pattern;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lib.collage.multitouch.text.FontNames;

class TabSelectListener implements PositionSelectListener
{
	final LoaderHost fragment;
	
	TabSelectListener(LoaderHost loaderHost)
	{
		fragment = loaderHost;
	}

	@Override
	public void onFontSelected(FontNames fontNames) {
	}

	@Override
	public void onPositionSelected(int tab) {
		if (fragment.listener != null)
        {
            fragment.listener.onClear();
            if (tab == 0)
            {
                // Tab 0 means no pattern, so the values -1, null and -1 report an empty selection.
                fragment.listener.onBitmapReady(-1, null, -1);
            }
            else if ((tab != 0) && (fragment.adapters != null) && (!fragment.adapters.isEmpty()))
            {
                // tab 0 clears the selection, so adapters start at tab 1
                int position = tab - 1;
                // Tab 3 maps to adapters index 2. The adapter is swapped in only when it differs
                // from the one shown. An adapter that is already shown is cleared and then redrawn
                // with notifyDataSetChanged, since no setAdapter call refreshes it.
                if (fragment.adapters.get(position) != fragment.recyclerView.getAdapter())
                {
                    fragment.recyclerView.setAdapter((RecyclerView.Adapter) fragment.adapters.get(position));
                    ((SelectableAdapter) fragment.adapters.get(position)).clearSelection();
                }
                else
                {
                	((SelectableAdapter) fragment.adapters.get(position)).clearSelection();
                	((SelectableAdapter) fragment.adapters.get(position)).notifyDataSetChanged();
                }
                if (fragment.listPanel != null) {
                	fragment.listPanel.setVisibility(View.VISIBLE);
                }
            }
        }
	}
}
