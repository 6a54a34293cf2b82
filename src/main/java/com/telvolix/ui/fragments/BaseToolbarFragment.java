/*
 * A fragment base that keeps a toolbar handed in by a subclass and writes titles into it.
 * setToolbar must run before setToolbarTitle, or the title call does nothing. It also declares the
 * transition kinds a caller can name.
 */
package com.telvolix.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.telvolix.ui.R;

public class BaseToolbarFragment extends Fragment {


    protected Toolbar toolbar;

    protected void setToolbar(Toolbar toolbar)
    {
        this.toolbar = toolbar;

    }

    protected void setToolbarTitle(String title)
    {
        if(toolbar == null)
        {
            return;
        }
        // The toolbar's layout must hold a TextView with id title for the text to land.
        TextView textView = (TextView) toolbar.findViewById(R.id.title);
        textView.setText(title);
    }


    public enum FragmentTransitionType {
        ADD,
        REPLACE,
        ADD_TO_BACK_STACK_AND_ADD,
        ADD_TO_BACK_STACK_AND_REPLACE,
        POP_BACK_STACK_AND_REPLACE,
        CLEAR_BACK_STACK_AND_REPLACE,
    }
}
