/*
 * Describes each row of the camera options sheet as an object with four hooks. getSupportedValues
 * reads the choices from the camera's CameraOptions, getValue reads the current setting from the
 * CameraView, set applies a choice, and toLabel turns a value into text. Four intermediate bases
 * share the work: ControlOption uses CameraView's generic control get/set, GestureOption uses
 * gesture mapping, SizeOption edits layout params sized from the parent, and BooleanOption offers
 * true and false. The numbered subclasses mostly just pick a base and a title, overriding only
 * where a setting needs extra steps.
 */
package app.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.view.View;
import android.view.ViewGroup;

import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.AudioCodec;
import com.otaliastudios.cameraview.controls.Control;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.Preview;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.controls.WhiteBalance;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * One camera setting of VideoMaker2Activity's options sheet: its title, the values the opened
 * camera supports, the current value, and how a chosen value is set. The 24 settings are in
 * sheet order, grouped as layout (1-2), engine and preview (3-5), picture controls (6-11), video
 * recording (12-15), gestures (16-20) and other (21-24).
 */
public abstract class OptionItem<T> {
    /**
     * Fixed by each numbered subclass's no-argument constructor.
     */
    public final String title;

    public OptionItem(String title) {
        this.title = title;
    }

    public abstract Collection<T> getSupportedValues(CameraView view, CameraOptions options);

    public abstract T getValue(CameraView view);

    public abstract void set(CameraView view, T value);

    /**
     * Enum names become lower case words: DRAW_3X3 reads "draw 3x3".
     */
    public String toLabel(T value) {
        // String.valueOf turns a null value into "null" rather than throwing.
        return String.valueOf(value).replace("_", " ").toLowerCase();
    }

    /**
     * A setting that is one of CameraView's controls.
     */
    public static class ControlOption<C extends Control> extends OptionItem<C> {
        /**
         * Generics are erased at runtime, so this Class token is what lets one class query any
         * control through getSupportedControls and view.get.
         */
        public final Class<C> controlClass;

        public ControlOption(Class<C> controlClass, String title) {
            super(title);
            this.controlClass = controlClass;
        }

        @Override
        public Collection<C> getSupportedValues(CameraView view, CameraOptions options) {
            return options.getSupportedControls(controlClass);
        }

        @Override
        public C getValue(CameraView view) {
            return view.get(controlClass);
        }

        @Override
        public void set(CameraView view, C value) {
            // The value carries its own control type, so no class token is needed to set it.
            view.set(value);
        }
    }

    /**
     * A setting that is the action mapped to one gesture; only the actions the gesture can do and
     * the camera supports are offered.
     */
    public static class GestureOption extends OptionItem<GestureAction> {
        public final Gesture gesture;

        public GestureOption(Gesture gesture, String title) {
            super(title);
            this.gesture = gesture;
        }

        @Override
        public Collection<GestureAction> getSupportedValues(CameraView view, CameraOptions options) {
            // Walks every GestureAction in enum order, so the result keeps that order. An action
            // is kept only when both checks pass, so one the gesture could perform but the camera
            // lacks is left out.
            List<GestureAction> actions = new ArrayList<>();
            for (GestureAction action : GestureAction.values()) {
                if (gesture.isAssignableTo(action) && options.supports(action)) {
                    actions.add(action);
                }
            }
            return actions;
        }

        @Override
        public GestureAction getValue(CameraView view) {
            return view.getGestureAction(gesture);
        }

        @Override
        public void set(CameraView view, GestureAction value) {
            view.mapGesture(gesture, value);
        }
    }

    /**
     * Width or height of the camera view: wrap content, match parent, or a quarter, half or three
     * quarters of its parent's size.
     */
    public abstract static class SizeOption extends OptionItem<Integer> {
        public SizeOption(String title) {
            super(title);
        }

        /**
         * Width and height differ only in which parent dimension the fractions are taken from.
         */
        public abstract int getParentSize(View parent);

        @Override
        public Collection<Integer> getSupportedValues(CameraView view, CameraOptions options) {
            // The parent's size is read at call time. Before layout it is 0, which gives three 0
            // entries.
            int parentSize = getParentSize((View) view.getParent());
            // The multiplication comes before the division so less is lost to integer rounding. A
            // parent of 1079 px gives -2, -1, 269, 539 and 809; dividing first would give 807 for
            // the last entry.
            return Arrays.asList(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    parentSize / 4, parentSize / 2, parentSize * 3 / 4);
        }

        @Override
        public String toLabel(Integer value) {
            // value is unboxed for these comparisons, so it must not be null. WRAP_CONTENT and
            // MATCH_PARENT are the negative constants -2 and -1.
            if (value == ViewGroup.LayoutParams.WRAP_CONTENT) return "wrap content";
            if (value == ViewGroup.LayoutParams.MATCH_PARENT) return "match parent";
            // Any other value is a pixel count, so 540 reads "540 px".
            return value + " px";
        }
    }

    /**
     * A setting that is on or off.
     */
    public abstract static class BooleanOption extends OptionItem<Boolean> {
        public BooleanOption(String title) {
            super(title);
        }

        @Override
        public Collection<Boolean> getSupportedValues(CameraView view, CameraOptions options) {
            // Always the same two values, true first, whatever the camera reports.
            return Arrays.asList(true, false);
        }
    }

    /**
     * Width of the camera view.
     */
    public static class FirstOption extends SizeOption {
        public FirstOption() {
            super("Width");
        }

        @Override
        public int getParentSize(View parent) {
            return parent.getWidth();
        }

        @Override
        public Integer getValue(CameraView view) {
            // This is the layout param as set, not the measured width, so it can be -2 or -1 as
            // well as a pixel count.
            return view.getLayoutParams().width;
        }

        @Override
        public void set(CameraView view, Integer value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = value;
            // setLayoutParams is called again, rather than only mutating params, because it
            // triggers a new layout. Without it the view would keep its old size.
            view.setLayoutParams(params);
        }
    }

    /**
     * Height of the camera view.
     */
    public static class SecondOption extends SizeOption {
        public SecondOption() {
            super("Height");
        }

        @Override
        public int getParentSize(View parent) {
            return parent.getHeight();
        }

        @Override
        public Integer getValue(CameraView view) {
            // As with width, this is the param as set and may be -2 or -1.
            return view.getLayoutParams().height;
        }

        @Override
        public void set(CameraView view, Integer value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = value;
            view.setLayoutParams(params);
        }
    }

    /**
     * Picture or video mode.
     */
    public static class ThirdOption extends ControlOption<Mode> {
        public ThirdOption() {
            super(Mode.class, "Mode");
        }
    }

    /**
     * Camera1 or Camera2 engine. The engine can only change while the camera is closed, so an open
     * camera is closed and opened again.
     */
    public static class FourthOption extends ControlOption<Engine> {
        public FourthOption() {
            super(Engine.class, "Engine");
        }

        @Override
        public void set(CameraView view, Engine value) {
            // The open state is read before the change, so a camera that was closed stays closed
            // afterwards.
            boolean opened = view.isOpened();
            if (opened) view.close();
            view.setEngine(value);
            if (opened) view.open();
        }
    }

    /**
     * Preview surface. Like the engine, it can only change while the camera is closed.
     */
    public static class FifthOption extends ControlOption<Preview> {
        public FifthOption() {
            super(Preview.class, "Preview Surface");
        }

        @Override
        public void set(CameraView view, Preview value) {
            // Same close, change and reopen order as FourthOption.
            boolean opened = view.isOpened();
            if (opened) view.close();
            view.setPreview(value);
            if (opened) view.open();
        }
    }

    /**
     * Flash mode; all of its behaviour comes from ControlOption.
     */
    public static class SixthOption extends ControlOption<Flash> {
        public SixthOption() {
            super(Flash.class, "Flash");
        }
    }

    public static class SeventhOption extends ControlOption<WhiteBalance> {
        public SeventhOption() {
            super(WhiteBalance.class, "White Balance");
        }
    }

    public static class EighthOption extends ControlOption<Hdr> {
        public EighthOption() {
            super(Hdr.class, "Hdr");
        }
    }

    /**
     * Metering before a picture is taken.
     */
    public static class NinthOption extends BooleanOption {
        public NinthOption() {
            super("Picture Metering");
        }

        @Override
        public Boolean getValue(CameraView view) {
            return view.getPictureMetering();
        }

        @Override
        public void set(CameraView view, Boolean value) {
            view.setPictureMetering(value);
        }
    }

    /**
     * Metering before a picture snapshot is taken.
     */
    public static class TenthOption extends BooleanOption {
        public TenthOption() {
            super("Picture Snapshot Metering");
        }

        @Override
        public Boolean getValue(CameraView view) {
            return view.getPictureSnapshotMetering();
        }

        @Override
        public void set(CameraView view, Boolean value) {
            view.setPictureSnapshotMetering(value);
        }
    }

    public static class EleventhOption extends ControlOption<PictureFormat> {
        public EleventhOption() {
            super(PictureFormat.class, "Picture Format");
        }
    }

    /**
     * Preview frame rate: four whole rates from the camera's lowest to its highest, none when the
     * camera reports no range.
     */
    public static class TwelfthOption extends OptionItem<Integer> {
        public TwelfthOption() {
            super("Preview FPS");
        }

        @Override
        public Collection<Integer> getSupportedValues(CameraView view, CameraOptions options) {
            // Frame rates are floats; Math.round makes them whole, so 14.5 becomes 15.
            int min = Math.round(options.getPreviewFrameRateMinValue());
            int max = Math.round(options.getPreviewFrameRateMaxValue());
            List<Integer> rates = new ArrayList<>();
            // A camera reporting a maximum of 0 or below offers no rates.
            if (max > 0) {
                // The step is at least 1. For 15 to 30 it is 5, giving 15, 20, 25 and 30. For 7 to
                // 30 it is 7, giving 7, 14, 21 and 28, so the maximum is not always included.
                int step = Math.max(1, (max - min) / 3);
                // A narrow range changes the count. For 29 to 30 the step falls to 1 and only 29
                // and 30 are listed; equal minimum and maximum give a single rate.
                for (int rate = min; rate <= max; rate += step) {
                    rates.add(rate);
                }
            }
            return rates;
        }

        @Override
        public Integer getValue(CameraView view) {
            // Rounded so the current rate can match one of the whole numbers offered.
            return Math.round(view.getPreviewFrameRate());
        }

        @Override
        public void set(CameraView view, Integer value) {
            view.setPreviewFrameRate(value);
        }
    }

    public static class ThirteenthOption extends ControlOption<VideoCodec> {
        public ThirteenthOption() {
            super(VideoCodec.class, "Video Codec");
        }
    }

    public static class FourteenthOption extends ControlOption<Audio> {
        public FourteenthOption() {
            super(Audio.class, "Audio");
        }
    }

    public static class FifteenthOption extends ControlOption<AudioCodec> {
        public FifteenthOption() {
            super(AudioCodec.class, "Audio Codec");
        }
    }

    public static class SixteenthOption extends GestureOption {
        public SixteenthOption() {
            super(Gesture.PINCH, "Pinch");
        }
    }

    public static class SeventeenthOption extends GestureOption {
        public SeventeenthOption() {
            super(Gesture.SCROLL_HORIZONTAL, "Horizontal Scroll");
        }
    }

    public static class EighteenthOption extends GestureOption {
        public EighteenthOption() {
            super(Gesture.SCROLL_VERTICAL, "Vertical Scroll");
        }
    }

    public static class NineteenthOption extends GestureOption {
        public NineteenthOption() {
            super(Gesture.TAP, "Tap");
        }
    }

    public static class TwentiethOption extends GestureOption {
        public TwentiethOption() {
            super(Gesture.LONG_TAP, "Long Tap");
        }
    }

    /**
     * Image format of the frames given to frame processors.
     */
    public static class TwentyFirstOption extends OptionItem<Integer> {
        public TwentyFirstOption() {
            super("Frame Processing Format");
        }

        @Override
        public Collection<Integer> getSupportedValues(CameraView view, CameraOptions options) {
            // The values are ImageFormat constants as reported by the opened camera.
            return options.getSupportedFrameProcessingFormats();
        }

        @Override
        public Integer getValue(CameraView view) {
            return view.getFrameProcessingFormat();
        }

        @Override
        public void set(CameraView view, Integer value) {
            view.setFrameProcessingFormat(value);
        }

        @Override
        public String toLabel(Integer value) {
            if (value == ImageFormat.NV21) return "nv21";
            if (value == ImageFormat.YUV_420_888) return "yuv 420 888";
            // Formats other than the two named ones show as their raw integer.
            return String.valueOf(value);
        }
    }

    public static class TwentySecondOption extends ControlOption<Grid> {
        public TwentySecondOption() {
            super(Grid.class, "Grid Lines");
        }
    }

    /**
     * Colour of the grid lines.
     */
    public static class TwentyThirdOption extends OptionItem<Integer> {
        public TwentyThirdOption() {
            super("Grid Color");
        }

        @Override
        public Collection<Integer> getSupportedValues(CameraView view, CameraOptions options) {
            // Always the same six colours, independent of the camera.
            return Arrays.asList(Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        }

        @Override
        public Integer getValue(CameraView view) {
            return view.getGridColor();
        }

        @Override
        public void set(CameraView view, Integer value) {
            view.setGridColor(value);
        }

        @Override
        public String toLabel(Integer value) {
            // The mask drops the alpha byte, so Color.RED (0xFFFF0000) reads "#FF0000" and
            // Color.WHITE reads "#FFFFFF".
            return String.format("#%06X", value & 0xFFFFFF);
        }
    }

    /**
     * Whether pictures and videos follow the device's orientation.
     */
    public static class TwentyFourthOption extends BooleanOption {
        public TwentyFourthOption() {
            super("Use Device Orientation");
        }

        @Override
        public Boolean getValue(CameraView view) {
            return view.getUseDeviceOrientation();
        }

        @Override
        public void set(CameraView view, Boolean value) {
            view.setUseDeviceOrientation(value);
        }
    }
}
