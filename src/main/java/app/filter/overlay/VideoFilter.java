/*
 * Lists the video effects the editor offers, pairing each with a string resource for its label and
 * a factory for its GL filter. Callers use getNameRes for chip text and createFilter whenever a
 * filter object is needed, once for the preview and separately for the encode.
 */
package app.filter.overlay;

import com.evnora.mojily.R;

/**
 * The editor's effects, in kapca's chip order. Each one has a display name and makes its GL filter.
 */
public enum VideoFilter {
    NONE(R.string.effect_none),
    INVERT(R.string.effect_invert),
    SEPIA(R.string.effect_sepia),
    BLACKANDWHITE(R.string.effect_blackandwhite),
    TEMPERATURE(R.string.effect_temperature),
    OVERLAY(R.string.effect_overlay),
    BARRELBLUR(R.string.effect_barrelblur),
    POSTERIZE(R.string.effect_posterize),
    CONTRAST(R.string.effect_contrast),
    GAMMA(R.string.effect_gamma),
    HUE(R.string.effect_hue),
    CROSSPROCESS(R.string.effect_crossprocess),
    GRAYSCALE(R.string.effect_grayscale),
    CGACOLORSPACE(R.string.effect_cgacolorspace);

    /**
     * Resource id, not text; the label is resolved through a Context by whoever shows it.
     */
    private final int nameRes;

    VideoFilter(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * The string resource of the display name. kapca skips encoding when NONE's name reads "None".
     */
    public int getNameRes() {
        return nameRes;
    }

    /**
     * A new filter for this effect each call: GlVideoView.setFilter deletes the previous filter's
     * program, so the preview and the encode must not share one. NONE is the pass-through filter,
     * and so is OVERLAY, as FilterType.OVERLAY is.
     */
    public WatermarkOptions createFilter() {
        // Some effects map to filters with different names: BLACKANDWHITE to
        // LuminanceThresholdFilter, TEMPERATURE to WhiteBalanceFilter, BARRELBLUR to
        // BulgeDistortionFilter and CROSSPROCESS to RgbFilter. That mapping exists only in this
        // switch.
        switch (this) {
            case INVERT:
                return new InvertFilter();
            case SEPIA:
                return new SepiaFilter();
            case BLACKANDWHITE:
                return new LuminanceThresholdFilter();
            case TEMPERATURE:
                return new WhiteBalanceFilter();
            case BARRELBLUR:
                return new BulgeDistortionFilter();
            case POSTERIZE:
                return new PosterizeFilter();
            case CONTRAST:
                return new ContrastFilter();
            case GAMMA:
                return new GammaFilter();
            case HUE:
                return new HueFilter();
            case CROSSPROCESS:
                return new RgbFilter();
            case GRAYSCALE:
                return new GrayscaleFilter();
            case CGACOLORSPACE:
                return new CgaColorspaceFilter();
            // Any constant without its own case lands here, so a newly added effect stays
            // pass-through until it gets one.
            default:
                return new WatermarkOptions();
        }
    }
}
