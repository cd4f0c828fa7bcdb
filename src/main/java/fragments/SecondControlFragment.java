package fragments;

import androidx.fragment.app.Fragment;

import poster.maker.designer.scopic.R;

/**
 * Control panel 1 of the home screen's control container.
 */
public class SecondControlFragment extends Fragment {

    public SecondControlFragment() {
        super(R.layout.fragment_second_control);
    }
}
