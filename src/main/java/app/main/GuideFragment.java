/*
 * Uses a plain Fragment with no presenter or hooks. It only inflates the guide layout, without
 * attaching it to the container.
 */
package app.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hlfta.tsbapp.R;

/**
 * The guide tab: the usage text.
 */
public final class GuideFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide, container, false);
    }
}
