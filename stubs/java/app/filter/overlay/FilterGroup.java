// Stand-in for the GL video renderer library, which is not rebuilt and which no served package
// provides: a filter that applies the given filters one after another. The stand-in renderer draws
// nothing, so the filters are only kept.
package app.filter.overlay;

public class FilterGroup extends WatermarkOptions {
    private final WatermarkOptions[] filters;

    public FilterGroup(WatermarkOptions... filters) {
        this.filters = filters;
    }
}
