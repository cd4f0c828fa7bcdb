package fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import constants.Constants;

import java.io.File;

import poster.maker.designer.scopic.CreateActivity;
import poster.maker.designer.scopic.CropImageActivity;
import poster.maker.designer.scopic.R;

import util.FileHelper;

/**
 * The create flow's first step: a photo from the camera or the gallery, or on to step two.
 */
public class StepOneFragment extends Fragment {

    /** The file the camera writes its photo to; CreateActivity reads it when request 1000 returns. */
    public static File cameraFile;

    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    startCrop(requireActivity(), uri);
                }
            });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_one, container, false);
        view.findViewById(R.id.btn_camera).setOnClickListener(v -> openCamera());
        view.findViewById(R.id.btn_gallery).setOnClickListener(v -> pickImage.launch("image/*"));
        view.findViewById(R.id.btn_next).setOnClickListener(
                v -> ((CreateActivity) requireActivity()).showFragment(4));
        return view;
    }

    /** Started through the activity, so that CreateActivity.onActivityResult gets request 1000. */
    private void openCamera() {
        cameraFile = FileHelper.createImageFile(requireContext());
        requireActivity().startActivityForResult(FileHelper.cameraIntent(requireContext(), cameraFile), 1000);
    }

    /** Crops the image for the editor: CreateActivity gets the crop as Constants.REQUEST_CODE_CROP. */
    static void startCrop(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(Constants.KEY_IMAGE_URI, String.valueOf(uri));
        activity.startActivityForResult(intent, Constants.REQUEST_CODE_CROP);
    }
}
