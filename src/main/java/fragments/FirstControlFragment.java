package fragments;

import androidx.fragment.app.Fragment;

import poster.maker.designer.scopic.R;

/**
 * Control panel 0, which the home screen shows on the first back press.
 */
public class FirstControlFragment extends Fragment {

    public FirstControlFragment() {
        super(R.layout.fragment_first_control);
    }
}
