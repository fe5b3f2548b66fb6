// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: the corner a CornerBitmapOverlay draws in. CornerBitmapOverlay switches on the ordinal,
// so the order is fixed: 0 top-left, 1 bottom-left, 2 top-right, 3 bottom-right.
package app.filter.overlay;

public enum CornerAlignment {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
