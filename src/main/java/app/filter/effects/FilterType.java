/*
 * Names the available video effects and builds a configured effect object for each one.
 * createFilter switches on the constant and returns a new instance typed as WatermarkOptions,
 * setting preset strengths for a few effects. Constants without their own case, and a failure to
 * load the tone curve asset, fall back to a plain WatermarkOptions. The WATERMARK case draws a
 * username caption under an icon into one bitmap and anchors it with CornerBitmapOverlay. A new
 * object is built on each call, so no effect instance is shared between callers.
 */
package app.filter.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.evnora.mojily.R;

import app.filter.overlay.BaseOverlay;
import app.filter.overlay.BilateralBlurFilter;
import app.filter.overlay.BoxBlurFilter;
import app.filter.overlay.BrightnessFilter;
import app.filter.overlay.BulgeDistortionFilter;
import app.filter.overlay.CgaColorspaceFilter;
import app.filter.overlay.ContrastFilter;
import app.filter.overlay.CornerAlignment;
import app.filter.overlay.CornerBitmapOverlay;
import app.filter.overlay.CrosshatchFilter;
import app.filter.overlay.ExposureFilter;
import app.filter.overlay.FilterGroup;
import app.filter.overlay.GammaFilter;
import app.filter.overlay.GaussianFilter;
import app.filter.overlay.GrayscaleFilter;
import app.filter.overlay.HalftoneFilter;
import app.filter.overlay.HazeFilter;
import app.filter.overlay.HighlightShadowFilter;
import app.filter.overlay.HueFilter;
import app.filter.overlay.InvertFilter;
import app.filter.overlay.LuminanceFilter;
import app.filter.overlay.LuminanceThresholdFilter;
import app.filter.overlay.MonochromeFilter;
import app.filter.overlay.OpacityFilter;
import app.filter.overlay.PixelationFilter;
import app.filter.overlay.PosterizeFilter;
import app.filter.overlay.RgbFilter;
import app.filter.overlay.SaturationFilter;
import app.filter.overlay.SepiaFilter;
import app.filter.overlay.SharpenFilter;
import app.filter.overlay.SolarizeFilter;
import app.filter.overlay.SphereRefractionFilter;
import app.filter.overlay.SwirlFilter;
import app.filter.overlay.ToneCurveFilter;
import app.filter.overlay.ToneFilter;
import app.filter.overlay.VibranceFilter;
import app.filter.overlay.VignetteFilter;
import app.filter.overlay.WatermarkOptions;
import app.filter.overlay.WeakPixelFilter;
import app.filter.overlay.WhiteBalanceFilter;
import app.filter.overlay.ZoomBlurFilter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Declaration order sets each constant's ordinal. LOOK_UP_TABLE_SAMPLE and OVERLAY have no case in
 * createFilter, so they get the default object.
 */
public enum FilterType {
    DEFAULT,
    BILATERAL_BLUR, BOX_BLUR, BRIGHTNESS,
    BULGE_DISTORTION,
    CGA_COLORSPACE, CONTRAST, CROSSHATCH,
    EXPOSURE, FILTER_GROUP_SAMPLE, GAMMA, GAUSSIAN_FILTER, GRAY_SCALE,
    HALFTONE, HAZE, HIGHLIGHT_SHADOW, HUE, INVERT,
    LOOK_UP_TABLE_SAMPLE, LUMINANCE, LUMINANCE_THRESHOLD,
    MONOCHROME, OPACITY, OVERLAY,
    PIXELATION, POSTERIZE,
    RGB, SATURATION, SEPIA, SHARP,
    SOLARIZE, SPHERE_REFRACTION, SWIRL,
    TONE_CURVE_SAMPLE, TONE,
    VIBRANCE, VIGNETTE,
    WATERMARK, WEAK_PIXEL, WHITE_BALANCE,
    ZOOM_BLUR,BITMAP_OVERLAY_SAMPLE;

    /**
     * create filter
     */
    public static WatermarkOptions createFilter(final FilterType type, Context context, String strwatermarktext) {
        WatermarkOptions filter;
        WatermarkOptions filtermain;
        // Every branch returns a new object. context is used only by the asset and drawable cases,
        // and strwatermarktext only by WATERMARK.
        switch (type) {
            case DEFAULT:
                // DEFAULT returns the base class itself, the same kind of object the default
                // branch returns.
                return new WatermarkOptions();

            case BILATERAL_BLUR:
                return new BilateralBlurFilter();
            case BOX_BLUR:
                return new BoxBlurFilter();
            case BRIGHTNESS:
                BrightnessFilter brightness = new BrightnessFilter();
                // Only this case and the other preset cases below change a field away from the
                // filter's constructor default.
                brightness.brightness = 0.2f;
                return brightness;
            case BULGE_DISTORTION:
                return new BulgeDistortionFilter();
            case CGA_COLORSPACE:
                return new CgaColorspaceFilter();
            case CONTRAST:
                ContrastFilter contrast = new ContrastFilter();
                contrast.contrast = 2.5f;
                return contrast;
            case CROSSHATCH:
                return new CrosshatchFilter();
            case EXPOSURE:
                return new ExposureFilter();
            case FILTER_GROUP_SAMPLE:
                // Groups sepia and vignette into one filter, passed in that order.
                return new FilterGroup(new SepiaFilter(), new VignetteFilter());
            case GAMMA:
                GammaFilter gammaFilter = new GammaFilter();
                gammaFilter.gamma = 2f;
                return gammaFilter;
            case GAUSSIAN_FILTER:
                return new GaussianFilter();
            case GRAY_SCALE:
                return new GrayscaleFilter();
            case HALFTONE:
                return new HalftoneFilter();
            case HAZE:
                HazeFilter hazeFilter = new HazeFilter();
                hazeFilter.slope = -.5f;
                return hazeFilter;
            case HIGHLIGHT_SHADOW:
                return new HighlightShadowFilter();
            case HUE:
                return new HueFilter();
            case INVERT:
                return new InvertFilter();

            case LUMINANCE:
                return new LuminanceFilter();
            case LUMINANCE_THRESHOLD:
                return new LuminanceThresholdFilter();
            case MONOCHROME:
                return new MonochromeFilter();
            case OPACITY:
                return new OpacityFilter();
            case PIXELATION:
                return new PixelationFilter();
            case POSTERIZE:
                return new PosterizeFilter();
            case RGB:
                RgbFilter rgbFilter = new RgbFilter();
                // Sets the red field to zero, leaving green and blue at their defaults.
                rgbFilter.red = 0f;
                return rgbFilter;
            case SATURATION:
                return new SaturationFilter();
            case SEPIA:
                return new SepiaFilter();
            case SHARP:
                SharpenFilter sharpnessFilter = new SharpenFilter();
                sharpnessFilter.sharpness = 4f;
                return sharpnessFilter;
            case SOLARIZE:
                return new SolarizeFilter();
            case SPHERE_REFRACTION:
                return new SphereRefractionFilter();
            case SWIRL:
                return new SwirlFilter();
            case TONE_CURVE_SAMPLE:
                try {
                    // Loads a tone curve file from the app assets; if the file cannot be opened,
                    // the IOException gives a plain WatermarkOptions instead of an error.
                    InputStream is = context.getAssets().open("acv/tone_cuver_sample.acv");
                    filter = new ToneCurveFilter(is);
                    return filter;
                } catch (final IOException e) {
                    return new WatermarkOptions();
                }

            case TONE:
                return new ToneFilter();
            case VIBRANCE:
                VibranceFilter vibranceFilter = new VibranceFilter();
                vibranceFilter.vibrance = 3f;
                return vibranceFilter;
            case VIGNETTE:
                return new VignetteFilter();

            case WATERMARK:
                // A null text also enters this branch, because "".equals(null) is false, and it is
                // drawn as " @null"; only the empty string reaches the icon-only branch.
                if (!"".equals(strwatermarktext)) {
                    String strwatermark = " @" + strwatermarktext;
                    Paint paint = new Paint();
                    // Caption style: 18-pixel white bold text with antialiasing.
                    paint.setTextSize(18);
                    paint.setColor(Color.WHITE);
                    paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    paint.setAntiAlias(true);

                    Rect textBounds = new Rect();
                    paint.getTextBounds(strwatermark, 0, strwatermark.length(), textBounds);

                    // The width comes from the measured text, but the height is fixed at 16, so
                    // glyph parts that fall outside 16 pixels are clipped.
                    int textWidth = textBounds.width();
                    int textHeight = 16;

                    Bitmap textBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(textBitmap);

                    float x = 0;
                    // Centres the text vertically. A canvas height of 16 gives 8 by integer
                    // division, and ascent is negative, so with ascent -14 and descent 4 the
                    // baseline is 8 - (-10 / 2) = 13.
                    float y = (canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2);
                    canvas.drawText(strwatermark, x, (int) y, paint);

                    // The icon is decoded from the drawable resource on every call.
                    Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.watermarknew);
                    // Example: a 100x40 icon and a 120x16 caption give a 145x71 bitmap, with width
                    // max(100, 120) + 25 and height 40 + 16 + 15.
                    int combinedWidth = iconBitmap.getWidth() >= textBitmap.getWidth() ?
                            iconBitmap.getWidth() : textBitmap.getWidth();
                    combinedWidth = combinedWidth + 25;
                    int combinedHeight = iconBitmap.getHeight() + textBitmap.getHeight() + 15;
                    // The combined image takes its bitmap config from the icon.
                    Bitmap combinedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, iconBitmap.getConfig());
                    Canvas combinedCanvas = new Canvas(combinedBitmap);
                    int iconMargin = 20;
                    // Both layers start 20 pixels from the left. The caption sits directly under
                    // the icon at y equal to the icon height, which leaves 15 blank rows at the
                    // bottom.
                    combinedCanvas.drawBitmap(iconBitmap, iconMargin, 0, null);
                    combinedCanvas.drawBitmap(textBitmap, iconMargin, iconBitmap.getHeight(), null);

                    // CornerBitmapOverlay gets the combined image with LEFT_TOP; its onDraw
                    // branches on the alignment's ordinal to choose where and at what size to
                    // draw.
                    filtermain = new CornerBitmapOverlay(combinedBitmap, CornerAlignment.LEFT_TOP);
                    return filtermain;
                } else {
                    //App Specific Watermark
                    BaseOverlay filter2 = new CornerBitmapOverlay(BitmapFactory.decodeResource(context.getResources(), R.drawable.watermarknew), CornerAlignment.LEFT_TOP);
                    return filter2;
                }
            case WEAK_PIXEL:
                return new WeakPixelFilter();
            case WHITE_BALANCE:
                WhiteBalanceFilter whiteBalanceFilter = new WhiteBalanceFilter();
                // Temperature is (2400 - 5000) * 0.0004 = -1.04 and tint is 2 / 100.0 = 0.02; both
                // double results are narrowed to float.
                whiteBalanceFilter.temperature = (float) ((2400 - 5000) * 0.0004);
                whiteBalanceFilter.tint = (float) (2 / 100.0);
                return whiteBalanceFilter;
            case ZOOM_BLUR:
                return new ZoomBlurFilter();
            case BITMAP_OVERLAY_SAMPLE:
                // BitmapOverlayFilter draws the full resource bitmap at the canvas origin and
                // skips drawing when the bitmap is null or recycled.
                BaseOverlay filter1 = new BitmapOverlayFilter(BitmapFactory.decodeResource(context.getResources(), R.drawable.watermark));
                return filter1;
            // Reached by LOOK_UP_TABLE_SAMPLE and OVERLAY, which have no case of their own.
            default:
                return new WatermarkOptions();
        }
    }
}
