/*
 * Turns a tapped template into an action chosen by the id given at construction: id 14 starts the
 * editor on the template's JSON link, and any other id does nothing.
 */
package events;

import android.app.Activity;
import android.content.Intent;

import norbelia.sticker.stickerview.models_server.ListTemplateModel;

import poster.EditPosterActivity;

/**
 * A tap on a template, by id. 14: the category screen opens the template in the editor.
 */
public class TemplateClickListener {
    private final int id;
    private final Object target;

    public TemplateClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    public void onTemplateClick(ListTemplateModel template) {
        switch (id) {
            case 14:
                // For id 14 the target must be an Activity, since it both builds the intent and
                // starts the editor.
                Activity activity = (Activity) target;
                Intent intent = new Intent(activity, EditPosterActivity.class);
                intent.putExtra(EditPosterActivity.EXTRA_TEMPLATE_URL, String.valueOf(template.getLinkJsonUrl()));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
