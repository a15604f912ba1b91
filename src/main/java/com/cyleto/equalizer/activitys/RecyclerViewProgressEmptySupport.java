/*
 * A RecyclerView that trades visibility with a separate empty view as its adapter's item count
 * moves between zero and nonzero. setAdapter moves one shared observer from the old adapter to the
 * new one and then runs the check at once, so the views match the count before any change is
 * reported. Insert and remove notices go through the same check as full changes.
 */
package com.cyleto.equalizer.activitys;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewProgressEmptySupport extends RecyclerView {
    View emptyView;
    ProgressBar progressBar;
    AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            final Adapter<?> adapter = getAdapter();
            if(adapter != null && emptyView != null) {
                if(adapter.getItemCount() == 0) {
                    emptyView.setVisibility(VISIBLE);
                    // With zero items the list hides itself entirely (GONE), leaving the space to
                    // the empty view.
                    RecyclerViewProgressEmptySupport.this.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    RecyclerViewProgressEmptySupport.this.setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public RecyclerViewProgressEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps the single observer from reacting to an adapter that is being
        // replaced.
        if(getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);

        if(adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Runs the check at once; with a null adapter or no empty view it changes nothing.
        dataObserver.onChanged();
    }

    public void setProgressView(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

}
