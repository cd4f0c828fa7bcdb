package listener;

import android.content.Context;

import activity.BaseActivity;

import poster.maker.designer.scopic.SettingActivity;

/**
 * What happens when an item of a list is chosen, by the id it was made with.
 */
public class SelectionListener {

    private final int id;
    private final Object target;

    public SelectionListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    public void onSelected(String item) {
        switch (id) {
            case 18: {
                // A language: show it, store its code and make it the app's for the activities created from now on.
                SettingActivity activity = (SettingActivity) target;
                activity.tvLanguage.setText(item);
                String code = activity.listLanguageCode[activity.languages.indexOf(item)];
                activity.getSharedPreferences(BaseActivity.PREFS, Context.MODE_PRIVATE).edit()
                        .putString(BaseActivity.KEY_LANGUAGE, code).apply();
                BaseActivity.applyToApplication(activity, code);
                break;
            }
            default:
                break;
        }
    }
}
