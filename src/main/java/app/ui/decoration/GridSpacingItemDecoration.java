/*
 * Fixes the shared spacing decoration to the album grid: four columns and a 2dp gap, turned into
 * pixels by GlobalClass.dpToPx for this context.
 */
package app.ui.decoration;

import android.content.Context;

import com.evnora.mojily.helper.GlobalClass;

import app.core.GridSpacingDecoration;

/**
 * Equal 2dp gaps between the cells of the album's 4-column grid, with the outer edges flush.
 */
public class GridSpacingItemDecoration extends GridSpacingDecoration {

    public GridSpacingItemDecoration(Context context) {
        super(4, GlobalClass.dpToPx(2f, context), false);
    }
}
