/*
 * Checks FilterFactory and FilterAdjuster across every FilterType. Each type must produce a new
 * GPUImage filter of the class listed at its ordinal in CLASSES. The tone curve and lookup filters
 * must carry the app's curve points and a 512-pixel table. For the adjuster, the test snapshots a
 * filter's own instance fields as text through reflection at progress 0 and at 100. The two
 * snapshots must differ exactly for the types the adjuster calls adjustable.
 */
package com.lib.collage.multitouch.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.PointF;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.EnumSet;

import jp.co.cyberagent.android.gpuimage.filter.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterModelTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** The filter class of each FilterType, in the enum's order. */
    static final Class<?>[] CLASSES = { GPUImageSepiaToneFilter.class, GPUImageHueFilter.class,
            GPUImagePixelationFilter.class, GPUImageGrayscaleFilter.class, GPUImageGammaFilter.class,
            GPUImagePosterizeFilter.class, GPUImageEmbossFilter.class, GPUImageHighlightShadowFilter.class,
            GPUImageRGBFilter.class, GPUImageMonochromeFilter.class, GPUImageWhiteBalanceFilter.class,
            GPUImageVignetteFilter.class, GPUImageToneCurveFilter.class, GPUImageLookupFilter.class,
            GPUImageGaussianBlurFilter.class, GPUImageDilationFilter.class, GPUImageKuwaharaFilter.class,
            GPUImageRGBDilationFilter.class, GPUImageToonFilter.class, GPUImageBulgeDistortionFilter.class,
            GPUImageExposureFilter.class, GPUImageSwirlFilter.class, GPUImageFalseColorFilter.class,
            GPUImageColorBalanceFilter.class, GPUImageLevelsFilter.class };

    /**
     * Walks up from the object's class until one declares the field. The loop has no stop
     * condition, so a name no class declares ends in a NullPointerException once getSuperclass
     * returns null.
     */
    static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass();; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    /** The filter's own numbers (not its GL handles), as text. */
    static String parameters(GPUImageFilter filter) throws Exception {
        StringBuilder s = new StringBuilder();
        // Stops before GPUImageFilter, so only fields of the subclasses are compared. Static
        // fields and names ending in "Location" are skipped.
        for (Class<?> c = filter.getClass(); c != GPUImageFilter.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.getName().endsWith("Location")) {
                    f.setAccessible(true);
                    Object v = f.get(filter);
                    // float arrays are printed by content. Their default toString shows only
                    // identity, which stays the same when the values inside change.
                    s.append(f.getName()).append('=').append(v instanceof float[] ? Arrays.toString((float[]) v) : v);
                }
            }
        }
        return s.toString();
    }

    @Test
    public void everyTypeGetsANewFilterOfItsClassWithTheAppsCurveAndLookupTable() throws Exception {
        for (FilterType type : FilterType.values()) {
            GPUImageFilter filter = FilterFactory.create(context, type);
            assertEquals(type.name(), CLASSES[type.ordinal()], filter.getClass());
            // Two calls for the same type must give two instances, never a shared filter.
            assertNotSame(type.name(), filter, FilterFactory.create(context, type));
        }
        // The tone curve has four control points, and the second point's y is 56/255.
        PointF[] curve = (PointF[]) field(FilterFactory.create(context, FilterType.TONE_CURVE), "rgbCompositeControlPoints");
        assertEquals(4, curve.length);
        assertEquals(56 / 255f, curve[1].y, 1e-6f);
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) FilterFactory.create(context, FilterType.LOOKUP_AMATORKA);
        assertEquals(512, lookup.getBitmap().getWidth());
    }

    @Test
    public void strengthMovesTheParameterOfEveryAdjustableFilterAndNoOther() throws Exception {
        // These five types have no strength to move, so the adjuster must report them as not
        // adjustable.
        EnumSet<FilterType> fixed = EnumSet.of(FilterType.GRAYSCALE, FilterType.TONE_CURVE, FilterType.DILATION,
                FilterType.RGB_DILATION, FilterType.FALSE_COLOR);
        for (FilterType type : FilterType.values()) {
            GPUImageFilter filter = FilterFactory.create(context, type);
            FilterAdjuster adjuster = new FilterAdjuster(filter);
            assertEquals(type.name(), !fixed.contains(type), adjuster.isAdjustable());
            adjuster.applyProgress(0);
            String low = parameters(filter);
            adjuster.applyProgress(100);
            // Progress 0 and 100 must give different parameter text when the filter is adjustable,
            // and the same text when it is not.
            assertEquals(type.name(), adjuster.isAdjustable(), !low.equals(parameters(filter)));
        }
        GPUImageFilter hue = FilterFactory.create(context, FilterType.HUE);
        FilterAdjuster adjuster = new FilterAdjuster(hue);
        adjuster.applyProgress(0);
        // Hue is checked at both ends of the scale: progress 0 gives 0 degrees and progress 100
        // gives 360.
        assertEquals(0f, field(hue, "hue"));
        adjuster.applyProgress(100);
        assertEquals(360f, field(hue, "hue"));
    }
}
