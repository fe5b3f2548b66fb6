/*
 * Keeps a reference to a toolbar; the action bar argument is not stored.
 */
package app.ads;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public class ToolbarHolder {

    public Toolbar toolbar;


    public ToolbarHolder(Toolbar toolbar, ActionBar supportActionBar) {
        this.toolbar = toolbar;
    }
}
