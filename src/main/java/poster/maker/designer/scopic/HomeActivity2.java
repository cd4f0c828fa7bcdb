/*
 * Runs the main home screen. It switches between a template tab and a project tab in one container
 * and swaps control fragments in a second container. It also connects billing, runs two consent
 * tasks, registers with an ad tracker, and shows a banner plus, at most, one full-screen ad at
 * startup, as remote config selects. The constructor registers two result launchers. onCreate then
 * sets up billing, consent, permissions and fragments, opens the template tab, and finally places
 * the banner and picks the startup ad. onActivityResult chains the pick, crop and edit screens by
 * request code, and onBackPressed needs two presses within two seconds to leave.
 */
package poster.maker.designer.scopic;

import admanager.AdActivityTracker;
import admanager.BannerAdManager;
import admanager.InterstitialAdManager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;
import com.karumi.dexter.Dexter;

import consent.ConsentHelper;
import consent.ConsentTask;

import constants.Constants;

import control.ThirdControlFragment;

import dispatch.DispatchCallback;

import fragments.FirstControlFragment;
import fragments.FolderFragment;
import fragments.SecondControlFragment;
import fragments.TemplateFragment;

import handlers.HomeResultCallback;
import handlers.ImagePickResultCallback;
import handlers.PermissionsListener;

import java.lang.ref.WeakReference;

import poster.EditPosterActivity;
import poster.maker.designer.scopic.ads.AppOpenManager;
import poster.maker.designer.scopic.billing.BillingClientLifecycle;

import privacy.PrivacyCallback;

import purchase.PurchaseListener;

import remoteconfig.RemoteConfig;

import mobileads.AdView;

import startup.StartupCallback;

import util.Logger;

public class HomeActivity2 extends AppCompatActivity implements View.OnClickListener, PurchaseListener {

    public final String posterShowKey = "s_p_o_s";
    public final String bannerShowKey = "s_b_a";
    public TemplateFragment templateFragment;
    public FolderFragment folderFragment;
    public FirstControlFragment firstControlFragment;
    public SecondControlFragment secondControlFragment;
    public ThirdControlFragment thirdControlFragment;

    public ImageView homeButton, createButton, projectButton;
    public FrameLayout mainContainer;
    public boolean backPressedOnce = false;
    public AdView bannerView;

    /**
     * registerForActivityResult must run before the activity reaches the CREATED state, and the
     * constructor meets that. The two launchers deliver their results to ImagePickResultCallback
     * and HomeResultCallback.
     */
    public HomeActivity2() {
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultCallback(this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeResultCallback(this));


    }

    /**
     * These final fields are assigned in the constructor above. Java allows this even though the
     * declarations come later in the source.
     */
    public final ActivityResultLauncher pickImageLauncher;
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Same API-level split as the permission request: three checks for 23 to 29, two for 30 to
     * 32, and media images plus camera from 33.
     */
    public static boolean hasRequiredPermissions(Activity activityContext) {
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.M && currentVersion <= Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else if (currentVersion < Build.VERSION_CODES.TIRAMISU && currentVersion > Build.VERSION_CODES.Q) {
            return ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else if (currentVersion >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        // Below API 23 no branch matches and the method returns true, because permissions there
        // are granted at install time.
        return true;
    }

    /**
     * Builds the same API-level permission lists as the check above and asks Dexter only from API
     * 23. The result goes to a PermissionsListener built with this activity and 1.
     */
    public final void requestPermissions() {
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
            };
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            permission = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permission = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withContext(this)
                    .withPermissions(permission)
                    .withListener(new PermissionsListener(this, 1)).onSameThread().check();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);

        // Setup BillingClientLifecycle
        BillingClientLifecycle billingClientLifecycle = ((MyApplication) getApplication()).billingClientLifecycle;
        getLifecycle().addObserver(billingClientLifecycle);
        billingClientLifecycle.pendingJob = this;

        // The task is stored in pendingTask before the readiness check. If the helper is ready,
        // the task runs at once; otherwise requestConsent is called.
        ConsentHelper consentInformation = ConsentHelper.getInstance(this);
        StartupCallback startupCallback = new StartupCallback(this);
        ConsentTask consentTask = new ConsentTask(consentInformation, true, startupCallback);
        consentInformation.pendingTask = consentTask;
        if (consentInformation.ready) {
            consentTask.run();
        } else {
            consentInformation.requestConsent();
        }

        ConsentHelper uMPConsentHelper = ConsentHelper.getInstance(this);
        PrivacyCallback privacyCallback = new PrivacyCallback(this);
        // The second task is built with false and a PrivacyCallback, where the first used true and
        // a StartupCallback. It follows the same run-now-or-request pattern.
        ConsentTask secondConsentTask = new ConsentTask(uMPConsentHelper, false, privacyCallback);
        uMPConsentHelper.pendingTask = secondConsentTask;
        if (uMPConsentHelper.ready) {
            secondConsentTask.run();
        } else {
            uMPConsentHelper.requestConsent();
        }

        AdActivityTracker activityTracker = AdActivityTracker.getInstance();
        activityTracker.register(this);

        // A WeakReference lets the tracker reach this activity without keeping it alive after it
        // is destroyed.
        activityTracker.activityRef = new WeakReference<>(this);

        requestPermissions();
        homeButton = findViewById(R.id.btn_home);
        createButton = findViewById(R.id.btn_create);
        projectButton = findViewById(R.id.btn_project);
        mainContainer = findViewById(R.id.main_container);


        homeButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        projectButton.setOnClickListener(this);
        Bundle templateArgs = new Bundle();
        TemplateFragment template = new TemplateFragment();
        template.setArguments(templateArgs);
        templateFragment = template;
        Bundle folderArgs = new Bundle();
        FolderFragment folder = new FolderFragment();
        folder.setArguments(folderArgs);
        folderFragment = folder;
        // After re-creation the fragment manager has restored the tab fragments: those are reused.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof TemplateFragment) {
                templateFragment = (TemplateFragment) restored;
            }
            if (restored instanceof FolderFragment) {
                folderFragment = (FolderFragment) restored;
            }
        }
        // The three control fragments are always built new and are not looked up among restored
        // fragments. showControlFragment places them with replace, so the control container holds
        // one at a time.
        Bundle thirdControlArgs = new Bundle();
        ThirdControlFragment thirdControl = new ThirdControlFragment();
        thirdControl.setArguments(thirdControlArgs);
        thirdControlFragment = thirdControl;
        Bundle secondControlArgs = new Bundle();
        SecondControlFragment secondControl = new SecondControlFragment();
        secondControl.setArguments(secondControlArgs);
        secondControlFragment = secondControl;
        Bundle firstControlArgs = new Bundle();
        FirstControlFragment firstControl = new FirstControlFragment();
        firstControl.setArguments(firstControlArgs);
        firstControlFragment = firstControl;

        showFragment(1);
        // This c_2.m result is taken once, before the banner code, and decides below whether any
        // full-screen ad is attempted.
        boolean isDestroyActivity = com.bumptech.glide.c_2.m(this);
        if (RemoteConfig.getInstance().getLong(bannerShowKey) == 1) {
            // The banner manager is called with false here. The banner lives in the same wrapper
            // logic and is paused, resumed and destroyed by the lifecycle overrides.
            bannerView = BannerAdManager.getInstance().createBanner(getApplicationContext(), false);
            FrameLayout frameLayout = findViewById(R.id.bannerWrapper);
            if (!com.bumptech.glide.c_2.a(this) || com.bumptech.glide.c_2.m(getApplicationContext())) {
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.INVISIBLE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                frameLayout.removeAllViews();
                frameLayout.addView(bannerView);
                bannerView.setVisibility(View.VISIBLE);
            }
        }
        // The config value selects the startup ad. With 0 or less, nothing is shown. With 1, only
        // the app-open ad is shown, reporting to DispatchCallback 17. With 2 or more, a loaded
        // interstitial is tried first, and the app-open ad with a StartupCallback is the fallback.
        long type = RemoteConfig.getInstance().getLong(posterShowKey);
        if (!isDestroyActivity) {
            //open ads
            if (type >= 1) {
                AppOpenManager appOpenManager = ((MyApplication) getApplication()).appOpenManager;
                if (type == 1) {
                    // These early returns only end onCreate, because the ad block is its last
                    // step, so no setup is skipped.
                    if (!appOpenManager.isAdAvailable()) return;
                    appOpenManager.showAdIfAvailable(this, new DispatchCallback(17, this));
                } else {
                    InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
                    // The interstitial is shown only when this c_2.m check is false and an ad is
                    // already loaded. After it is shown, the return skips the app-open fallback,
                    // so at most one full-screen ad is shown from here.
                    if (!com.bumptech.glide.c_2.m(getApplicationContext())) {
                        boolean isInter = interstitialManager.interstitialAd != null;
                        if (isInter) {
                            HomeResultCallback resultCallback = new HomeResultCallback(this);
                            interstitialManager.show(resultCallback, this);
                            return;
                        }
                    }
                    if (!appOpenManager.isAdAvailable()) return;
                    appOpenManager.showAdIfAvailable(this, new StartupCallback(this));
                }
            }
        }
    }

    /**
     * Id 1 shows templates and id 3 shows projects, adding each fragment on first use and
     * afterwards only showing or hiding it. Any other id returns before commit, leaving the screen
     * unchanged.
     */
    public final void showFragment(int id) {
        mainContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        switch (id) {
            case 1:
                if (templateFragment.isAdded()) {
                    fragmentTransaction.show(templateFragment);
                } else {
                    fragmentTransaction.add(R.id.main_container, templateFragment, "A");
                }
                fragment = folderFragment;
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
                break;
            case 3:
                if (folderFragment.isAdded()) {
                    fragmentTransaction.show(folderFragment);
                } else {
                    fragmentTransaction.add(R.id.main_container, folderFragment, "A");
                }
                fragment = templateFragment;
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
                break;
            default:
                return;
        }
        fragmentTransaction.commit();
    }

    /**
     * Ids 0, 1 and 2 map to the first, second and third control fragment. replace removes whatever
     * occupies main_container_control, and any other id returns without committing.
     */
    public final void showControlFragment(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        switch (id) {
            case 0:
                fragment = firstControlFragment;
                break;
            case 1:
                fragment = secondControlFragment;
                break;
            case 2:
                fragment = thirdControlFragment;
                break;
            default:
                return;
        }
        fragmentTransaction.replace(R.id.main_container_control, fragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1994 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Intent intent = new Intent(this, CropImageActivity.class);
            Logger.log("String.valueOf(uri): " + String.valueOf(uri));
            // The picked image URI is passed on as a string, and the crop screen receives it under
            // EXTRA_IMAGE_URI.
            intent.putExtra(Constants.EXTRA_IMAGE_URI, String.valueOf(uri));
            startActivityForResult(intent, 2000);
        }
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            String uri = data.getStringExtra("URI_CROP");
            Intent intent = new Intent(HomeActivity2.this, EditPosterActivity.class);
            intent.putExtra(Constants.EXTRA_POSTER_URI, uri);
            startActivity(intent);
        }
        if (requestCode == Constants.REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            String uri = data.getStringExtra("URI_CROP");
            Intent intent = new Intent(HomeActivity2.this, EditPosterActivity.class);
            intent.putExtra(Constants.EXTRA_POSTER_URI, uri);
            startActivity(intent);
        }

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The image file comes from the static field in TemplateFragment, which must already
            // hold the file that was written to. The crop screen gets it as a file URI string,
            // with IS_POSTER false.
            String data_1 = String.valueOf(Uri.fromFile(TemplateFragment.cameraImageFile));
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("CROP_IMAGE_FROM_CAMERA", data_1);
            intent.putExtra("IS_POSTER", false);
            startActivityForResult(intent, 1003);
        }

        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String uri = data.getStringExtra("URI_CROP");
                Intent intent = new Intent(this, EditPosterActivity.class);
                intent.putExtra(Constants.EXTRA_POSTER_URI, uri);
                // This path always passes the same size label to the editor, whatever the
                // dimensions of the cropped image.
                intent.putExtra(Constants.EXTRA_POSTER_SIZE, "Cover (1280 * 720)");
                startActivity(intent);
                Log.e("uri_crop", uri);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            showControlFragment(0);
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler(Looper.getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_create) {
            if (hasRequiredPermissions(this)) {
                Intent intent = new Intent(this, CreateActivity.class);
                startActivity(intent);
            } else {
                requestPermissions();
            }
        } else if (v.getId() == R.id.btn_project) {
            if (hasRequiredPermissions(this)) {
                showFragment(3);
                // Tab icons are swapped by hand here, because showFragment changes only the
                // fragments.
                projectButton.setImageResource(R.drawable.ic_folder_select);
                homeButton.setImageResource(R.drawable.ic_home_unselect);
            } else {
                requestPermissions();
            }
        } else if (v.getId() == R.id.btn_home) {
            showFragment(1);
            projectButton.setImageResource(R.drawable.ic_folder);
            homeButton.setImageResource(R.drawable.ic_home_select);
        } else if (v.getId() == R.id.btn_setting) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
        super.onResume();
    }
}
