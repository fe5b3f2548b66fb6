package app.fragments;

/**
 * Errors are ignored, so soundList keeps its previous content.
 */
public class CategoryErrorListener implements f.a.b.w.a {

    public CategoryErrorListener(SoundDiscoverFragment category) {
    }

    @Override
    public void a(f.a.b.z error) {
        // do nothing
    }
}
