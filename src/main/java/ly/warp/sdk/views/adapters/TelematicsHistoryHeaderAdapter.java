/*
 * Supplies one row inflated from the trip history header layout, with nothing to bind. The header
 * holds no data, so the adapter never needs to be notified of changes.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ly.warp.sdk.R;

/**
 * The one header row above the trip history rows.
 */
public class TelematicsHistoryHeaderAdapter extends RecyclerView.Adapter<TelematicsHistoryHeaderAdapter.TelematicsHistoryHeaderViewHolder> {

    private final Context mContext;

    public TelematicsHistoryHeaderAdapter(Context context) {
        this.mContext = context;
    }

    public class TelematicsHistoryHeaderViewHolder extends RecyclerView.ViewHolder {
        public TelematicsHistoryHeaderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one whatever the data, so the header shows exactly once.
        return 1;
    }

    @NonNull
    @Override
    public TelematicsHistoryHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_telematics_history_header, parent, false);
        return new TelematicsHistoryHeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TelematicsHistoryHeaderViewHolder holder, int position) {
    }
}
