/*
 * Sound tab page of a search that only inflates fragment_sound_search and runs no search of its
 * own.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evnora.mojily.R;

public class SoundSearchFragment extends Fragment {

    public SoundSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The query under "param1" is read and dropped, so the search text never reaches this
            // page's view.
            getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_search, container, false);
    }

}
