package app.ui.list;

/**
 * The a override does nothing with the error it gets, and the adapter argument is not kept.
 */
public class NoOpResponseListener implements f.a.b.w.a {
  public NoOpResponseListener(UserVideoAdapter adapter) {
    super();
  }

  @Override
  public void a(f.a.b.z error) {
  }

}
