/*
 * Binds poll results to list rows, each showing an option, its percentage text and a bar whose
 * layout weight is that percentage. getView reuses a recycled row's ResultHolder through the view
 * tag and inflates a new row only when none is offered. The option that matches the model's
 * selected id gets a separate background drawable.
 */
package com.telvolix.ui.dashboard.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.models.PollResultModel;

import java.util.List;

public class PollResultAdapter extends BaseAdapter {

    private Context context;
    List<PollResultModel> results;
    private LayoutInflater inflater;
    /**
     * One field reassigned on every getView call, so it only ever refers to the holder of the row
     * being bound.
     */
    ResultHolder holder;


    public PollResultAdapter(Context context, List<PollResultModel> result) {
        this.context = context;
        this.results = result;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A row is inflated and its views cached in a tag holder only when there is nothing to
        // recycle; a recycled row gets its holder back from the tag.
        if(row == null) {
            row = inflater.inflate(R.layout.item_poll_result, parent, false);
            holder = new ResultHolder();
            holder.optionText = (TextView) row.findViewById(R.id.pollText);
            holder.resultText = (TextView) row.findViewById(R.id.pollResult);
            holder.barView = (ViewGroup) row.findViewById(R.id.pollBar);

            row.setTag(holder);
        } else {
            holder = (ResultHolder)row.getTag();
        }

        // Set text
        holder.optionText.setText(results.get(position).getOption());

        // The percentage is a string, shown here with a "%" suffix and parsed as a number below.
        holder.resultText.setText(results.get(position).getPercentage() + "%");

        // Set progress
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Width 0 with a weight makes the LinearLayout parent share out its spare width by weight,
        // so "40" becomes weight 40.0; a string that is not a number throws NumberFormatException
        // here.
        lp.weight = Float.parseFloat(results.get(position).getPercentage());
        holder.barView.setLayoutParams(lp);

        try {
            // Selection is found by comparing the selected id with the option text, ignoring case.
            // If getSelectedId returns null, the NullPointerException is caught and printed, and
            // the bar keeps whatever background it already had.
            if(results.get(position).getSelectedId().equalsIgnoreCase(results.get(position).getOption())) {
                holder.barView.setBackgroundResource(R.drawable.poll_item_selected_progress_background);
            } else {
                holder.barView.setBackgroundResource(R.drawable.poll_item_progress_background);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return row;
    }

    static class ResultHolder {
        public TextView optionText;
        public TextView resultText;
        public ViewGroup barView;
    }
}
