/*
 * Holds one tilt-shift band: its mode, the photo size, a transform, and two gradient shaders built
 * from the mode and size. The controller uses the shaders as DST_IN masks, and applyMetrics pushes
 * the transform into them as their local matrix. Parcelling writes only the size, transform and
 * mode, and reading rebuilds the transient shaders, so a NONE context comes back with null
 * shaders.
 */
package com.lib.collage.multitouch.cartoon;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CartoonContext implements Parcelable, Serializable {
	private static final String TAG = CartoonContext.class.getSimpleName();
	public enum TiltMode implements Parcelable {
		NONE (0), // No tilt shift
		RADIAL (1), // Radial gradient mode,
		LINEAR (2); // Linear gradient mode
		/**
		 * The fragment also uses this value as the index into its mode buttons, so 0, 1 and 2 must
		 * stay in step with that array's order.
		 */
		private int value;
		TiltMode(int value) {
			this.value = value;
		}
		public void setValue(int value) {
			this.value = value;
		}
		public int getValue() { return value; }
		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.ordinal());
			dest.writeInt(this.value);
		}
		public static final Parcelable.Creator<TiltMode> CREATOR =
				new TiltModeCreator();
				
	}
	transient Shader gradientShader;
	transient Shader fadeShader;;
	ImageMetrics metrics;  // Transform applied to the shaders
	public TiltMode mode; 
	int width;
	int height;
	
	public CartoonContext(TiltMode mode, int width, int height) {
		this.mode = mode;
		// The metrics field is still null at this point, and the reset makes the new transform the
		// identity.
		this.metrics = new ImageMetrics(metrics);
		metrics.reset();
		this.width = width;
		this.height = height;
		if (mode == TiltMode.LINEAR) {
			gradientShader = createLinearGradient(height);
			fadeShader = createLinearFadeGradient(height);
		} else if (mode == TiltMode.RADIAL) {
			gradientShader = createRadialGradient(width, height);
			fadeShader = createRadialFadeGradient(width, height);
		} else {
			gradientShader = null;
			fadeShader = null;
		}
	}
	
	/*
	 * Copy constructor
	 */
	public CartoonContext(CartoonContext context) {
		// The shader objects are shared with the source rather than rebuilt, so applyMetrics on
		// either context sets the local matrix on the same shaders.
		this.gradientShader = context.gradientShader;
		this.fadeShader = context.fadeShader;
		this.mode = context.mode;
		this.metrics = new ImageMetrics(context.metrics);
		this.width = context.width;
		this.height = context.height;
	}
	

	public void applyMetrics() {
		if (gradientShader != null) {
			gradientShader.setLocalMatrix(metrics);
		}
		if (fadeShader != null) {
			fadeShader.setLocalMatrix(metrics);
		}
	}
	
	public ImageMetrics getMetrics() {
		return metrics;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor below reads these four fields back in this exact order.
		dest.writeInt(this.width);
		dest.writeInt(this.height);
		dest.writeParcelable(this.metrics, flags);
		dest.writeParcelable(this.mode, flags);
	}
	
	public static final Parcelable.Creator<CartoonContext> CREATOR = 
			new CartoonContextCreator();;
			
	public CartoonContext(Parcel in) {
		this.width = in.readInt();
		this.height = in.readInt();
		this.metrics = in.readParcelable(ImageMetrics.class.getClassLoader());
		this.mode = in.readParcelable(TiltMode.class.getClassLoader());
		
		if (this.mode == TiltMode.LINEAR) {
			this.gradientShader = createLinearGradient(this.height);
			this.fadeShader = createLinearFadeGradient(this.height);
		} else if (this.mode == TiltMode.RADIAL) {
			this.gradientShader = createRadialGradient(this.width, this.height);
			this.fadeShader = createRadialFadeGradient(this.width, this.height);
		}
		// Rebuilt shaders start with no local matrix, so the restored transform is applied at
		// once.
		this.applyMetrics();
	}
	
	/**
	 * Builds a vertical band from y 0 to height. For height 1080 the stops fall at y 0, 60, 340,
	 * 470, 610, 740, 1020 and 1080, and CLAMP repeats the end colors beyond that range.
	 */
	public static LinearGradient createLinearGradient(int height) {
		int colors[] = {
				0xff00ff00,
				0xff00ff00,
				0xb300ff00,
				0x0000ff00,
				0x0000ff00,
				0xb300ff00,
				0xff00ff00,
				0xff00ff00
		};
		
		float stops[] = {
				0.0F,
				0.055555556F,
				0.3148148F,
				0.4351852F,
				0.5648148F,
				0.6851852F,
				0.9444444F,
				1.0F
		};
		
		return new LinearGradient(0,  0,  0,  height,  colors, stops, Shader.TileMode.CLAMP);
	}
	
	/**
	 * Builds the same band with fewer stops, used while touching or animating. For height 1080 its
	 * stops sit at y 0, 340, 470, 610, 740 and 1080.
	 */
	public static LinearGradient createLinearFadeGradient(int height) {
		int colors[] = {
				0xff00ff00,
				0xcc00ff00,
				0x0000ff00,
				0x0000ff00,
				0xcc00ff00,
				0xff00ff00
		};
		
		float stops[] = {
				0.0F,
				0.3148148F,
				0.4351852F,
				0.5648148F,
				0.6851852F,
				1.0F
		};
		
		return new LinearGradient(0,  0,  0,  height,  colors, stops, Shader.TileMode.CLAMP);
	}

	public static RadialGradient createRadialGradient(int width, int height) {
		int colors[] = {
				0x0000ff00,
				0x0000ff00,
				0x8000ff00,
				0xff00ff00
		};
		
		float edge = 0.0F;
		if (( width > 0 ) && (height > 0)) {
			edge = (float) Math.sqrt(width * height / 16.0F);
		}

		float stops[] = {
				0.0F,
				0.10309278F,
				0.30927834F,
				1.0F
		};
		
		// Centers the gradient on the photo with a radius of 0.555 times the shorter side, so 800
		// by 600 gives center (400, 300) and radius 333. The stops are fractions of that radius.
		return new RadialGradient(width / 2,  height / 2, 
				Math.min(width, height) * 0.555F,  
				colors, stops, Shader.TileMode.CLAMP);
	}
	
	public static RadialGradient createRadialFadeGradient(int width, int height) {
		int colors[] = {
				0x0000ff00,
				0x0000ff00,
				0xff00ff00
		};
		
		// The value 250 is kept only when a side is zero or negative. Otherwise the radius grows
		// with the square root of the area, so 1000 by 1000 gives about 277.5.
		float edge = 250.0F;
		if (( width > 0 ) && (height > 0)) {
			edge = (float) Math.sqrt(width * height * 0.077F);
		}

		float stops[] = {
				0.0F,
				0.34F,
				1.0F
		};
		
		return new RadialGradient(width / 2,  height / 2, 
				edge,  
				colors, stops, Shader.TileMode.CLAMP);
	}

}
