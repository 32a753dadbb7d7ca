/*
 * Holds one image adjustment as internal values, converted to and from slider positions centred on
 * 50 by the paired setters and getters. differsFrom compares nearly every field to detect a
 * change. copyFrom, the copy constructor and the parcel path carry all fields, including the
 * serial and a new or parcelled CartoonContext. Each no-arg instance takes a fresh serial from a
 * static counter.
 */
package com.lib.collage.multitouch.edit;

import android.os.Parcel;
import android.os.Parcelable;

import com.lib.collage.multitouch.cartoon.CartoonContext;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class BlurParameter implements Parcelable, Serializable {

    private static final String TAG = BlurParameter.class.getSimpleName();
    /**
     * Shared by all instances and starting at 0. Only the no-arg constructor draws from it, so
     * copies and unparcelled objects keep their source's serial.
     */
    public static AtomicInteger idCounter = new AtomicInteger();

    /**
     * Parcelable lookup field, used by Android to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new BlurParameterCreator();
    int radius, strength;
    private int offset;
    int size;
    private int shift;
    int centerX, centerY;
    int zoom, angle;

    float amount = 0;
    int steps = 0;
    float brightness = 0;
    float contrast = 0;

    /**
     * Copied and parcelled, but differsFrom does not compare it.
     */
    int mode = 0;
    int serial;

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    CartoonContext cartoon;

    // Returns true when any setting differs from the other parameter.
    public boolean differsFrom(BlurParameter other) {
        boolean differs = false;

        differs |= strength != other.strength;
        differs |= radius != other.radius;
        differs |= size != other.size;

        differs |= offset != other.offset;
        differs |= shift != other.shift;

        differs |= amount != other.amount;
        differs |= steps != other.steps;
        differs |= brightness != other.brightness;
        differs |= contrast != other.contrast;

        differs |= centerY != other.centerY;
        differs |= angle != other.angle;
        differs |= zoom != other.zoom;
        differs |= centerX != other.centerX;

        differs |= cartoonDiffers(other);
        return differs;
    }

    // Returns true when the cartoon settings differ.
    private boolean cartoonDiffers(BlurParameter other) {
        if ((this.cartoon == null && other.cartoon != null) || (this.cartoon != null && other.cartoon == null)) {
            return true;
        }
        if (this.cartoon == null && other.cartoon == null) {
            return false;
        }
        if (this.cartoon != null && other.cartoon != null) {
            if (this.cartoon.mode != other.cartoon.mode) {
                return true;
            }
            if (this.cartoon.getMetrics() == null || other.cartoon.getMetrics() == null || this.cartoon.getMetrics().hasSameValues(
                    other.cartoon.getMetrics())) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The copy shares the source's serial rather than taking a new one.
     */
    public BlurParameter(BlurParameter param) {
        copyFrom(param);
    }

    /**
     * cartoon is still null here, so reset leaves it null.
     */
    public BlurParameter() {
        reset();
        serial = idCounter.getAndIncrement();
        mode = 0;
    }

    /**
     * Overwrites every field, including serial and mode. cartoon becomes a new CartoonContext
     * built from the source's, or null.
     */
    public void copyFrom(BlurParameter param) {
        radius = param.radius;
        offset = param.offset;
        strength = param.strength;
        size = param.size;
        shift = param.shift;
        centerX = param.centerX;
        centerY = param.centerY;
        zoom = param.zoom;
        angle = param.angle;
        amount = param.amount;
        steps = param.steps;
        brightness = param.brightness;
        contrast = param.contrast;
        mode = param.mode;
        serial = param.serial;
        if (param.cartoon != null)
            cartoon = new CartoonContext(param.cartoon);
        else
            cartoon = null;
    }

    /**
     * size goes back to 50. mode, serial and an existing cartoon object are kept, though the
     * cartoon's mode is set to NONE.
     */
    public void reset() {
        radius = 0;
        strength = 0;
        offset = 0;
        size = 50;
        shift = 0;
        centerX = 0;
        centerY = 0;
        zoom = 0;
        angle = 0;
        amount = 0;
        steps = 0;
        brightness = 0;
        contrast = 0;
        if (cartoon != null)
            cartoon.mode = CartoonContext.TiltMode.NONE;
    }

    public void setOffset(int offset) {
        // Centres on 50 and doubles: 50 gives 0, 100 gives 100, 0 gives -100. getOffset reverses
        // this.
        this.offset = (offset - 50) * 2;
    }

    public void setStrength(int strength) {
        // Same mapping as offset, e.g. 75 gives 50; getStrength returns 50/2+50=75.
        this.strength = (strength - 50) * 2;
    }

    public void setRadius(int radius) {
        // Uses a different scale on each side: 20 gives -30*3=-90 and 80 gives 30*5=150.
        radius -= 50;
        if (radius < 0) {
            this.radius = radius * 3;
        } else {
            this.radius = radius * 5;
        }
    }

    public int getStrength() {
        return strength / 2 + 50;
    }

    public int getRadius() {
        // Integer division truncates toward zero. Values from setRadius are exact multiples, so
        // -90/3+50 returns 20 exactly.
        if (radius < 0) {
            return radius / 3 + 50;
        } else {
            return radius / 5 + 50;
        }
    }

    public int getOffset() {
        return offset / 2 + 50;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setShift(int shift) {
        // Stores the offset from 50, e.g. 80 becomes 30.
        this.shift = shift - 50;
    }

    public int getShift() {
        return shift + 50;
    }

    public void setAmount(int amount) {
        // Percent to fraction: 75 gives 0.75. getAmount truncates on the way back.
        this.amount = amount / 100.0f;
    }

    public int getAmount() {
        return (int) (amount * 100.0f);
    }

    public void setSteps(int steps) {
        // Quarters and caps at 25, then truncates. 10 gives 2.5, stored as 2, which getSteps
        // returns as 8. 200 gives 50, capped to 25, which returns as 100.
        float quartered = (steps / 4.0f);
        this.steps = (int) (quartered > 25 ? 25 : quartered);
    }

    public int getSteps() {
        return steps * 4;
    }

    public void setBrightness(int brightness) {
        // Subtracts in int before dividing by 255: 305 gives 1.0, 50 gives 0. getBrightness
        // truncates on the way back.
        this.brightness = ((brightness - 50) / 255.0f);
    }

    public int getBrightness() {
        return (int) ((brightness * 255.0f) + 50);
    }

    public void setContrast(int contrast) {
        // Same mapping as brightness, e.g. 560 gives 2.0.
        this.contrast = ((contrast - 50) / 255.0f);
    }

    public int getContrast() {
        return (int) ((contrast * 255.0f) + 50);
    }

    public CartoonContext getCartoon() {
        // Returns the held object, so changes through it affect this parameter.
        return cartoon;
    }

    public BlurParameter(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes; any change to one must be mirrored in
        // the other.
        radius = parcel.readInt();
        strength = parcel.readInt();
        offset = parcel.readInt();
        size = parcel.readInt();
        shift = parcel.readInt();
        centerX = parcel.readInt();
        centerY = parcel.readInt();
        zoom = parcel.readInt();
        angle = parcel.readInt();
        mode = parcel.readInt();
        amount = parcel.readFloat();
        steps = parcel.readInt();
        brightness = parcel.readFloat();
        contrast = parcel.readFloat();
        serial = parcel.readInt();
        cartoon = parcel.readParcelable(CartoonContext.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Nothing here needs special parcel handling, such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(radius);
        dest.writeInt(strength);
        dest.writeInt(offset);
        dest.writeInt(size);
        dest.writeInt(shift);
        dest.writeInt(centerX);
        dest.writeInt(centerY);
        dest.writeInt(zoom);
        dest.writeInt(angle);
        dest.writeInt(this.mode);
        dest.writeFloat(amount);
        dest.writeInt(steps);
        dest.writeFloat(brightness);
        dest.writeFloat(contrast);
        dest.writeInt(serial);
        // Written last as a nested parcelable; a null cartoon round-trips as null.
        dest.writeParcelable(cartoon, flags);
    }
}
