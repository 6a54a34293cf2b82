/*
 * Shows quiz answer options as tappable rows and records picks by setting isSelected on the shared
 * Option objects. The hasSelection flag gates taps: once it is true, later taps do nothing unless
 * singleSelectMode first clears every option and the flag, which makes a tap move the selection.
 * Binding styles each row from its Option's isSelected, so the highlight survives row recycling.
 * The listener is called only for taps that actually select an option.
 */
package com.telvolix.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.models.dashboard.Option;

import java.util.ArrayList;

public class QuizOptionsAdapter extends RecyclerView.Adapter {
    private ArrayList<Option> options;
    private OnOptionSelectedListener optionSelectedListener;
    private Context context;
    /**
     * True once a tap has selected an option; while it stays true outside single-select mode, taps
     * are ignored.
     */
    private boolean hasSelection;
    private boolean singleSelectMode;

    public interface OnOptionSelectedListener{
        void onOptionSelected(Option optionSelected);
    }

    public class OptionsHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.optionText)
        TextView mOption;
        @Bind(R.id.optionHolder)
        LinearLayout mOptionHolder;

        public OptionsHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.optionHolder)
        void onOptionClick(){
            // Each tap first deselects every option and redraws all rows. For example, with A, B
            // and C and A selected, tapping C leaves only C selected.
            if(singleSelectMode) {
                hasSelection = false;

                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setIsSelected(false);

                    notifyItemChanged(i);
                }
            }

            // Outside single-select mode only the first pick counts. Tapping B and then C leaves B
            // selected and calls the listener once.
            if(!hasSelection){//if user hasn't selected an option
                mOption.setSelected(true);
                mOptionHolder.setSelected(true);
                options.get(getAdapterPosition()).setIsSelected(true);
                hasSelection = true;

                if(optionSelectedListener != null){
                    optionSelectedListener.onOptionSelected(options.get(getAdapterPosition()));
                }
            }
        }
    }

    public QuizOptionsAdapter(ArrayList<Option> options, OnOptionSelectedListener optionSelectedListener, boolean singleSelectMode) {
        this.options = options;
        this.optionSelectedListener = optionSelectedListener;
        this.singleSelectMode = singleSelectMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOptionsHolder((OptionsHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public OptionsHolder createOptionsHolder(ViewGroup viewGroup, int viewType){
        View quizOptionLayout = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_quiz_option, viewGroup, false);

        context = viewGroup.getContext();
        return new OptionsHolder(quizOptionLayout);
    }

    public void bindOptionsHolder(OptionsHolder holder, int position){
        // Rows are recycled, so both branches set the selected state and the text explicitly;
        // otherwise a reused row could keep another option's highlight.
        if(options.get(position).isSelected()){
            holder.mOption.setSelected(true);
            holder.mOptionHolder.setSelected(true);
            holder.mOption.setText(options.get(position).getOptionText());
        }else{
            // Binding an unselected row clears hasSelection only while no option is selected (as
            // after the options are replaced), which lets the next tap select again.
            boolean anySelected = false;
            for (Option option : options) {
                // This scans every option on each unselected bind, so binding a row costs a pass
                // over the whole list.
                anySelected |= option.isSelected();
            }
            if (!anySelected) {
                hasSelection = false;
            }
            holder.mOption.setSelected(false);
            holder.mOptionHolder.setSelected(false);
            holder.mOption.setText(options.get(position).getOptionText());
        }
    }
}
