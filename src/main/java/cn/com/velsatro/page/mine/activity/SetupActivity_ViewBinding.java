/*
 * Wires SetupActivity's views to its fields with ButterKnife and sends every clickable settings
 * row to the activity's single onViewClicked(View) handler. The two-argument constructor looks up
 * each required view under a root view and casts it to the field's type. For each clickable view
 * it also keeps a private reference, so that unbind can later detach that view's listener. unbind
 * reverses the work: it clears the activity's fields, then removes each stored click listener, and
 * it may be called only once per binding object.
 */
package cn.com.velsatro.page.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.velsatro.view.SwitchView;
import cn.com.vtpro.R;

public class SetupActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound, set in the constructor and nulled by unbind, which uses the null
     * value to detect a second unbind call.
     */
    private SetupActivity target;

    /**
     * Each of these twelve fields holds one clickable view whose listener is set in the
     * constructor. They exist only so unbind can set that listener back to null, and every one is
     * assigned before the constructor returns.
     */
    private View view7f090307;
    private View view7f090815;
    private View view7f090811;
    private View view7f090810;
    private View view7f09080c;
    private View view7f09081c;
    private View view7f09081f;
    private View view7f09081b;
    private View view7f090812;
    private View view7f09080f;
    private View view7f090803;
    private View view7f090818;

    public SetupActivity_ViewBinding(SetupActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // window; the activity's layout must already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public SetupActivity_ViewBinding(final SetupActivity target, View source) {
        this.target = target;

        View view;
        // tv_title and title_bar are resolved through cn.com.vtpro.R, while the rest use
        // cn.com.velsatro.R. Each id must exist in the class it is read from.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rl_titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rl_titleBar'", RelativeLayout.class);
        // findRequiredView throws if the id is not found under source, and the description string
        // names the field and method so the error says which binding failed. The view is fetched
        // once and then cast because it serves both the field and the click listener.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.tv_LogOut, "field 'tv_LogOut' and method 'onViewClicked'");
        target.tv_LogOut = Utils.castView(view, cn.com.velsatro.R.id.tv_LogOut, "field 'tv_LogOut'", TextView.class);
        view7f090307 = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a rapid double tap reaches onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view here shares this one handler, so the activity has to tell
                // the rows apart by the clicked view passed in as p0.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_PersonalInfoSetup, "field 'rl_PersonalInfoSetup' and method 'onViewClicked'");
        target.rl_PersonalInfoSetup = Utils.castView(view, cn.com.velsatro.R.id.rl_PersonalInfoSetup, "field 'rl_PersonalInfoSetup'", RelativeLayout.class);
        view7f090815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_SafeInfoSetup, "field 'rl_SafeInfoSetup' and method 'onViewClicked'");
        target.rl_SafeInfoSetup = Utils.castView(view, cn.com.velsatro.R.id.rl_SafeInfoSetup, "field 'rl_SafeInfoSetup'", RelativeLayout.class);
        view7f090811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_SystemLanguage, "field 'rl_SystemLanguage' and method 'onViewClicked'");
        target.rl_SystemLanguage = Utils.castView(view, cn.com.velsatro.R.id.rl_SystemLanguage, "field 'rl_SystemLanguage'", RelativeLayout.class);
        view7f090810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_SystemLanguage is bound only as a field and gets no listener; taps on the language
        // row arrive through rl_SystemLanguage above.
        target.tv_SystemLanguage = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SystemLanguage, "field 'tv_SystemLanguage'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_SystemTimeZone, "field 'rl_SystemTimeZone' and method 'onViewClicked'");
        target.rl_SystemTimeZone = Utils.castView(view, cn.com.velsatro.R.id.rl_SystemTimeZone, "field 'rl_SystemTimeZone'", RelativeLayout.class);
        view7f09080c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_SystemTimeZone = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_SystemTimeZone, "field 'tv_SystemTimeZone'", TextView.class);
        // sv_FastFlat is cast to the project's SwitchView rather than to a platform widget. Its
        // taps also go to onViewClicked, so no switch-specific callback is wired in this binding.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.sv_FastFlat, "field 'sv_FastFlat' and method 'onViewClicked'");
        target.sv_FastFlat = Utils.castView(view, cn.com.velsatro.R.id.sv_FastFlat, "field 'sv_FastFlat'", SwitchView.class);
        view7f09081c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_UserJournal, "field 'rl_UserJournal' and method 'onViewClicked'");
        target.rl_UserJournal = Utils.castView(view, cn.com.velsatro.R.id.rl_UserJournal, "field 'rl_UserJournal'", RelativeLayout.class);
        view7f09081f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_DisplaySetup, "field 'rl_DisplaySetup' and method 'onViewClicked'");
        target.rl_DisplaySetup = Utils.castView(view, cn.com.velsatro.R.id.rl_DisplaySetup, "field 'rl_DisplaySetup'", RelativeLayout.class);
        view7f09081b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the other tv_ label fields, tv_DisplaySetup is display-only, and clicks on its row
        // come from rl_DisplaySetup.
        target.tv_DisplaySetup = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_DisplaySetup, "field 'tv_DisplaySetup'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_WipeCache, "field 'rl_WipeCache' and method 'onViewClicked'");
        target.rl_WipeCache = Utils.castView(view, cn.com.velsatro.R.id.rl_WipeCache, "field 'rl_WipeCache'", RelativeLayout.class);
        view7f090818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_WipeCache = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_WipeCache, "field 'tv_WipeCache'", TextView.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_VersionUpdate, "field 'rl_VersionUpdate' and method 'onViewClicked'");
        target.rl_VersionUpdate = Utils.castView(view, cn.com.velsatro.R.id.rl_VersionUpdate, "field 'rl_VersionUpdate'", RelativeLayout.class);
        view7f09080f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_VersionUpdate = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_VersionUpdate, "field 'tv_VersionUpdate'", TextView.class);
        // iv_red_dot is an ImageView bound next to the version row with no listener; only the
        // activity changes it.
        target.iv_red_dot = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.iv_red_dot, "field 'iv_red_dot'", ImageView.class);
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_AboutUs, "field 'rl_AboutUs' and method 'onViewClicked'");
        target.rl_AboutUs = Utils.castView(view, cn.com.velsatro.R.id.rl_AboutUs, "field 'rl_AboutUs'", RelativeLayout.class);
        view7f090803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Lookup order does not matter, because each lookup searches source on its own. The theme
        // row and its label are simply bound last.
        view = Utils.findRequiredView(source, cn.com.velsatro.R.id.rl_Theme, "field 'rl_Theme' and method 'onViewClicked'");
        target.rl_Theme = Utils.castView(view, cn.com.velsatro.R.id.rl_Theme, "field 'rl_Theme'", RelativeLayout.class);
        view7f090812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_Theme = Utils.findRequiredViewAsType(source, cn.com.velsatro.R.id.tv_Theme, "field 'tv_Theme'", TextView.class);
    }

    @Override
    public void unbind() {
        SetupActivity target = this.target;
        // A second unbind throws IllegalStateException here instead of touching fields that were
        // already reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference means this binding no longer holds the activity once unbind has
        // run.
        this.target = null;

        // After these assignments the activity's view fields read as null, so any activity code
        // touching them after unbind must expect null.
        target.tv_title = null;
        target.rl_titleBar = null;
        target.tv_LogOut = null;
        target.rl_PersonalInfoSetup = null;
        target.rl_SafeInfoSetup = null;
        target.rl_SystemLanguage = null;
        target.tv_SystemLanguage = null;
        target.rl_SystemTimeZone = null;
        target.tv_SystemTimeZone = null;
        target.sv_FastFlat = null;
        target.rl_UserJournal = null;
        target.rl_DisplaySetup = null;
        target.tv_DisplaySetup = null;
        target.rl_WipeCache = null;
        target.tv_WipeCache = null;
        target.rl_VersionUpdate = null;
        target.tv_VersionUpdate = null;
        target.iv_red_dot = null;
        target.rl_AboutUs = null;
        target.rl_Theme = null;
        target.tv_Theme = null;

        // Each listener is an inner object that captures target, so clearing it breaks the link
        // from the view back to the activity. Every stored view must be handled here, or its
        // listener keeps the activity reachable for as long as that view lives.
        view7f090307.setOnClickListener(null);
        view7f090307 = null;
        view7f090815.setOnClickListener(null);
        view7f090815 = null;
        view7f090811.setOnClickListener(null);
        view7f090811 = null;
        view7f090810.setOnClickListener(null);
        view7f090810 = null;
        view7f09080c.setOnClickListener(null);
        view7f09080c = null;
        view7f09081c.setOnClickListener(null);
        view7f09081c = null;
        view7f09081f.setOnClickListener(null);
        view7f09081f = null;
        view7f09081b.setOnClickListener(null);
        view7f09081b = null;
        view7f090818.setOnClickListener(null);
        view7f090818 = null;
        view7f09080f.setOnClickListener(null);
        view7f09080f = null;
        view7f090803.setOnClickListener(null);
        view7f090803 = null;
        view7f090812.setOnClickListener(null);
        view7f090812 = null;
    }
}
