/*
 * Binds IBIntentionalCustomerActivity's list, query box and query image by id, and sends clicks on
 * the image to the activity's onViewClicked. unbind clears those fields and the image's listener,
 * and may run only once.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.R;

public class IBIntentionalCustomerActivity_ViewBinding implements Unbinder {
    private IBIntentionalCustomerActivity target;

    /**
     * The query image, kept so unbind can remove its click listener.
     */
    private View view7f0a01d7;

    public IBIntentionalCustomerActivity_ViewBinding(IBIntentionalCustomerActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public IBIntentionalCustomerActivity_ViewBinding(final IBIntentionalCustomerActivity target, View source) {
        this.target = target;

        View view;
        target.recycler_IntentionalCustomer = Utils.findRequiredViewAsType(source, R.id.recycler_IntentionalCustomer, "field 'recycler_IntentionalCustomer'", RecyclerView.class);
        target.et_IntentionalQuery = Utils.findRequiredViewAsType(source, R.id.et_IntentionalQuery, "field 'et_IntentionalQuery'", EditText.class);
        // findRequiredView throws if the id is absent, naming both the field and the click method.
        view = Utils.findRequiredView(source, R.id.img_Query, "field 'img_Query' and method 'onViewClicked'");
        target.img_Query = Utils.castView(view, R.id.img_Query, "field 'img_Query'", ImageView.class);
        view7f0a01d7 = view;
        // The listener holds the final target reference, which is why unbind must clear it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        IBIntentionalCustomerActivity target = this.target;
        // Throws on a second call, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_IntentionalCustomer = null;
        target.et_IntentionalQuery = null;
        target.img_Query = null;

        view7f0a01d7.setOnClickListener(null);
        view7f0a01d7 = null;
    }
}
