/*
 * Fetches the user's past trips and lists them under a header, and opens a trip's metrics screen
 * when a row is tapped. onCreate binds the views and starts the history request. The success
 * callback refills the shared trip list and then calls initViews, which builds the list from the
 * header adapter followed by the trip adapter. A flag set on the first row tap blocks further
 * launches until onResume clears it, so a quick double tap opens only one metrics screen.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import ly.warp.sdk.R;
import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.TelematicsHistory;
import ly.warp.sdk.utils.managers.WarplyManager;
import ly.warp.sdk.views.adapters.TelematicsHistoryAdapter;
import ly.warp.sdk.views.adapters.TelematicsHistoryHeaderAdapter;

public class TelematicsHistoryActivity extends Activity implements View.OnClickListener {

    private RecyclerView mRvTripHistory;
    private LinearLayout mLlTelematicsHistoryMain;
    /**
     * Created once and refilled in place, so the adapter built in initViews always holds this same
     * list object.
     */
    private ArrayList<TelematicsHistory> mTelematicsHistoryData = new ArrayList<>();

    private ImageView mIvClose;

    private TelematicsHistoryAdapter mAdapterTelematicsHistory;
    private TelematicsHistoryHeaderAdapter mAdapterTelematicsHistoryHeader;

    /**
     * Set true when a row launches the metrics screen and cleared in onResume when this screen
     * becomes visible again.
     */
    private boolean mTelematicsHistoryItemPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telematics_history);

        mRvTripHistory = findViewById(R.id.rv_trip_history);
        mLlTelematicsHistoryMain = findViewById(R.id.ll_telematics_history_main);

        mIvClose = findViewById(R.id.iv_telematics_history_close);

        mIvClose.setOnClickListener(this);

        // The callback field is initialized at declaration, before onCreate runs, so it is already
        // set when the request is made.
        WarplyManager.getTelematicsHistory(mTelematicsHistoryCallback);

    }

    @Override
    public void onResume() {

        super.onResume();

        // Re-enables row taps after returning from the metrics screen, since the tap handler only
        // launches when this flag is false.
        mTelematicsHistoryItemPressed = false;

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_telematics_history_close){
            onBackPressed();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Wrapping the base context here makes view inflation for this activity pass through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    private void initViews() {

        // With an empty result, no layout manager or adapter is set, so the list stays blank and
        // only the success snackbar appears.
        if (mTelematicsHistoryData != null && mTelematicsHistoryData.size() > 0){

            mRvTripHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            mAdapterTelematicsHistoryHeader = new TelematicsHistoryHeaderAdapter(this);
            mAdapterTelematicsHistory = new TelematicsHistoryAdapter(this, mTelematicsHistoryData);
            // The header adapter is passed first, so its rows are shown above the trip rows.
            ConcatAdapter concatAdapter = new ConcatAdapter(mAdapterTelematicsHistoryHeader, mAdapterTelematicsHistory);

            mRvTripHistory.setAdapter(concatAdapter);

            mAdapterTelematicsHistory.getPositionClicks()
                    .doOnNext(item -> {

                        // Clicks are emitted untyped, so each one is cast back to the trip model
                        // before its id is read.
                        TelematicsHistory historyItem = (TelematicsHistory) item;

                        // A first tap sets the flag and starts the metrics screen, and a second
                        // tap before onResume finds the flag true and does nothing.
                        if (!mTelematicsHistoryItemPressed){

                            mTelematicsHistoryItemPressed = true;

                            Intent intent = new Intent(this, TelematicsMetricsActivity.class);
                            // The "trip_id" key must match the key TelematicsMetricsActivity
                            // reads.
                            intent.putExtra("trip_id", historyItem.getTripId());

                            startActivity(intent);

                        }

                    })
                    .doOnError(error -> {
                    })
                    .subscribe();

        }

    }

    private final CallbackReceiver<ArrayList<TelematicsHistory>> mTelematicsHistoryCallback = new CallbackReceiver<ArrayList<TelematicsHistory>>() {
        @Override
        public void onSuccess(ArrayList<TelematicsHistory> result) {

            // Clearing before adding keeps a repeated success callback from appending duplicate
            // trips.
            mTelematicsHistoryData.clear();
            mTelematicsHistoryData.addAll(result);

            Snackbar.make(mLlTelematicsHistoryMain, "Success getting history", Snackbar.LENGTH_SHORT).show();

            initViews();

        }

        @Override
        public void onFailure(int errorCode) {

            Snackbar.make(mLlTelematicsHistoryMain, "Error getting history", Snackbar.LENGTH_SHORT).show();

        }
    };

}
