/*
 * Delayed show posted by the builder; it opens the dialog only if cancel has not run since show.
 */
package app.ui.progress;

public class ShowDialogRunnable implements Runnable {

  public final ProgressDialogBuilder builder;

  public ShowDialogRunnable(ProgressDialogBuilder builder) {
    this.builder = builder;
  }

  @Override
  public void run()
  {
    if (builder.dialog != null && !builder.cancelled)
      builder.dialog.show();
  }
}
