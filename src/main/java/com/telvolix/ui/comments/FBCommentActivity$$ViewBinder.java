/*
 * Fills FBCommentActivity's txtEmpty, container and webview_frame fields from the txtEmpty,
 * llContainer and webview_frame views, throwing if any view is missing. unbind sets all three back
 * to null so the activity no longer holds those views.
 */
package com.telvolix.ui.comments;

import android.view.View;

import butterknife.ButterKnife;

import com.telvolix.ui.R;

public class FBCommentActivity$$ViewBinder<T extends FBCommentActivity> implements ButterKnife.ViewBinder<T> {
	
	@Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws when the id is absent; castView then casts the view to the
		// field's type, naming the field in any error.
		view = (View) finder.findRequiredView(source, R.id.txtEmpty, "field 'txtEmpty'");
        target.txtEmpty = finder.castView(view, R.id.txtEmpty, "field 'txtEmpty'");
		
		view = (View) finder.findRequiredView(source, R.id.llContainer, "field 'container'");
        target.container = finder.castView(view, R.id.llContainer, "field 'container'");
		
		view = (View) finder.findRequiredView(source, R.id.webview_frame, "field 'webview_frame'");
        target.webview_frame = finder.castView(view, R.id.webview_frame, "field 'webview_frame'");
		
    }

    @Override
    public void unbind(T target) {
		target.txtEmpty = null;
		target.container = null;
		target.webview_frame = null;
		
    }
	
}
