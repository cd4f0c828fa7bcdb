package control;

import androidx.fragment.app.Fragment;

import poster.maker.designer.scopic.R;

/**
 * Control panel 2 of the home screen's control container.
 */
public class ThirdControlFragment extends Fragment {

    public ThirdControlFragment() {
        super(R.layout.fragment_third_control);
    }
}
