/*
 * Shows a list of trips as RecyclerView rows and turns taps into a stream. The adapter keeps the
 * list it is given and reads it on every count and bind, so changes to that list show only after
 * the caller notifies the adapter. Each bind sets the row's click listener to push that row's trip
 * into a PublishSubject, which getPositionClicks exposes.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import ly.warp.sdk.R;
import ly.warp.sdk.io.models.TelematicsHistory;

/**
 * One row per trip, with its id and created time. A tap on a row emits that row's
 * TelematicsHistory on the stream of getPositionClicks().
 */
public class TelematicsHistoryAdapter extends RecyclerView.Adapter<TelematicsHistoryAdapter.TelematicsHistoryViewHolder> {

    private final Context mContext;
    private final ArrayList<TelematicsHistory> mTelematicsHistory;
    /**
     * A PublishSubject gives each tap only to the observers subscribed at that moment, so taps
     * made before anyone subscribes are dropped.
     */
    private final PublishSubject<Object> onClickSubject = PublishSubject.create();

    public TelematicsHistoryAdapter(Context context, ArrayList<TelematicsHistory> telematicsHistory) {
        this.mContext = context;
        this.mTelematicsHistory = telematicsHistory;
    }

    public class TelematicsHistoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTripId, tvCreated;

        public TelematicsHistoryViewHolder(View view) {
            super(view);
            tvTripId = view.findViewById(R.id.tv_trip_id);
            tvCreated = view.findViewById(R.id.tv_trip_created);
        }
    }

    @Override
    public int getItemCount() {
        return mTelematicsHistory.size();
    }

    @NonNull
    @Override
    public TelematicsHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_telematics_history, parent, false);
        return new TelematicsHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TelematicsHistoryViewHolder holder, int position) {
        TelematicsHistory historyItem = mTelematicsHistory.get(position);

        holder.tvTripId.setText(String.valueOf(historyItem.getTripId()));
        holder.tvCreated.setText(historyItem.getCreated());
        // Set again on every bind so that a recycled row emits the trip it shows now, not the one
        // it showed before.
        holder.itemView.setOnClickListener(v -> onClickSubject.onNext(historyItem));
    }

    /**
     * Items are typed Object, so subscribers must cast them to TelematicsHistory.
     */
    public Observable<Object> getPositionClicks() {
        return onClickSubject;
    }
}
