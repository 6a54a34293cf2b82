/*
 * Connects an OptionsHolder to its row. bind finds the optionText and optionHolder views, throwing
 * if either is missing, and stores them in mOption and mOptionHolder. It routes taps on
 * optionHolder to onOptionClick, and unbind clears both fields.
 */
package com.telvolix.ui.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvolix.ui.R;

public class QuizOptionsAdapter$OptionsHolder$$ViewBinder<T extends QuizOptionsAdapter.OptionsHolder> implements ButterKnife.ViewBinder<T> {
	
	@Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.optionText, "field 'mOption'");
        target.mOption = finder.castView(view, R.id.optionText, "field 'mOption'");
		
		view = (View) finder.findRequiredView(source, R.id.optionHolder, "field 'mOptionHolder' and method 'onOptionClick'");
        target.mOptionHolder = finder.castView(view, R.id.optionHolder, "field 'mOptionHolder'");
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a quick double tap
        // reaches onOptionClick only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                
				@Override
				public void doClick(View p0) {
					target.onOptionClick();
				}
                
            });
		
    }

    @Override
    public void unbind(T target) {
		target.mOption = null;
		target.mOptionHolder = null;
		
    }
	
}
