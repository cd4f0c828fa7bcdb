/*
 * Runs the home screen: two tabs, templates and projects, share one container, and separate
 * buttons open the create and settings screens. onCreate asks for storage and camera permissions
 * through Dexter, builds the two tab fragments or recovers them after re-creation, and opens the
 * template tab. onClick routes each button. The project tab and the create screen open only when
 * hasRequiredPermissions passes; otherwise the permission request runs again. showFragment adds
 * each tab fragment once and afterwards only shows or hides it, so both keep their view state
 * across tab switches.
 */
package poster.maker.designer.scopic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.content.ContextCompat;
import com.karumi.dexter.Dexter;

import fragments.FolderFragment;
import fragments.TemplateFragment;

import handlers.PermissionsListener;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView settingButton,homeButton,createButton,projectButton;
    public TextView titleText;
    public FrameLayout mainContainer;
    public TemplateFragment homeFragment;
    public FolderFragment projectFragment;
    /**
     * The permission set depends on the API level: 23 to 29 needs three checks, 30 to 32 need
     * two, and 33 and up need two with media images in place of read storage.
     */
    public static boolean hasRequiredPermissions(Activity activityContext) {
        // For example, on API 31 the middle branch applies and only read storage and camera are
        // checked. WRITE_EXTERNAL_STORAGE counts only up to API 29 (Q).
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
        // Below API 23 (M) no branch matches. Permissions there are granted at install time, so
        // the check reports true.
        return true;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        requestPermissions();
        settingButton = findViewById(R.id.btn_setting);
        homeButton = findViewById(R.id.btn_home);
        createButton = findViewById(R.id.btn_create);
        projectButton = findViewById(R.id.btn_project);
        titleText = findViewById(R.id.title);
        mainContainer = findViewById(R.id.main_container);
        settingButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        projectButton.setOnClickListener(this);
        titleText.setText(getResources().getString(R.string.template));
        // Each fragment is created once per onCreate, or restored, and reused by showFragment on
        // every tab switch.
        Bundle homeArgs = new Bundle();
        TemplateFragment home = new TemplateFragment();
        home.setArguments(homeArgs);
        homeFragment = home;
        Bundle projectArgs = new Bundle();
        FolderFragment project = new FolderFragment();
        project.setArguments(projectArgs);
        projectFragment = project;
        // After re-creation the fragment manager has restored the tab fragments: those are reused.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof TemplateFragment) {
                homeFragment = (TemplateFragment) restored;
            }
            if (restored instanceof FolderFragment) {
                projectFragment = (FolderFragment) restored;
            }
        }
        // Selecting the template tab here changes no icons or title beyond those set above, so the
        // starting icon state comes from the layout.
        showFragment(1);
    }
    /**
     * Id 1 selects the template tab and id 3 the project tab. Any other id returns before commit,
     * so the open transaction is dropped and nothing changes.
     */
    public final void showFragment(int id) {
        mainContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        switch (id) {
            case 1:
                // isAdded separates the first display, which needs add, from later ones, where
                // show is enough. Fragments restored after re-creation already report added, so
                // they are shown rather than added a second time.
                if (homeFragment.isAdded()) {
                    fragmentTransaction.show(homeFragment);
                }
                else {
                    fragmentTransaction.add(R.id.main_container, homeFragment, "A");
                }
                fragment = projectFragment;
                // Only an attached fragment is hidden. Before the project tab has ever been
                // opened, there is nothing to hide.
                if(fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
                break;
            case 3:
                if (projectFragment.isAdded()) {
                    fragmentTransaction.show(projectFragment);
                }
                else {
                    fragmentTransaction.add(R.id.main_container, projectFragment, "A");
                }
                fragment = homeFragment;
                if(fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
                break;
            default:
                return;
        }
        // commit schedules the transaction on the main thread rather than running it at once. It
        // throws IllegalStateException if called after the activity has saved its state, so tab
        // switches must come from live UI events.
        fragmentTransaction.commit();
    }
    /**
     * Chooses the permission list by API level, matching the checks in hasRequiredPermissions: on
     * 33 and up, media images and camera; from 30 to 32, read storage and camera; from 23 to 29,
     * read and write storage plus camera. Dexter is asked only from API 23, and the result goes to
     * a PermissionsListener built with this activity and 0.
     */
    public final void requestPermissions()  {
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
                    .withListener(new PermissionsListener(this, 0)).onSameThread().check();
        }
    }
    @Override
    public void onClick(View v) {
        // The create and project buttons both depend on the permission check. The home and
        // settings buttons act without it.
        if (v.getId() == R.id.btn_create)
        {
            if(hasRequiredPermissions(this))
            {
                Intent intent = new Intent(this, CreateActivity.class);
                startActivity(intent);
            }else {
                requestPermissions();
            }

        }else if(v.getId() == R.id.btn_project)
        {
            if(hasRequiredPermissions(this))
            {
                showFragment(3);
                // The tab icons and the title are switched by hand after each tab change.
                // showFragment itself does not touch them.
                projectButton.setImageResource(R.drawable.ic_project_select);
                homeButton.setImageResource(R.drawable.ic_template);
                titleText.setText(getResources().getString(R.string.project));

            }else {
                requestPermissions();
            }

        }else if (v.getId() == R.id.btn_home)
        {
            showFragment(1);
            // Resets the project icon, selects the template icon and restores the template title,
            // undoing the project-tab branch above.
            projectButton.setImageResource(R.drawable.ic_project);
            homeButton.setImageResource(R.drawable.ic_template_sellect);
            titleText.setText(getResources().getString(R.string.template));
        }else if (v.getId() == R.id.btn_setting)
        {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }
    }
}
