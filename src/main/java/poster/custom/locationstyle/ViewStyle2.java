/*
 * Custom RelativeLayout that inflates view_style_2 into itself when constructed and adds no
 * behaviour of its own.
 */
package poster.custom.locationstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import poster.maker.designer.scopic.R;

public class ViewStyle2 extends RelativeLayout {

    public ViewStyle2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(getContext(), R.layout.view_style_2, this);
    }

}
