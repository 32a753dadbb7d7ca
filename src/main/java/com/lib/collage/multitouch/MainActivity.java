/*
 * Entry screen with three buttons. Creations starts Images1 straight away. Collage and scrapbook
 * add a GalleryFragment over the frame and remember which of the two was pressed. The fragment
 * answers through PickListener: the picked ids and croppings go to GridActivity with that flag,
 * and a close request removes the fragment. While gallery is non-null, back presses go to the
 * fragment rather than closing the activity, so clearing the field is what marks the picker as
 * closed.
 */
package com.lib.collage.multitouch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.collageact.GridActivity;
import com.lib.collage.multitouch.creation.Images1;
import com.lib.collage.multitouch.gallery.GalleryFragment;
import com.lib.collage.multitouch.gallery.PickListener;

/**
 * The first screen: a grid collage, a scrapbook or my creations. Collage and scrapbook open the
 * photo picker over the buttons; the picked photos start the collage screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PickListener {

    GalleryFragment gallery;
    boolean scrapBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_main_collage).setOnClickListener(this);
        findViewById(R.id.btn_main_scrapbook).setOnClickListener(this);
        findViewById(R.id.btn_main_creations).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_main_creations) {
            startActivity(new Intent(this, Images1.class));
            return;
        }
        // Set when the picker opens and read only when photos come back, so GridActivity gets the
        // flag of the last button pressed.
        scrapBook = v.getId() == R.id.btn_main_scrapbook;
        // Each tap builds a new fragment and keeps only the newest in gallery.
        gallery = new GalleryFragment();
        gallery.setListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_main_gallery, gallery)
                .commit();
    }

    @Override
    public void onImagesPicked(long[] selectedIds, int[] selectedCroppings, boolean singleMode,
                               boolean isCropping) {
        Intent intent = new Intent(this, GridActivity.class);
        // Only the ids and croppings are passed on; singleMode and isCropping are not read.
        intent.putExtra("photo_id_list", selectedIds);
        intent.putExtra("photo_orientation_list", selectedCroppings);
        intent.putExtra("is_scrap_book", scrapBook);
        startActivity(intent);
    }

    @Override
    public void onCloseRequested() {
        getSupportFragmentManager().beginTransaction().remove(gallery).commit();
        // Cleared so that onBackPressed falls back to the default behaviour again.
        gallery = null;
    }

    @Override
    public void onBackPressed() {
        if (gallery != null) {
            gallery.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
