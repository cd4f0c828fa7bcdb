/*
 * Second step of the create flow: its buttons ask CreateActivity to show fragment 0 for a plain
 * background, or fragment 2 to return to step one.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import poster.maker.designer.scopic.CreateActivity;
import poster.maker.designer.scopic.R;

/**
 * The create flow's second step: a plain background, or back to step one.
 */
public class StepTwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_two, container, false);
        // The indexes are CreateActivity's; step one reaches this step as index 4.
        view.findViewById(R.id.btn_background).setOnClickListener(
                v -> ((CreateActivity) requireActivity()).showFragment(0));
        view.findViewById(R.id.btn_previous).setOnClickListener(
                v -> ((CreateActivity) requireActivity()).showFragment(2));
        return view;
    }
}
