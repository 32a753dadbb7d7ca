/*
 * Shows the details of one downloadable pattern, then downloads and unpacks it. showInfo stores
 * the pattern's URLs and name, and onCreateView draws them and wires both buttons to
 * InfoClickListener. A click while ready is set calls download, which starts an HTTP fetch into
 * the app's pattern directory. ZipDownloadHandler then calls unzip on the saved archive and
 * reports the extracted icon path to callback. PatternDeleteFragment also uses the static
 * directory helpers.
 */
package com.lib.collage.multitouch.pattern;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.dispatch.Dispatcher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PatternInfoFragment extends Fragment {
	
	TextView titleText;
	Context context;
    View frameButton;
    View frameLayout;
    /**
     * True while the action button should start a download. ZipDownloadHandler sets it to false
     * after a successful download and back to true on failure, and showInfo resets it to true.
     */
    boolean ready = true;
    String name = "";
    String imageUrl;
    String zipUrl;
    String[] urlList;
    PatternSelectListener callback;
    InfoImageAdapter adapter;
    ProgressBar progressBar;
    
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    
    /**
     * One listener instance serves both the action button and the back arrow, and it branches on
     * the view id.
     */
    View.OnClickListener clickListener = new InfoClickListener(this);
    
    public void setCallback(PatternSelectListener infoCallback)
    {
        this.callback = infoCallback;
    }
    
    /**
     * This may run before or after onCreateView. If the adapter already exists it is updated here;
     * otherwise onCreateView passes urlList in when it builds the adapter.
     */
    public void showInfo(PatternInfo patternInfo, PatternSelectListener patternCallback)
    {
    	this.zipUrl = patternInfo.zipUrl;
    	this.urlList = patternInfo.previewUrls;
    	this.name = patternInfo.name;
        if (adapter != null) {
            this.adapter.setUrls(this.urlList);
        }
        this.imageUrl = patternInfo.imageUrl;
        this.callback = patternCallback;
        this.ready = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_information, container, false);

        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.item_hsc_pattern2);
        recyclerView.setHasFixedSize(true);
        // The grid shows four preview images per row.
        layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        

        adapter = new InfoImageAdapter(context, urlList);
        recyclerView.setAdapter(adapter);
        
        // The header image and name are filled only when showInfo or restored state supplied an
        // image URL.
        if (imageUrl != null)
        {
        	com.squareup.picasso.Picasso.with(context).load(Uri.parse(imageUrl))
        		.into((ImageView)view.findViewById(R.id.item_img_pattern2_2));
        	((TextView)view.findViewById(R.id.item_txt_pattern1)).setText(name);
        }
        titleText = (TextView) view.findViewById(R.id.txt_pattern2);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_pattern2);
        frameButton = view.findViewById(R.id.btn_frame_pattern2);
        frameButton.setOnClickListener(clickListener);
        frameLayout = view.findViewById(R.id.frame_pattern2);
        view.findViewById(R.id.item_img_pattern2).setOnClickListener(clickListener);
        return view;
    }
    
    void clearBackStack()
    {
    	 android.support.v4.app.FragmentManager manager = getActivity().getSupportFragmentManager();
         // Pending transactions run first, so the entry count includes fragments that were just
         // added.
         manager.executePendingTransactions();
         int n = manager.getBackStackEntryCount();
         // n is capped at two, so popBackStack() runs at most twice.
         if (n > 2) {
             n = 2;
         }
         for (int i = 0; i < n; i++) {
             manager.popBackStack();
         }
    }
    
    public void download(Context context, String zipUrl, String folder)
    {
        // The button hides and the progress frame shows at once; ZipDownloadHandler swaps them
        // back when the request ends.
        frameButton.setVisibility(View.INVISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        if (context != null)
        {
            // The saved file is named after the last URL segment. For x/y/p.zip, startIndex points
            // just past the last slash and fileName becomes p.zip.
            int startIndex = zipUrl.lastIndexOf('/') + 1;
            int endIndex = zipUrl.length();
            String fileName = zipUrl.substring(startIndex, endIndex);
            File saveFile = getPatternFile(fileName, context, folder);
            // The download starts only when the parent of saveFile, the directory from
            // getPatternDir, exists as a directory.
            if ((saveFile != null) && (saveFile.getParentFile().isDirectory())) {
                Dispatcher.dispatch(zipUrl, null, new ZipDownloadHandler(this, saveFile, fileName));
            }
        }
    }
    
    /**
     * destinationFolder must end with a separator, because zipFile and the entry names are
     * appended to it directly; ZipDownloadHandler passes the download folder with its trailing
     * separator. The method returns the extracted path of the last accepted entry whose name
     * contains icon, or null if there is none.
     */
    String unzip(String destinationFolder, String zipFile)
    {
    	String result = null;
        int BUFFER_SIZE = 1024;
        String destFolder = destinationFolder;
        String zipPath = destinationFolder+zipFile;
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(zipPath));
             ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream))
        {
            byte[] buffer = new byte[BUFFER_SIZE];

            for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream.getNextEntry())
            {
                String entryName = zipEntry.getName();
                File entryFile = resolveEntry(destFolder, entryName);
                // Entries that resolve outside the destination folder are skipped entirely, so
                // they are neither written nor counted for the icon result.
                if (entryFile == null)
                {
                    continue;
                }
                if (entryName.contains("icon"))
                {
                	result = destFolder+entryName;
                }
                if (zipEntry.isDirectory())
                {
                    entryFile.mkdirs();
                }
                else
                {
                    // An archive may list a file in a subfolder without the folder's own entry.
                    entryFile.getParentFile().mkdirs();
                    try (FileOutputStream outStream = new FileOutputStream(entryFile))
                    {
                        // The entry is copied in 1024-byte chunks until read returns -1 at the end
                        // of the current entry.
                        for (int count = zipInputStream.read(buffer); count != -1; count = zipInputStream.read(buffer))
                        {
                            outStream.write(buffer, 0, count);
                        }
                    }
                    zipInputStream.closeEntry();
                }
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
            // Any read or write failure discards the icon path, so callers get null and report no
            // download.
            result = null;
        }
        return result;
    }
    
    /**
     * Compares canonical paths, so an entry name such as ../a resolves above destFolder and fails
     * the prefix check. The appended separator stops a sibling folder such as patternX from
     * matching pattern.
     */
    private static File resolveEntry(String destFolder, String entryName) throws IOException
    {
        String basePath = new File(destFolder).getCanonicalPath();
        File target = new File(destFolder+entryName).getCanonicalFile();
        if (!target.getPath().startsWith(basePath + File.separator)) {
            return null;
        }
        return target;
    }
    
    /**
     * Returns the named file inside getPatternDir, or null when there is no context or no
     * directory.
     */
    public static File getPatternFile(String fileName, Context context, String folderName)
    {
        File saveFile = null;
        if (context != null)
        {
            File saveDir = getPatternDir(context, folderName);
            if (saveDir != null) {
                saveFile = new File(saveDir, fileName);
            }
        }
        return saveFile;
    }
    
    /**
     * Builds filesDir/pattern/folderName; when getFilesDir returns null it uses getDataDir
     * instead. With an empty folderName the result is the pattern directory itself. mkdir creates
     * only the last level and its result is ignored, so callers check the directory themselves.
     */
    public static File getPatternDir(Context context, String folderName)
    {
        File saveDir = null;
        if (context != null)
        {
            File filesDir = context.getFilesDir();
            if (filesDir == null)
            {
                String dataFolder = getDataDir(context);
                if (dataFolder != null)
                {
                    saveDir = new File(dataFolder+"/pattern/"+folderName);
                    saveDir.mkdir();
                }
            }
            else
            {
                saveDir = new File(filesDir.getAbsolutePath()+"/pattern/"+folderName);
                saveDir.mkdir();
            }
        }
        return saveDir;
    }
    
    public static String getDataDir(Context context)
    {
        String result = null;
        try
        {
            String pkgName = context.getPackageName();
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo pkgInfo = pkgManager.getPackageInfo(pkgName, 0);
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            String dataDir = appInfo.dataDir;
            // The path is the files folder under the app's data directory, and any lookup failure
            // leaves the result null.
            result = dataDir+"/files";
        }
        catch(Exception e) {}
        return result;
    }
    
    public static void sortByDate(File[] fileArray)
    {
        // Sorts the array in place, newest file first.
        Arrays.sort(fileArray, new FileDateComparator());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
        	// Restores what showInfo stored, so a recreated fragment can rebuild its views in
        	// onCreateView.
        	this.zipUrl = savedInstanceState.getString("zipUrl");
            this.name = savedInstanceState.getString("name");
            this.urlList = savedInstanceState.getStringArray("urlList");
            this.imageUrl = savedInstanceState.getString("imageUrl");
            if ((adapter != null) && (urlList != null)) {
                this.adapter.setUrls(this.urlList);
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the fields that showInfo sets and onCreateView reads.
        outState.putString("zipUrl", this.zipUrl);
        outState.putString("name", this.name);
        outState.putStringArray("urlList", this.urlList);
        outState.putString("imageUrl", this.imageUrl);
    }
}
