/*
 * Runs a multi-step creation flow in one container and passes camera and crop results on to the
 * poster editor. onCreate builds the background, step-one and step-two fragments once and opens
 * step one. showFragment then swaps between them by step number. Camera results (1000) go to
 * CropImageActivity, and crop results (1003 or Constants.REQUEST_CODE_CROP) start
 * EditPosterActivity with the cropped URI.
 */
package poster.maker.designer.scopic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import constants.Constants;

import fragments.BackgroundFragment;
import fragments.StepOneFragment;
import fragments.StepTwoFragment;

import java.util.ArrayList;

import poster.EditPosterActivity;

public class CreateActivity  extends AppCompatActivity {
    public FrameLayout container;
    public BackgroundFragment backgroundFragment;
    public StepOneFragment stepOneFragment;
    public StepTwoFragment stepTwoFragment;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        BackgroundFragment background = new BackgroundFragment();
        background.setArguments(new Bundle());
        this.backgroundFragment = background;
        StepOneFragment stepOne = new StepOneFragment();
        stepOne.setArguments(new Bundle());
        this.stepOneFragment = stepOne;
        StepTwoFragment stepTwo = new StepTwoFragment();
        stepTwo.setArguments(new Bundle());
        this.stepTwoFragment = stepTwo;
        this.container = findViewById(R.id.container);
        ImageView btn = findViewById(R.id.btn_back);
        btn.setOnClickListener(view -> finish());
        // Step number 2 stands for stepOneFragment; the numbers are not fragment indexes.
        showFragment(2);
    }

    /**
     * Accepts 0 for the background, 2 for step one and 4 for step two. Any other value begins a
     * transaction that is never committed, so nothing changes. Every fragment goes in with the tag
     * "A".
     */
    public final void showFragment(int step) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Step one is shown if it is already added or added on first use. Step two is removed, so
        // going to it again builds a fresh view.
        if (step == 2) {
            boolean lol = stepOneFragment.isAdded();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            if (lol) {
                transaction.show(stepOneFragment);
            } else {
                transaction.add(R.id.container, stepOneFragment, "A");
            }
            if (stepTwoFragment.isAdded()) {
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.remove(stepTwoFragment);
            }
            transaction.commit();
        }
        if (step == 4) {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // isAdded is checked when the transaction is built, before replace has taken effect,
            // so the hide applies when step one was in place.
            transaction.replace(R.id.container, stepTwoFragment, "A");
            if (stepOneFragment.isAdded()) {
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.hide(stepOneFragment);
            }
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.commit();
        }
        if (step == 0) {
            transaction.replace(R.id.container, backgroundFragment, "A");
            transaction.commit();
        }
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop-code result opens the editor with the crop URI as the image and closes this
        // activity.
        if (requestCode == Constants.REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            String uri_crop = data.getStringExtra("URI_CROP");
            Intent intent = new Intent(this, EditPosterActivity.class);
            intent.putExtra(Constants.KEY_IMAGE_URI, uri_crop);
            startActivity(intent);
            finish();
        }

        // The camera wrote to StepOneFragment.cameraFile. That file goes to the cropper as a file
        // URI with IS_POSTER false, so it starts in freestyle, and its result returns as 1003.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                String uri = String.valueOf(Uri.fromFile(StepOneFragment.cameraFile));
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra("CROP_IMAGE_FROM_CAMERA", uri);
                intent.putExtra("IS_POSTER", false);
                startActivityForResult(intent, 1003);
            }
        }
        // Opens the editor with the cropped URI and a fixed cover size label. This activity stays
        // open, unlike in the crop-code branch.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String uri2 = data.getStringExtra("URI_CROP");
                    Intent intent2 = new Intent(this, EditPosterActivity.class);
                    intent2.putExtra(Constants.KEY_CROPPED_URI, uri2);
                    intent2.putExtra(Constants.KEY_POSTER_SIZE, "Cover (1280 * 720)");
                    startActivity(intent2);
                    Log.e("uri_crop", uri2);
                }
            }
        }
    }



    public CreateActivity() {
        new ArrayList<>();
    }
}
