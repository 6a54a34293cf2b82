/*
 * Glue that ButterKnife calls to fill the twelve view fields of SpecialFeedContestActivity from a
 * layout and to clear them again. bind looks up each view by resource id, casts it to the field's
 * type and stores it on the target. unbind sets the same fields back to null.
 */
package com.telvolix.ui.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

/**
 * Type parameter T lets the binder serve SpecialFeedContestActivity or any subclass of it; the
 * fields are written directly, so they must stay non-private.
 */
public class SpecialFeedContestActivity$$ViewBinder<T extends SpecialFeedContestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails the bind; the quoted text names the
   * field in that error. txtQuestion is filled from the view with id text, and txtPollTitle from
   * the view with id txtQuestion.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontalScroll, "field 'horizontalScroll'");
    target.horizontalScroll = finder.castView(view, R.id.horizontalScroll, "field 'horizontalScroll'");
    view = finder.findRequiredView(source, R.id.imgBg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.imgBg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.text, "field 'txtQuestion'");
    target.txtQuestion = finder.castView(view, R.id.text, "field 'txtQuestion'");
    view = finder.findRequiredView(source, R.id.txtQuestion, "field 'txtPollTitle'");
    target.txtPollTitle = finder.castView(view, R.id.txtQuestion, "field 'txtPollTitle'");
    view = finder.findRequiredView(source, R.id.txtSection, "field 'txtSection'");
    target.txtSection = finder.castView(view, R.id.txtSection, "field 'txtSection'");
    view = finder.findRequiredView(source, R.id.txtType, "field 'txtType'");
    target.txtType = finder.castView(view, R.id.txtType, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.llQuestions, "field 'llQuestions'");
    target.llQuestions = finder.castView(view, R.id.llQuestions, "field 'llQuestions'");
    view = finder.findRequiredView(source, R.id.llAnswers, "field 'llAnswers'");
    target.llAnswers = finder.castView(view, R.id.llAnswers, "field 'llAnswers'");
    view = finder.findRequiredView(source, R.id.txtAnswers, "field 'txtAnswers'");
    target.txtAnswers = finder.castView(view, R.id.txtAnswers, "field 'txtAnswers'");
    view = finder.findRequiredView(source, R.id.lvQuestions, "field 'lvQuestions'");
    target.lvQuestions = finder.castView(view, R.id.lvQuestions, "field 'lvQuestions'");
    view = finder.findRequiredView(source, R.id.lvAnswers, "field 'lvAnswers'");
    target.lvAnswers = finder.castView(view, R.id.lvAnswers, "field 'lvAnswers'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  /**
   * Drops every reference that bind stored, so the target no longer holds on to the view tree.
   */
  @Override public void unbind(T target) {
    target.horizontalScroll = null;
    target.imgBg = null;
    target.txtQuestion = null;
    target.txtPollTitle = null;
    target.txtSection = null;
    target.txtType = null;
    target.llQuestions = null;
    target.llAnswers = null;
    target.txtAnswers = null;
    target.lvQuestions = null;
    target.lvAnswers = null;
    target.btnSubmit = null;
  }
}
