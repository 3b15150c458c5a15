/*
 * Binds the views of a JxccsBaseFragment layout to the fragment's fields and wires their
 * listeners, as ButterKnife's generated injector for that class. inject looks up each id through
 * the Finder, which fails when a required view is missing, then casts the view to the field's type
 * and stores it. Each of the five grids forwards the tapped position to the matching onItemClickN
 * method. The shake layout forwards clicks to onShakeClick through a debouncing listener. reset
 * nulls the same seventeen fields so the fragment stops holding the old views.
 */
package com.dallazo.sls_app.ui.fragment_type;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dallazo.sls_app.activity.R;

/**
 * The bound T lets inject write the fragment's package-private fields and call its protected
 * handlers directly, with no reflection, because both classes share a package.
 */
public class JxccsBaseFragment$$ViewInjector<T extends JxccsBaseFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view given to ButterKnife.inject. The last argument of each Finder
   * call is the description used in the error when the id is missing or the view has the wrong
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.number_sv_center_gv_showFive, "field 'myGridView5' and method 'onItemClick5'");
    target.myGridView5 = finder.castView(view, R.id.number_sv_center_gv_showFive, "field 'myGridView5'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the position (p2) is forwarded. The parent, the clicked view and the row id are
        // dropped, so the first cell arrives as 0.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick5(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tv_tip'");
    target.tv_tip = finder.castView(view, R.id.tv_tip, "field 'tv_tip'");
    view = finder.findRequiredView(source, R.id.layout_shake, "field 'layout_shake' and method 'onShakeClick'");
    target.layout_shake = finder.castView(view, R.id.layout_shake, "field 'layout_shake'");
    // The debouncing listener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap runs onShakeClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShakeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_show5, "field 'tv_show5'");
    target.tv_show5 = finder.castView(view, R.id.tv_show5, "field 'tv_show5'");
    view = finder.findRequiredView(source, R.id.number_sv_center_gv_showThree, "field 'myGridView3' and method 'onItemClick3'");
    target.myGridView3 = finder.castView(view, R.id.number_sv_center_gv_showThree, "field 'myGridView3'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick3(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.number_sv_center_rlFour, "field 'layout4'");
    target.layout4 = finder.castView(view, R.id.number_sv_center_rlFour, "field 'layout4'");
    view = finder.findRequiredView(source, R.id.number_sv_center_gv_showTwo, "field 'myGridView2' and method 'onItemClick2'");
    target.myGridView2 = finder.castView(view, R.id.number_sv_center_gv_showTwo, "field 'myGridView2'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick2(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.number_sv_center_rlOne, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.number_sv_center_rlOne, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tv_show'");
    target.tv_show = finder.castView(view, R.id.tv_show, "field 'tv_show'");
    view = finder.findRequiredView(source, R.id.number_sv_center_rlFive, "field 'layout5'");
    target.layout5 = finder.castView(view, R.id.number_sv_center_rlFive, "field 'layout5'");
    view = finder.findRequiredView(source, R.id.number_sv_center_gv_showFour, "field 'myGridView4' and method 'onItemClick4'");
    target.myGridView4 = finder.castView(view, R.id.number_sv_center_gv_showFour, "field 'myGridView4'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick4(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_show3, "field 'tv_show3'");
    target.tv_show3 = finder.castView(view, R.id.tv_show3, "field 'tv_show3'");
    view = finder.findRequiredView(source, R.id.number_sv_center_rlTwo, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.number_sv_center_rlTwo, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.number_sv_center_rlThree, "field 'layout3'");
    target.layout3 = finder.castView(view, R.id.number_sv_center_rlThree, "field 'layout3'");
    view = finder.findRequiredView(source, R.id.tv_show4, "field 'tv_show4'");
    target.tv_show4 = finder.castView(view, R.id.tv_show4, "field 'tv_show4'");
    view = finder.findRequiredView(source, R.id.number_sv_center_gv_showOne, "field 'myGridView1' and method 'onItemClick1'");
    target.myGridView1 = finder.castView(view, R.id.number_sv_center_gv_showOne, "field 'myGridView1'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick1(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_show2, "field 'tv_show2'");
    target.tv_show2 = finder.castView(view, R.id.tv_show2, "field 'tv_show2'");
  }

  /**
   * Reached through ButterKnife.reset from the fragment's onDestroy. The listeners stay on the
   * views; only the fragment's references are cleared.
   */
  @Override public void reset(T target) {
    target.myGridView5 = null;
    target.tv_tip = null;
    target.layout_shake = null;
    target.tv_show5 = null;
    target.myGridView3 = null;
    target.layout4 = null;
    target.myGridView2 = null;
    target.layout1 = null;
    target.tv_show = null;
    target.layout5 = null;
    target.myGridView4 = null;
    target.tv_show3 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.tv_show4 = null;
    target.myGridView1 = null;
    target.tv_show2 = null;
  }
}
