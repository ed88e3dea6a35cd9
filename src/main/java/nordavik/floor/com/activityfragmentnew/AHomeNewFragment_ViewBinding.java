/*
 * Connects one AHomeNewFragment to a given root view: each id is looked up in source and assigned
 * to the fragment's field, with a type check where a specific class is needed. The five clickable
 * views get debounced listeners that forward to onClick. A missing id makes the lookup throw and
 * name the field, so the layout must contain all sixteen ids. unbind may run only once and leaves
 * the fragment's fields null.
 */
package nordavik.floor.com.activityfragmentnew;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordavik.floor.com.R;
import nordavik.floor.com.widget.ClearEditText;

/**
 * Binds AHomeNewFragment's fields and sends clicks on the scan icon and the four tab containers to
 * onClick.
 */
public class AHomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private AHomeNewFragment target;

  /**
   * Kept for unbind. The four tab containers have no fragment field, so this class holds the only
   * references that let their listeners be removed.
   */
  private View imgScanView;
  private View llTabUnscanView;
  private View llTabScanedView;
  private View llTabSendingView;
  private View llTabFinishedView;

  /**
   * Only this source-view constructor exists, so the caller must pass the inflated root, such as
   * the view returned from onCreateView.
   */
  @UiThread
  public AHomeNewFragment_ViewBinding(final AHomeNewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onClick'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_tab_unscan = Utils.findRequiredViewAsType(source, R.id.tv_tab_unscan, "field 'tv_tab_unscan'", TextView.class);
    target.tv_tab_scaned = Utils.findRequiredViewAsType(source, R.id.tv_tab_scaned, "field 'tv_tab_scaned'", TextView.class);
    target.tv_tab_sending = Utils.findRequiredViewAsType(source, R.id.tv_tab_sending, "field 'tv_tab_sending'", TextView.class);
    target.tv_tab_finished = Utils.findRequiredViewAsType(source, R.id.tv_tab_finished, "field 'tv_tab_finished'", TextView.class);
    // The underline views are bound as plain View without a cast, matching the View type of the
    // fragment's fields.
    target.view_tab_unscan = Utils.findRequiredView(source, R.id.view_tab_unscan, "field 'view_tab_unscan'");
    target.view_tab_scaned = Utils.findRequiredView(source, R.id.view_tab_scaned, "field 'view_tab_scaned'");
    target.view_tab_sending = Utils.findRequiredView(source, R.id.view_tab_sending, "field 'view_tab_sending'");
    target.view_tab_finished = Utils.findRequiredView(source, R.id.view_tab_finished, "field 'view_tab_finished'");
    // All four tab containers share onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_tab_unscan, "method 'onClick'");
    llTabUnscanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_scaned, "method 'onClick'");
    llTabScanedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_sending, "method 'onClick'");
    llTabSendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_finished, "method 'onClick'");
    llTabFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a repeated call throw IllegalStateException.
    AHomeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScan = null;
    target.etSearch = null;
    target.viewpager = null;
    target.tv_tab_unscan = null;
    target.tv_tab_scaned = null;
    target.tv_tab_sending = null;
    target.tv_tab_finished = null;
    target.view_tab_unscan = null;
    target.view_tab_scaned = null;
    target.view_tab_sending = null;
    target.view_tab_finished = null;

    // Listeners are also detached from the views, so the fragment is no longer called if a view
    // outlives the binding.
    imgScanView.setOnClickListener(null);
    imgScanView = null;
    llTabUnscanView.setOnClickListener(null);
    llTabUnscanView = null;
    llTabScanedView.setOnClickListener(null);
    llTabScanedView = null;
    llTabSendingView.setOnClickListener(null);
    llTabSendingView = null;
    llTabFinishedView.setOnClickListener(null);
    llTabFinishedView = null;
  }
}
