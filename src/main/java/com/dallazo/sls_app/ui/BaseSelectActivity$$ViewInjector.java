/*
 * Binds the views of the shared number-picking layout to a BaseSelectActivity's fields and routes
 * their clicks back to the activity's handler methods. inject looks up each id in source, casts
 * the view to the field's type, stores it on the target, and for six of the views attaches a
 * debounced click listener that calls the matching method. The arrow image and the play-type
 * button both call btn_playtype(). reset clears the same thirteen fields that inject fills, so
 * inject must run on a source that already holds the layout.
 */
package com.dallazo.sls_app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallazo.sls_app.activity.R;

/**
 * Typed to any BaseSelectActivity subclass, so every concrete picking screen gets these bindings
 * through the package-private fields it inherits.
 */
public class BaseSelectActivity$$ViewInjector<T extends com.dallazo.sls_app.ui.BaseSelectActivity> implements
        ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tatol_money, "field 'tv_tatol_money'");
        target.tv_tatol_money = finder.castView(view, R.id.tv_tatol_money, "field 'tv_tatol_money'");
        view = finder.findRequiredView(source, R.id.tv_selected_redball,
                "field 'mselected_redball'");
        target.mselected_redball = finder.castView(view, R.id.tv_selected_redball,
                "field 'mselected_redball'");
        view = finder.findRequiredView(source, R.id.layout_select_playtype,
                "field 'layout_select_playtype'");
        target.layout_select_playtype = finder.castView(view, R.id.layout_select_playtype,
                "field 'layout_select_playtype'");
        // The arrow image has no handler of its own: its clicks call btn_playtype(), the same
        // method as the play-type button bound further down, so tapping either one opens the
        // play-type popup.
        view = finder.findRequiredView(source, R.id.iv_up_down,
                "field 'iv_up_down' and method 'btn_playtype'");
        target.iv_up_down = finder.castView(view, R.id.iv_up_down, "field 'iv_up_down'");
        // The debouncing listener drops a second tap that arrives while the first is still being
        // handled, so a double tap does not open two popups. The anonymous class captures the
        // final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.btn_playtype();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tatol_count, "field 'tv_tatol_count'");
        target.tv_tatol_count = finder.castView(view, R.id.tv_tatol_count, "field 'tv_tatol_count'");
        // The container id is stored in mFrameLayout, the frame the activity later passes to
        // initFrameLayout for the subclass to fill.
        view = finder.findRequiredView(source, R.id.container, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.container, "field 'mFrameLayout'");
        view = finder.findRequiredView(source, R.id.btn_help, "field 'btn_help' and method 'btn_help'");
        target.btn_help = finder.castView(view, R.id.btn_help, "field 'btn_help'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.btn_help();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_playtype,
                "field 'btn_playtype' and method 'btn_playtype'");
        target.btn_playtype = finder.castView(view, R.id.btn_playtype, "field 'btn_playtype'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.btn_playtype();
            }
        });
        // The lottery name view is stored under a different field name (mlotteryname) than its id;
        // the description strings name the field, not the id.
        view = finder.findRequiredView(source, R.id.tv_lotteryname, "field 'mlotteryname'");
        target.mlotteryname = finder.castView(view, R.id.tv_lotteryname, "field 'mlotteryname'");
        view = finder
                .findRequiredView(source, R.id.btn_clearall, "field 'btn_clearall' and method 'btn_clearall'");
        target.btn_clearall = finder.castView(view, R.id.btn_clearall, "field 'btn_clearall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.btn_clearall();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit,
                "field 'btn_submit' and method 'btn_submit'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.btn_submit();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_top_select, "field 'layout_top_select'");
        target.layout_top_select = finder.castView(view, R.id.layout_top_select,
                "field 'layout_top_select'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'btn_back'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View view) {
                target.btn_back();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tv_tatol_money = null;
        target.mselected_redball = null;
        target.layout_select_playtype = null;
        target.iv_up_down = null;
        target.tv_tatol_count = null;
        target.mFrameLayout = null;
        target.btn_help = null;
        target.btn_playtype = null;
        target.mlotteryname = null;
        target.btn_clearall = null;
        target.btn_submit = null;
        target.layout_top_select = null;
        target.btn_back = null;
    }
}
