/*
 * ScrollView subclass that only adds the code and XML constructors and otherwise scrolls exactly
 * as ScrollView does.
 */
package cn.com.velsatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the mine page.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
