/*
 * Shows a vertical list of colour swatches; tapping one writes that colour to an image file
 * through FileHelper and sends the file to the same crop that gallery photos go through, whose
 * result CreateActivity takes.
 */
package fragments;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

import poster.maker.designer.scopic.R;

import util.FileHelper;

/**
 * Plain backgrounds: the chosen colour becomes a 1280 x 720 image file that goes to the crop.
 */
public class BackgroundFragment extends Fragment {

    static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        LinearLayout list = view.findViewById(R.id.color_list);
        // Swatch height is 64 dp in pixels, and the gap above each swatch is an eighth of it: at
        // density 2 that is 128 px tall with a 16 px gap.
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.topMargin = height / 8;
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> choose(color));
            list.addView(swatch);
        }
        return view;
    }

    private void choose(int color) {
        File file;
        try {
            file = FileHelper.createBackgroundFile(requireContext(), color);
        } catch (IOException e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        StepOneFragment.startCrop(requireActivity(), Uri.fromFile(file));
    }
}
