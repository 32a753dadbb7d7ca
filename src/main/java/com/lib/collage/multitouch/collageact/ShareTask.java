/*
 * Renders the collage at the activity's output size, then saves, shares or previews it.
 * onPreExecute shows a progress dialog, and doInBackground reads the action from the first
 * argument and calls gridView.saveBitmap. onPostExecute closes the dialog and acts on actionType:
 * 0 saves with a toast, 4 also finishes the activity, 1 sends the file with ACTION_SEND and 3
 * opens ShowImageActivity. Whenever a file was written, MediaScanner is asked to index it.
 */
package com.lib.collage.multitouch.collageact;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.creation.ShowImageActivity;
import com.lib.collage.multitouch.asynctask.AsyncTaskTwo;

import java.io.File;

class ShareTask extends AsyncTaskTwo
{
    ProgressDialog progressDialog;
    final GridActivity activity;

    int actionType = 0;
    /**
     * Path returned by saveBitmap; null means no file, and each branch checks it before using the
     * path.
     */
    String filePath = null;

    ShareTask(GridActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        if (params != null)
        {
            // The first argument must be an Integer; with null params actionType stays 0, a plain
            // save.
            actionType = (Integer) params[0];
        }

        filePath = activity.gridView.saveBitmap(
            activity.outputWidth,
            activity.outputHeight
        );

        return null;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(activity.activityContext);
        progressDialog.setMessage(activity.getString(R.string.str_file_118));
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        try
        {
            // Dismissal failures are swallowed so that the result is still handled.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.cancel();
            }
        }
        catch (final Exception e)
        {
        }

        // Any other value, such as 2, matches no branch, and only the scan at the end runs.
        if (actionType == 0 || actionType == 4)
        {
            super.onPostExecute(result);

            Toast toast = Toast.makeText(
                activity.activityContext,
                filePath == null ? activity.getString(R.string.collage_not_saved)
                    : String.format(activity.getString(R.string.str_file_86), activity.getString
                    (R.string.saved_path)),
                Toast.LENGTH_LONG
            );
            toast.setGravity(
                Gravity.CENTER,
                toast.getXOffset() / 2,
                toast.getYOffset() / 2
            );
            toast.show();
            // A failed save stops here, so action 4 does not finish the activity and no scan is
            // requested.
            if (filePath == null)
            {
                return;
            }
            new MediaScanner(activity, activity.getApplicationContext(), new File(filePath),
                    null);

            if (actionType == 4)
            {
                activity.finish();
            }
        }
        else if (actionType == 1)
        {
            super.onPostExecute(result);

            try
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK starts the receiving app in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/jpeg");

                // Without a file nothing is sent and no message is shown.
                if (filePath != null)
                {
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        Uri.fromFile(new File(filePath))
                    );
                    activity.startActivity(intent);
                }
            }
            catch (final Exception e)
            {
                // Any failure while building or starting the share intent, such as no app handling
                // it, ends in this toast.
                Toast toast = Toast.makeText(
                    activity.activityContext,
                    R.string.str_file_116,
                    Toast.LENGTH_LONG
                );
                toast.setGravity(
                    Gravity.CENTER,
                    toast.getXOffset() / 2,
                    toast.getYOffset() / 2
                );
                toast.show();
            }
        }
        else if (actionType == 3)
        {
            Intent intent = new Intent(activity.activityContext, ShowImageActivity.class);
            if (filePath != null)
            {
                intent.putExtra("iimage", filePath);
                intent.putExtra("folder", activity.getString(R.string.saved_path));
                intent.putExtra("should_show_ads", false);
                intent.putExtra("show_inter_ad", false);

                // Request code 1543 tags the preview's result; onPreviewStarted runs right after
                // the launch.
                activity.startActivityForResult(intent, 1543);
                activity.onPreviewStarted();
            }

        }

        // Runs after every branch that has a file, so the save actions (0, 4) request a scan twice.
        if (filePath != null)
        {
            new MediaScanner(
                activity,
                activity.getApplicationContext(),
                new File(filePath),
                null
            );
        }
    }
}
