/*
 * Custom RelativeLayout that inflates view_style_1 into itself on construction; setTxt_location
 * accepts a TextView but does nothing with it.
 */
package poster.custom.locationstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import poster.maker.designer.scopic.R;

public class ViewStyle1 extends RelativeLayout {

    public ViewStyle1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), R.layout.view_style_1, this);
    }

    public void setTxt_location(TextView textView) {
    }
}
