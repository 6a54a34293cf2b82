/*
 * Lists a poll's answer options, one row_question row per Option, showing each option's text.
 * getView uses the view-holder pattern: a fresh row is inflated and its TextView stored in the row
 * tag, while a recycled row gets its holder back from the tag. Item ids are just the positions.
 */
package com.telvolix.ui.dashboard.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.models.dashboard.Option;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {

    private Context context;
    List<Option> options;
    private LayoutInflater inflater;
    /**
     * A single field reassigned on every getView call, so it only refers to the row currently
     * being bound.
     */
    QuestionHolder holder;


    public QuestionAdapter(Context context, List<Option> options) {
        this.context = context;
        this.options = options;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if(row == null) {
            row = inflater.inflate(R.layout.row_question, parent, false);
            holder = new QuestionHolder();
            holder.questionText = (TextView) row.findViewById(R.id.txtQuestion);

            row.setTag(holder);
        } else {
            holder = (QuestionHolder)row.getTag();
        }

        Option data = options.get(position);
        holder.questionText.setText(data.getOptionText());

        return row;
    }

    static class QuestionHolder {
        public TextView questionText;
    }
}
