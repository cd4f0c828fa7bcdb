// Stand-in for the Mobile Ads SDK's banner AdView: a plain view that shows the word "Ad".
package mobileads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** The plain view holds nothing to release. */
    public void destroy() {
    }

    /** Nothing refreshes here. */
    public void pause() {
    }

    /** Nothing refreshes here. */
    public void resume() {
    }
}
