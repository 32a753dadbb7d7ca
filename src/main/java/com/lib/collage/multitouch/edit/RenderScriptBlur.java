package com.lib.collage.multitouch.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RenderScriptBlur {

    @SuppressLint("NewApi")
    public static Bitmap blurBitmap(Context context, Bitmap source, float radius) {

        // Output is 40% of source size. A 1-pixel side rounds to 0, which createScaledBitmap
        // rejects.
        float scaleFactor = 0.4f;
        int newWidth = Math.round(source.getWidth() * scaleFactor);
        int newHeight = Math.round(source.getHeight() * scaleFactor);
        Bitmap scaledSource = Bitmap.createScaledBitmap(source, newWidth, newHeight, false);
        Bitmap blurred = Bitmap.createBitmap(scaledSource);

        //Instantiate a new Renderscript
        RenderScript renderScript = RenderScript.create(context);

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation inAllocation = Allocation.createFromBitmap(renderScript, scaledSource);
        Allocation outAllocation = Allocation.createFromBitmap(renderScript, blurred);

        //Set the radius of the blur
        blurScript.setRadius(radius);

        //Perform the Renderscript
        blurScript.setInput(inAllocation);
        blurScript.forEach(outAllocation);

        //Copy the final bitmap created by the out Allocation to the blurred bitmap
        outAllocation.copyTo(blurred);

        inAllocation.destroy();
        outAllocation.destroy();
        blurScript.destroy();
        renderScript.destroy();

        return blurred;
    }
}
