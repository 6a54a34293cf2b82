/*
 * Connects the dashboard activity's layout to its fields and click handlers. bind looks up each
 * needed view by id in the given source and stores it in the matching package-private field of the
 * activity. It also attaches click listeners that forward to the activity's handler methods, and
 * unbind later clears the field references. bind must run after the activity's content view is
 * set, because every lookup is required. The activity's bound fields and handler methods must stay
 * non-private, or these direct assignments and calls stop compiling.
 */
package com.telvolix.ui.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

// Generated code from Butter Knife. Do not modify!
public class DashBoardActivity$$ViewBinder<T extends com.telvolix.ui.dashboard.DashBoardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups one after another in a fixed order. A missing view throws at that point, so
   * no fields or listeners after it are set. The description string passed to each lookup only
   * names the field and method, for the error message raised when the view cannot be found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable holds each looked-up view just long enough to cast it and, where needed,
    // attach a listener. It is then reassigned for the next id.
    View view;
    // findRequiredView returns the view or throws. castView then casts it to the field's declared
    // type, so a layout view of an incompatible class fails here rather than later when the field
    // is used.
    view = finder.findRequiredView(source, R.id.rvFeeds, "field 'rvFeeds'");
    target.rvFeeds = finder.castView(view, R.id.rvFeeds, "field 'rvFeeds'");
    view = finder.findRequiredView(source, R.id.imgMenu, "field 'imgMenu'");
    target.imgMenu = finder.castView(view, R.id.imgMenu, "field 'imgMenu'");
    // The drawer_layout id fills mDrawerLayout, and left_drawer fills mLeftDrawerContainer. Field
    // names and ids differ here, so renaming either side means changing both this lookup and the
    // activity's @Bind annotation.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.rvMenus, "field 'rvMenus'");
    target.rvMenus = finder.castView(view, R.id.rvMenus, "field 'rvMenus'");
    view = finder.findRequiredView(source, R.id.rvSubMenu, "field 'rvSubMenu'");
    target.rvSubMenu = finder.castView(view, R.id.rvSubMenu, "field 'rvSubMenu'");
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'mLeftDrawerContainer'");
    target.mLeftDrawerContainer = finder.castView(view, R.id.left_drawer, "field 'mLeftDrawerContainer'");
    // The data_container id is the swipe-refresh layout that the activity later registers its
    // refresh listener on.
    view = finder.findRequiredView(source, R.id.data_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.data_container, "field 'mSwipeContainer'");
    // A view that both fills a field and has a handler is looked up only once. The listener is
    // attached to the same view object that was stored in the field.
    view = finder.findRequiredView(source, R.id.imgBtnLogin, "field 'imgBtnLogin' and method 'onLogin'");
    target.imgBtnLogin = finder.castView(view, R.id.imgBtnLogin, "field 'imgBtnLogin'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
    // normally run the handler twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          // target is the final parameter captured by this listener, so each click calls into the
          // same activity instance that bind received.
          target.onLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'onAccountClick'");
    target.imgProfile = finder.castView(view, R.id.imgProfile, "field 'imgProfile'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onAccountClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imgSetting, "field 'imgSetting' and method 'showSetting'");
    target.imgSetting = finder.castView(view, R.id.imgSetting, "field 'imgSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.showSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.llInfoDetail, "field 'llInfoDetail'");
    target.llInfoDetail = finder.castView(view, R.id.llInfoDetail, "field 'llInfoDetail'");
    view = finder.findRequiredView(source, R.id.rlNavContainer, "field 'rlNavContainer'");
    target.rlNavContainer = finder.castView(view, R.id.rlNavContainer, "field 'rlNavContainer'");
    // txtLatest and txtTrending each get a field and a listener. The activity uses the fields to
    // dim or highlight the tab labels, and the listeners call the method that switches tabs.
    view = finder.findRequiredView(source, R.id.txtLatest, "field 'txtLatest' and method 'onLatest'");
    target.txtLatest = finder.castView(view, R.id.txtLatest, "field 'txtLatest'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onLatest();
        }
      });
    view = finder.findRequiredView(source, R.id.vwLatest, "field 'vwLatest'");
    // The vw indicator views are assigned without castView because their fields are declared as
    // plain View.
    target.vwLatest = view;
    view = finder.findRequiredView(source, R.id.txtTrending, "field 'txtTrending' and method 'onTrending'");
    target.txtTrending = finder.castView(view, R.id.txtTrending, "field 'txtTrending'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onTrending();
        }
      });
    view = finder.findRequiredView(source, R.id.vwTrending, "field 'vwTrending'");
    target.vwTrending = view;
    view = finder.findRequiredView(source, R.id.llTimeline, "field 'llTimeline'");
    target.llTimeline = finder.castView(view, R.id.llTimeline, "field 'llTimeline'");
    // The three time-window rows call on12Hr, on24Hr and on48Hr. Their labels and underline views
    // are bound separately further down as txt12, txt24, txt48 and vw12, vw24, vw48.
    view = finder.findRequiredView(source, R.id.llTwelveHour, "field 'llTwelveHour' and method 'on12Hr'");
    target.llTwelveHour = finder.castView(view, R.id.llTwelveHour, "field 'llTwelveHour'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.on12Hr();
        }
      });
    view = finder.findRequiredView(source, R.id.llTwentyFourHr, "field 'llTwentyFourHr' and method 'on24Hr'");
    target.llTwentyFourHr = finder.castView(view, R.id.llTwentyFourHr, "field 'llTwentyFourHr'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.on24Hr();
        }
      });
    view = finder.findRequiredView(source, R.id.llFortyEightHr, "field 'llFortyEightHr' and method 'on48Hr'");
    target.llFortyEightHr = finder.castView(view, R.id.llFortyEightHr, "field 'llFortyEightHr'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.on48Hr();
        }
      });
    view = finder.findRequiredView(source, R.id.txt12, "field 'txt12'");
    target.txt12 = finder.castView(view, R.id.txt12, "field 'txt12'");
    view = finder.findRequiredView(source, R.id.txt24, "field 'txt24'");
    target.txt24 = finder.castView(view, R.id.txt24, "field 'txt24'");
    view = finder.findRequiredView(source, R.id.txt48, "field 'txt48'");
    target.txt48 = finder.castView(view, R.id.txt48, "field 'txt48'");
    view = finder.findRequiredView(source, R.id.vw12, "field 'vw12'");
    target.vw12 = view;
    view = finder.findRequiredView(source, R.id.vw24, "field 'vw24'");
    target.vw24 = view;
    view = finder.findRequiredView(source, R.id.vw48, "field 'vw48'");
    target.vw48 = view;
    view = finder.findRequiredView(source, R.id.imgTutorial, "field 'imgTutorial'");
    target.imgTutorial = finder.castView(view, R.id.imgTutorial, "field 'imgTutorial'");
    // The views from here on only carry click handlers and have no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.txtLogout, "method 'onLogout'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onLogout();
        }
      });
    view = finder.findRequiredView(source, R.id.imgMenuNew, "method 'onNavigationIconClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onNavigationIconClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtSearch, "method 'onSearchClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onSearchClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imgEditorMail, "method 'onEditorClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onEditorClick();
        }
      });
    view = finder.findRequiredView(source, R.id.imgAppShare, "method 'onAppShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onAppShare();
        }
      });
    view = finder.findRequiredView(source, R.id.imgInfo, "method 'showInfoOption'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.showInfoOption();
        }
      });
    view = finder.findRequiredView(source, R.id.txtCloseInfo, "method 'onCloseInfo'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onCloseInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.txtCloseSetting, "method 'onCloseSetting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onCloseSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.txtFeedback, "method 'onFeedbackClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onFeedbackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtRateNReview, "method 'onRateReviewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onRateReviewClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtTermCondition, "method 'onTermConditionClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onTermConditionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtPrivacyPolicy, "method 'onPrivacyPolicyClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onPrivacyPolicyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtAboutUs, "method 'onAboutUsClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onAboutUsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtContactUs, "method 'onContactUsClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onContactUsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txtDisclaimer, "method 'onDisclaimerClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View view
        ) {
          target.onDisclaimerClick();
        }
      });
  }

  /**
   * Clears only the field references, so the activity no longer holds the views. The click
   * listeners set in bind stay attached to those views and still capture the activity.
   */
  @Override
  public void unbind(T target) {
    // The order of these assignments has no effect. Any activity code that touches these fields
    // after unbind gets a NullPointerException.
    target.rvFeeds = null;
    target.imgMenu = null;
    target.mDrawerLayout = null;
    target.rvMenus = null;
    target.rvSubMenu = null;
    target.mLeftDrawerContainer = null;
    target.mSwipeContainer = null;
    target.imgBtnLogin = null;
    target.imgProfile = null;
    target.imgSetting = null;
    target.llInfoDetail = null;
    target.rlNavContainer = null;
    target.txtLatest = null;
    target.vwLatest = null;
    target.txtTrending = null;
    target.vwTrending = null;
    target.llTimeline = null;
    target.llTwelveHour = null;
    target.llTwentyFourHr = null;
    target.llFortyEightHr = null;
    target.txt12 = null;
    target.txt24 = null;
    target.txt48 = null;
    target.vw12 = null;
    target.vw24 = null;
    target.vw48 = null;
    target.imgTutorial = null;
  }
}
