// Stand-in for the Mobile Ads SDK's banner AdView: a plain view that shows the word "Ad".
package s5;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class h_2 extends TextView {

    public h_2(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    /** destroy: the plain view holds nothing to release. */
    public void a() {
    }

    /** pause: nothing refreshes here. */
    public void c() {
    }

    /** resume: nothing refreshes here. */
    public void d() {
    }
}
