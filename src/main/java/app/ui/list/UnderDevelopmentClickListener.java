/*
 * Click listener that only shows a short "Under Development" toast, using the UserVideoAdapter's
 * context.
 */
package app.ui.list;

import android.view.View;
import android.widget.Toast;

public class UnderDevelopmentClickListener implements View.OnClickListener {
    public final UserVideoAdapter adapter;

    public UnderDevelopmentClickListener(UserVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(adapter.context, "Under Development", Toast.LENGTH_SHORT).show();
    }
}
