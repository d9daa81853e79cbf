/*
 * Shows the metrics of one trip and lets the user rate it. The trip id comes from the "trip_id"
 * intent extra, and when it is absent the id stays -1 and no metrics request is sent. The metrics
 * callback stores the result and then calls initViews, which fills seven cards that share one
 * inner layout, giving each card a value and a subtitle. The positive and negative buttons send a
 * rating for the same id, and both the fetch and the rating report their outcome only through a
 * snackbar on the root layout.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ly.warp.sdk.R;
import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.TripMetrics;
import ly.warp.sdk.utils.managers.WarplyManager;

public class TelematicsMetricsActivity extends Activity implements View.OnClickListener {

    /**
     * -1 stands for "no trip id", and it is also the default used when reading the intent extra.
     */
    private int mTripId = -1;
    /**
     * Stays null until the metrics request succeeds, and initViews checks this before touching the
     * cards.
     */
    private TripMetrics mTripMetrics;

    private LinearLayout mLlTelematicsMetricsMain;

    private ImageView mIvClose;
    private ImageView mIvRatePositive;
    private ImageView mIvRateNegative;

    private CardView mCvAvgSpeed;
    private CardView mCvTrips;
    private CardView mCvAccScore;
    private CardView mCvFocusScore;
    private CardView mCvReadinessScore;
    private CardView mCvSmoothnessScore;
    private CardView mCvTotalDistance;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_telematics_metrics);

        // If the extra was not put on the intent, this returns -1 and the check below skips the
        // request.
        mTripId = getIntent().getIntExtra("trip_id", -1);

        mLlTelematicsMetricsMain = findViewById(R.id.ll_telematics_metrics_main);

        mIvClose = findViewById(R.id.iv_metrics_close);
        mIvClose.setOnClickListener(this);

        mIvRatePositive = findViewById(R.id.iv_rate_positive);
        mIvRateNegative = findViewById(R.id.iv_rate_negative);
        mIvRatePositive.setOnClickListener(this);
        mIvRateNegative.setOnClickListener(this);

        mCvAvgSpeed = findViewById(R.id.ly_avg_speed);
        mCvTrips = findViewById(R.id.ly_trips);
        mCvAccScore = findViewById(R.id.ly_acc_score);
        mCvFocusScore = findViewById(R.id.ly_focus_score);
        mCvReadinessScore = findViewById(R.id.ly_readiness_score);
        mCvSmoothnessScore = findViewById(R.id.ly_smoothness_score);
        mCvTotalDistance = findViewById(R.id.ly_total_distance);

        // Any id of zero or above is sent, so an id of 0 still triggers the request, while the -1
        // default does not.
        if (mTripId > -1){
            WarplyManager.getTripMetrics(mTripId, mTripMetricsCallback);
        }

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onClick(View view) {

        // Each branch returns after handling its button, so one click triggers at most one action.
        if (view.getId() == R.id.iv_metrics_close){
            onBackPressed();
            return;
        }

        if (view.getId() == R.id.iv_rate_positive){
            // Passing true sends a positive rating and false a negative one, and both results go
            // to the same callback.
            WarplyManager.rateTrip(mTripId, true, mRateTripCallback);
            return;
        }

        if (view.getId() == R.id.iv_rate_negative){
            WarplyManager.rateTrip(mTripId, false, mRateTripCallback);
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    private void initViews() {

        // Without metrics the cards keep whatever their layout shows.
        if (mTripMetrics != null){

            // AVG SPEED
            TextView mCvAvgSpeedText = mCvAvgSpeed.findViewById(R.id.tv_telematics_metric_title_value);
            // Every card includes the same inner layout, so these ids repeat across cards, and
            // looking them up inside each card finds that card's own TextViews rather than the
            // first match in the activity.
            TextView mCvAvgSpeedSubtitleText = mCvAvgSpeed.findViewById(R.id.tv_telematics_metric_subtitle);

            // Numbers are converted with String.valueOf, so they are shown unformatted.
            mCvAvgSpeedText.setText(String.valueOf(mTripMetrics.getAvgSpeed()));
            mCvAvgSpeedSubtitleText.setText("Average Speed");

            // TRIPS
            TextView mCvTripsText = mCvTrips.findViewById(R.id.tv_telematics_metric_title_value);
            TextView mCvTripsSubtitleText = mCvTrips.findViewById(R.id.tv_telematics_metric_subtitle);

            mCvTripsText.setText(String.valueOf(mTripMetrics.getNumOfTrips()));
            mCvTripsSubtitleText.setText("Trips");

            // ACC SCORE
            TextView mCvAccScoreText = mCvAccScore.findViewById(R.id.tv_telematics_metric_title_value);
            TextView mCvAccScoreSubtitleText = mCvAccScore.findViewById(R.id.tv_telematics_metric_subtitle);

            // The acceleration card takes its value from getOverallScore.
            mCvAccScoreText.setText(String.valueOf(mTripMetrics.getOverallScore()));
            mCvAccScoreSubtitleText.setText("Acceleration Score");

            // FOCUS SCORE
            TextView mCvFocusScoreText = mCvFocusScore.findViewById(R.id.tv_telematics_metric_title_value);
            TextView mCvFocusScoreSubtitleText = mCvFocusScore.findViewById(R.id.tv_telematics_metric_subtitle);

            mCvFocusScoreText.setText(String.valueOf(mTripMetrics.getOverallFocus()));
            mCvFocusScoreSubtitleText.setText("Focus Score");

            // READINESS SCORE
            TextView mCvReadinessScoreText = mCvReadinessScore.findViewById(R.id.tv_telematics_metric_title_value);
            TextView mCvReadinessScoreSubtitleText = mCvReadinessScore.findViewById(R.id.tv_telematics_metric_subtitle);

            mCvReadinessScoreText.setText(String.valueOf(mTripMetrics.getReadinessScore()));
            mCvReadinessScoreSubtitleText.setText("Readiness Score");

            // SMOOTHNESS SCORE
            TextView mCvSmoothnessScoreText = mCvSmoothnessScore.findViewById(R.id.tv_telematics_metric_title_value);
            TextView mCvSmoothnessScoreSubtitleText = mCvSmoothnessScore.findViewById(R.id.tv_telematics_metric_subtitle);

            mCvSmoothnessScoreText.setText(String.valueOf(mTripMetrics.getSmoothnessScore()));
            mCvSmoothnessScoreSubtitleText.setText("Smoothness Score");

            // TOTAL DISTANCE
            TextView mCvTotalDistanceText = mCvTotalDistance.findViewById(R.id.tv_telematics_metric_title_value);
            TextView mCvTotalDistanceSubtitleText = mCvTotalDistance.findViewById(R.id.tv_telematics_metric_subtitle);

            // The distance value is shown without a unit, and only the subtitle names it.
            mCvTotalDistanceText.setText(String.valueOf(mTripMetrics.getTotalKM()));
            mCvTotalDistanceSubtitleText.setText("Total Distance");

        }

    }

    /**
     * The result is stored before initViews is called, because initViews reads the field rather
     * than taking a parameter.
     */
    private final CallbackReceiver<TripMetrics> mTripMetricsCallback = new CallbackReceiver<TripMetrics>() {
        @Override
        public void onSuccess(TripMetrics result) {

            mTripMetrics = result;

            Snackbar.make(mLlTelematicsMetricsMain, "Success getting history", Snackbar.LENGTH_SHORT).show();

            initViews();

        }

        @Override
        public void onFailure(int errorCode) {

            // On failure the error code is not shown or used, and the cards are left unfilled.
            Snackbar.make(mLlTelematicsMetricsMain, "Error getting history", Snackbar.LENGTH_SHORT).show();

        }
    };

    /**
     * The Integer result is ignored, and only success or failure is reported to the user.
     */
    private final CallbackReceiver<Integer> mRateTripCallback = new CallbackReceiver<Integer>() {
        @Override
        public void onSuccess(Integer result) {

            Snackbar.make(mLlTelematicsMetricsMain, "Success rate trip", Snackbar.LENGTH_SHORT).show();

        }

        @Override
        public void onFailure(int errorCode) {

            Snackbar.make(mLlTelematicsMetricsMain, "Error rate trip", Snackbar.LENGTH_SHORT).show();

        }
    };

}
