package com.evnora.mojily;

import static org.junit.Assert.assertEquals;

import com.evnora.mojily.activities.MainActivity;

import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.fragments.HomeFragment;
import app.model.SortableClip;

public class AppStartTest extends ServerTest {

    @Test
    public void homePageShowsTheFeed() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) MainActivity.fragments.get(0);
        waitFor(() -> home.videos != null && !home.videos.isEmpty());
        TreeSet<Integer> ids = new TreeSet<>();
        for (SortableClip clip : home.videos) {
            if (clip.layer == 0) ids.add(clip.sortKey);
        }
        assertEquals("[1, 2, 3, 4]", ids.toString());
    }
}
