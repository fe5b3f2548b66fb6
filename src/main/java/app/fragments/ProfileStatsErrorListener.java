package app.fragments;

/**
 * On failure, progress is hidden and the count views keep whatever they showed before.
 */
public class ProfileStatsErrorListener implements f.a.b.w.a {
    public final ProfileFragment owner;

    public ProfileStatsErrorListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(f.a.b.z error) {
        owner.progressLayout.setVisibility(8);
    }
}
