/*
 * Shows a CropView over the bitmap given through setBitmap and reports the user's choice to the
 * CropListener given through setListener, so both setters must run before onStart. onStart builds
 * the view, hooks the eleven ratio buttons and the ok and cancel buttons to one shared
 * CropClickListener, and starts in manual mode. Clicks return through myClickHandler. It maps each
 * button id to a CropView mode or, for ok and cancel, calls the listener once started is set.
 */
package com.lib.collage.multitouch.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public class CropFragment extends Fragment {
    CropView cropView;
    CropListener listener;
    Context context;
    String imagePath;
    String tempPath;
    Button[] modeButtons;
    /**
     * Set by onStart; confirmCrop and cancelCrop do nothing until then.
     */
    boolean started = false;
    Bitmap bitmap;
    Activity activity;
    /**
     * One instance serves every button and forwards to myClickHandler.
     */
    View.OnClickListener clickListener = new CropClickListener(this);

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this instance, with fields such as bitmap and listener, across activity
        // re-creation.
        setRetainInstance(true);
        return inflater.inflate(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.layout.fragment_crop, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields hold the attached activity, read through getActivity rather than from the
        // parameter.
        context  = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started again with its crop view still in place, the fragment keeps it and its crop.
        if (cropView != null && cropView.getParent() == getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.relative_crop_stage)) {
            return;
        }


        // With no path, CropView uses the bitmap from setBitmap. If that is null too, its loader
        // returns null, and the view draws nothing and ignores touches.
        imagePath = null;
        tempPath = null;
        started = true;

        // add crop view
        cropView = new CropView(context, imagePath, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, bitmap, 1);
        RelativeLayout cropLayout = (RelativeLayout) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.relative_crop_stage);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cropLayout.addView(cropView, layoutParams);

        // set the click listeners
        modeButtons = new Button[11];

        modeButtons[0] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_manual);
        modeButtons[1] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_11);
        modeButtons[2] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_21);
        modeButtons[3] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_12);
        modeButtons[4] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_32);
        modeButtons[5] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_23);
        modeButtons[6] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_43);
        modeButtons[7] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_34);
        modeButtons[8] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_45);
        modeButtons[9] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_57);
        modeButtons[10] = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_169);

        for (Button button : modeButtons)
            button.setOnClickListener(clickListener);

        Button cropOkButton = (Button) getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btnCropOk);
        cropOkButton.setOnClickListener(clickListener);
        getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.ib_crop_ok).setOnClickListener(clickListener);
        getView().findViewById(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.ib_crop_cancel).setOnClickListener(clickListener);

        // Manual mode keeps the initial crop, which covers the whole scaled image, and shows the
        // four edge handles.
        cropView.setModeOption(0);
    }

    /**
     * Calls the listener directly, so setListener must have run first.
     */
    public void notifyCancel() {
        listener.onCancel();
    }

    public void myClickHandler(View target) {
        // Ids map to CropView modes 0 (manual) through 10, in the order of its mode list: 1:1,
        // 2:1, 1:2, 3:2, 2:3, 4:3, 3:4, 4:5, 5:7 and 16:9. Other ids are ignored.
        int id = target.getId();
        if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_manual) {
            cropView.setModeOption(0);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_11) {
            cropView.setModeOption(1);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_21) {
            cropView.setModeOption(2);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_12) {
            cropView.setModeOption(3);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_32) {
            cropView.setModeOption(4);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_23) {
            cropView.setModeOption(5);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_43) {
            cropView.setModeOption(6);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_34) {
            cropView.setModeOption(7);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_45) {
            cropView.setModeOption(8);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_57) {
            cropView.setModeOption(9);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btn_crop_169) {
            cropView.setModeOption(10);
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.btnCropOk
                || id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.ib_crop_ok) {
            confirmCrop();
        } else if (id == cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.id.ib_crop_cancel) {
            cancelCrop();
        }
    }

    private void cancelCrop() {
        if (started) {
            listener.onCancel();
        }
    }

    /**
     * CropView derives each edge as (corner minus image origin) / scale, rounds it, multiplies it
     * by the sample size and floors it at 0. Example: at scale 0.5, a left corner 150 px right of
     * the origin gives left 300.
     */
    private void confirmCrop() {
        if (started) {
            listener.onCrop(cropView.getLeftIndex(), cropView.getTopIndex(), cropView.getRightIndex(), cropView.getBottomIndex());
        }
    }

}
