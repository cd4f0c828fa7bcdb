/*
 * Shows the settings screen with a back button and a language row. onCreate fills parallel lists
 * of language names and codes, then matches the locale's language code to choose the name shown in
 * the row. Tapping the row or its text opens a bottom sheet that lists the names, marks the shown
 * one as current, and passes the choice to a selection listener built with this activity.
 */
package poster.maker.designer.scopic;

import activity.BaseActivity;

import adapter.LanguageAdapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.SelectionListener;

import sheet.BottomDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    public LinearLayout btnBack;
    public RelativeLayout btnLanguage;
    public TextView tvLanguage;

    /**
     * Parallel to listLanguageCode: index i in each describes the same language, so the two must
     * keep the same length and order.
     */
    public List<String> languages = new ArrayList<>();
    public String[] listLanguageCode;

    @Override
    public void onClick(View v) {
        String currentLanguage = "";

        // Both the row and its text view open the picker, since onCreate gives each of them this
        // listener.
        if (v.getId() == R.id.btn_language || v.getId() == R.id.tv_language) {
            // This is empty when the locale matched no code in onCreate, and the adapter then
            // receives the empty string as the current item.
            currentLanguage = tvLanguage.getText().toString();

            SelectionListener languageSelectionListener = new SelectionListener(18, this);
            List<String> languages = this.languages;

            displayBottomSheetDialog(languages, currentLanguage, languageSelectionListener);
        } else if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @SuppressLint("MissingInflatedId")
    private void displayBottomSheetDialog(List items, String currentItemName, SelectionListener itemListener) {
        BottomDialog bottomSheetDialog = new BottomDialog(this, 0);
        LayoutInflater layoutInflater = getLayoutInflater();

        // Inflated with no parent. The dialog gives it one in setContentView, and the behavior
        // lookup below depends on that parent.
        View sheetView = layoutInflater.inflate(R.layout.dialog_bottom_list,(ViewGroup) null);

        RecyclerView rlList = sheetView.findViewById(R.id.rl_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rlList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlList.setAdapter(
                new LanguageAdapter(items , currentItemName, itemListener, bottomSheetDialog));
        bottomSheetDialog.setContentView(sheetView);

        // Must come after setContentView, because the sheet view has a parent only once the dialog
        // has taken it.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());

        bottomSheetDialog.show();
        // Expanded after show, so the whole list is visible at once.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        tvLanguage = findViewById(R.id.tv_language);
        btnLanguage = findViewById(R.id.btn_language);
        btnBack = findViewById(R.id.btn_back);

        btnLanguage.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        languages = Arrays.asList("Tiếng Việt", "English");
        listLanguageCode = new String[]{"vi", "en"};

        // The locale's language code, for example "vi" on a Vietnamese-language device.
        String language = getResources().getConfiguration().locale.getLanguage();

        String currentLanguage = "";
        // Linear search: with "en", the match is at i = 1 and "English" is shown. A code not in
        // the list leaves the text empty.
        for(int i = 0; i<listLanguageCode.length; i++){
            if(listLanguageCode[i].equalsIgnoreCase(language)){
                currentLanguage = languages.get(i);
                break;
            }
        }

        tvLanguage.setText(currentLanguage);
    }
}
