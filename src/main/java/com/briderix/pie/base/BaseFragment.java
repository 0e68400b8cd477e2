package com.briderix.pie.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of a pager that loads its data lazily: {@link #actualLazyLoad()} runs once, the first
 * time the page's view exists while the page is shown to the user. Subclasses keep their view in
 * {@link #reusedView} and return it from onCreateView.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
  @Nullable protected View reusedView;
  /**
   * False between onDestroyView and the next onViewCreated.
   */
  private boolean viewCreated;
  /**
   * Never reset, so the load runs once for each fragment instance.
   */
  private boolean lazyDone;

  public boolean isViewCreated() {
    return viewCreated;
  }

  public boolean isLazyDone() {
    return lazyDone;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Set before lazyLoad, which requires a view.
    viewCreated = true;
    lazyLoad();
  }

  @SuppressWarnings("deprecation")
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint may arrive before the view exists; lazyLoad then waits for onViewCreated.
    lazyLoad();
  }

  @SuppressWarnings("deprecation")
  private void lazyLoad() {
    // A load needs all three: a view, no earlier load, and a page shown to the user.
    if (viewCreated && !lazyDone && getUserVisibleHint()) {
      // Marked before the call, so a hint that arrives during the load does not start a second
      // one.
      lazyDone = true;
      actualLazyLoad();
    }
  }

  /** Loads the page's data; runs once. */
  protected void actualLazyLoad() {}

  @Override
  public void onDestroyView() {
    // lazyDone stays set, so a recreated view does not load again.
    super.onDestroyView();
    // The view stays in reusedView: it comes back on the next onCreateView.
    viewCreated = false;
  }

  @Override
  public void onClick(View v) {}
}
