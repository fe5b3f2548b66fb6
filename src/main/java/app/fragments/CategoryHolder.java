/*
 * Holds a final reference to one SoundDiscoverFragment, set at construction.
 */
package app.fragments;

public class CategoryHolder {
    public final SoundDiscoverFragment category;

    public CategoryHolder(SoundDiscoverFragment category) {
        this.category = category;
    }
}
