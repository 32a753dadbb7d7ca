/*
 * Implemented by LoaderHost so that the pack fragments can tell it about a finished download or
 * deletion. It rescans the disk for either.
 */
package com.lib.collage.multitouch.pattern;

public interface PatternSelectListener {
	void onPatternDownloaded(String iconPath);

	void onPatternDeleted(String folderPath);
}
