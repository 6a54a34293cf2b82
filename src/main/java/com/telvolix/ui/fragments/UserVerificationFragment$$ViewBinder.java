/*
 * Connects the verification fragment's fields and click handlers to the views of its inflated
 * layout. bind looks up each required view by id and casts it into the target's field. It then
 * attaches debounced click listeners that call the fragment's four handler methods. unbind clears
 * the five view fields so the fragment stops holding those views. bind has to run after the layout
 * is inflated and before any handler reads the fields.
 */
package com.telvolix.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;
import com.telvolix.ui.widgets.OtpView;

public class UserVerificationFragment$$ViewBinder<T extends UserVerificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout that drops one of these views is reported at bind time by field or method name.
    view = finder.findRequiredView(source, R.id.otp_view, "field 'otp_view'");
    target.otp_view = finder.castView(view, R.id.otp_view, "field 'otp_view'");
    view = finder.findRequiredView(source, R.id.llVerification, "field 'mVerificationView'");
    target.mVerificationView = finder.castView(view, R.id.llVerification, "field 'mVerificationView'");
    view = finder.findRequiredView(source, R.id.llResendCode, "field 'mResendCodeView'");
    target.mResendCodeView = finder.castView(view, R.id.llResendCode, "field 'mResendCodeView'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.emailField, "field 'mEmailField'");
    target.mEmailField = finder.castView(view, R.id.emailField, "field 'mEmailField'");
    view = finder.findRequiredView(source, R.id.btnGo, "method 'codeVerification'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap on Go does not start two verification requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.codeVerification();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_code, "method 'resendCodeMail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.resendCodeMail();
      }
    });
    view = finder.findRequiredView(source, R.id.txtResendCode, "method 'onResendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onResendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.txtCancel, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCancel();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views until the views
   * themselves are discarded.
   */
  @Override public void unbind(T target) {
    target.otp_view = null;
    target.mVerificationView = null;
    target.mResendCodeView = null;
    target.mContainer = null;
    target.mEmailField = null;
  }
}
