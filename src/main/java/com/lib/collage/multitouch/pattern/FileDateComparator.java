/*
 * Orders files newest first by last-modified time, for sorting through sortByDate.
 */
package com.lib.collage.multitouch.pattern;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator
{
    public int compare(Object first, Object second)
    {
        return compareByDate((File) first, (File) second);
    }
    
    public int compareByDate(File file1, File file2)
    {
        int compareDate;
        // The order is reversed: with times 200 and 100 the first file gets -1 and sorts ahead,
        // and equal times return 0.
        if (file1.lastModified() < file2.lastModified()) {
            compareDate = 1;
        } else if (file1.lastModified() > file2.lastModified()) {
            compareDate = -1;
        } else {
            compareDate = 0;
        }
        return compareDate;
    }
}
