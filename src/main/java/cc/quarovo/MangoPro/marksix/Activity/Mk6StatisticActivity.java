/*
 * Shows per-number statistics as a seven-row list with seven balls per row, covering numbers 1 to
 * 49. Under each ball it shows an accumulated draw count and a draws-since-last-drawn figure. Each
 * onResume clears the action button text and calls requestStatistics, which fetches unless the
 * session is locked. Responses are dropped when they arrive while not resumed or carry a non-zero
 * code; otherwise showStatistics is posted to the handler. showStatistics installs a
 * StatisticAdapter, whose getView fills each row through setBallImages and fillRowNumbers.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.Mark6StatisticBean;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6StatisticGroupActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HorseApi;
import unnamed.EventLogger;
import unnamed.HttpXmlInfoLoader;
import unnamed.ApiClient;
import unnamed.ResourceIdTable;
import unnamed.ActivitySwitcher;
import unnamed.Logger2;

public class Mk6StatisticActivity extends Mk6BaseActivity {
	public final String TAG = "Mk6StatisticActivity";
	/**
	 * Header row attached to the list in onCreate; showStatistics later fills it with the
	 * from-date and the column labels.
	 */
	public TextView headerView;
	public ListView statisticList;
	/**
	 * Used here only for its text: cleared on every resume, and set to the network-error string
	 * when a successful response carries no statistics.
	 */
	public Button actionButton;
	/**
	 * Hidden once statistics arrive, when the list is shown in its place.
	 */
	public LinearLayout contentLayout;
	public Map extraMap = new HashMap();

	/**
	 * Starts empty and is replaced by the server's list in showStatistics; each adapter keeps its
	 * own reference to the list it was built with.
	 */
	public List<cc.quarovo.MangoPro.Http.bean.dto.Statistic> statistics = new ArrayList<cc.quarovo.MangoPro.Http.bean.dto.Statistic>();

	@Override
	public ActivitySwitcher createNavigator() {
		// Screen switches go through the statistics group's shared switcher.
		return Mk6StatisticGroupActivity.obtainSharedGroup();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mk6_statistic);

		statisticList = findViewById(R.id.listView);
		contentLayout = findViewById(R.id.mk6_statistic_contentLayout);
		actionButton = findViewById(R.id.leftButton);

		headerView = createInfoTextView();

		// The header's size comes from string resources through getIntResource. If any of these
		// calls throws, the catch applies fixed padding 10/5, 18dip text and height 80, overriding
		// any setting that already succeeded.
		try {
			headerView.setPadding(getIntResource(R.string.mk6_statistics_headerAttr_paddingLeft),
					getIntResource(R.string.mk6_statistics_headerAttr_paddingTop), 0, 0);
			headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getIntResource(R
					.string.mk6_statistics_headerAttr_textSize));
			headerView.setHeight(getIntResource(R.string.mk6_statistics_headerAttr_height));
		} catch (Exception e) {
			headerView.setPadding(10, 5, 0, 0);
			headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
			headerView.setHeight(80);
		}
		// Attached here, before showStatistics sets any adapter, the order ListView requires on
		// older platform versions.
		statisticList.addHeaderView(headerView);

		statisticList.setScrollbarFadingEnabled(true);

		setupBackButton(this);
		setupShareButton();
	}

	@Override
	public void onResume() {
		super.onResume();

		EventLogger.logMk6Stats(this);
		// The usage event is logged and the title set to tabTitles[2] on each resume, not only on
		// creation.
		headerTitle = tabTitles[2];
		refreshTitle();

		// Clears network-error text left by an earlier empty response before the new request runs.
		actionButton.setText("");

		// Statistics are fetched again on every resume unless the screen is locked.
		requestStatistics();
	}

	public final void requestStatistics() {
		// While the session's screen is locked no request is made and the list keeps its current
		// rows.
		if (session.lockedScreen) {
			return;
		}

		String s = HorseApi.getInstance().getMarkSixStatisticUrl();
		final HttpXmlInfoLoader requestHandler = new HttpXmlInfoLoader(this);
		requestHandler.requestWithDialog(s, true, new ApiClient.ResponseCallback<Mark6StatisticBean>() {

			@Override
			public void onResult(ApiClient.ApiResponse response, Mark6StatisticBean data) {
				Logger2.debug(TAG, "onResponse: " + response + ", " + data);
				// A response that arrives while the resumed flag is false is dropped, so neither a
				// dialog nor a list change happens off screen.
				if (!Mk6StatisticActivity.this.resumed) {
					return;
				}
				// Only code "0" counts as success. Any other code shows the server message in an
				// error dialog, or returns silently when the message is null, leaving the old list
				// in place.
				if (!"0".equals(response.getCode())) {
					if (response.getMessage() != null) {
						Mk6StatisticActivity.this.showErrorDialog(response.getMessage());
					}
					return;
				}

				// The list update is posted through poster on handler rather than run inside the
				// callback. The old list is cleared only when usable data will replace it; the
				// current adapter still holds that list.
				Mk6StatisticActivity.this.taskRunner.post(new Runnable() {
					@Override
					public void run() {
						if (data != null && data.getStatistic() != null && data.getStatistic().size() > 0) {
							statistics.clear();
						}
						showStatistics(data);
					}
				}, handler);
			}

		});
	}

	/**
	 * 取得資料成功時, 建立 ListView 使用的 Adapter.
	 */
	public final void showStatistics(Mark6StatisticBean data) {
		// Usable data means a non-null bean with a non-empty statistic list. Anything else keeps
		// the current adapter and only puts the network-error text on the action button.
		if (data != null && data.getStatistic() != null && data.getStatistic().size() > 0) {

			// The bean's list becomes the activity's statistics and feeds a new adapter, after
			// which contentLayout is hidden and the list shown.
			statistics = data.getStatistic();
			StatisticAdapter adapter = new StatisticAdapter(this, statistics);
			statisticList.setAdapter(adapter);
			contentLayout.setVisibility(View.GONE);
			statisticList.setAdapter(adapter);
			statisticList.setVisibility(View.VISIBLE);

			// Each statistic with a non-empty fromDate rewrites the header, so the last such entry
			// decides the text.
			for(int i=0;i<statistics.size();i++){
				cc.quarovo.MangoPro.Http.bean.dto.Statistic s = statistics.get(i);
				if(s.getFromDate() != null && !"".equals(s.getFromDate())) {
					headerView.setText(formatChineseDate(s.getFromDate()) + "起攪出次數 / 攪出相隔期數");
				}
			}

		} else {
			actionButton.setText(getString(R.string.networkError));
		}
	}


	/**
	 * The row count is fixed at seven, because seven rows of seven balls cover numbers 1 to 49; it
	 * does not depend on the list size, and getItem exposes no items.
	 */
	public class StatisticAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public List statistics;

		public StatisticAdapter(Context context, List statistics) {
			inflater = LayoutInflater.from(context);
			this.statistics = statistics;
		}

		@Override
		public int getCount() {
			return 7;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			RowHolder holder;
			// Row views are looked up once per inflated row and kept on the view's tag; a recycled
			// row is rebound by the two calls below.
			if (view == null) {
				view = inflater.inflate(R.layout.list_mk6_statistic, null);
				holder = new RowHolder();
				findRowViews(view, holder);
				view.setTag(holder);

			} else {
				holder = (RowHolder) view.getTag();
			}
			setBallImages(position, holder);
			fillRowNumbers(holder, position, statistics);
			return view;
		}
	}

	public class RowHolder {
		public TextView accumulate1;
		public TextView accumulate2;
		public TextView accumulate3;
		public TextView accumulate4;
		public TextView accumulate5;
		public TextView accumulate6;
		public TextView accumulate7;

		public TextView sinceLast1;
		public TextView sinceLast2;
		public TextView sinceLast3;
		public TextView sinceLast4;
		public TextView sinceLast5;
		public TextView sinceLast6;
		public TextView sinceLast7;

		public ImageView ballImage1;
		public ImageView ballImage2;
		public ImageView ballImage3;
		public ImageView ballImage4;
		public ImageView ballImage5;
		public ImageView ballImage6;
		public ImageView ballImage7;
	}

	public final void setBallImages(int index, RowHolder holder) {
		ResourceIdTable resId = ResourceIdTable.getInstance();

		// Row 0 uses the zero-padded keys 01 to 07 as written.
		if (index == 0) {
			holder.ballImage1.setImageResource(resId.getResourceId("01"));
			holder.ballImage2.setImageResource(resId.getResourceId("02"));
			holder.ballImage3.setImageResource(resId.getResourceId("03"));
			holder.ballImage4.setImageResource(resId.getResourceId("04"));
			holder.ballImage5.setImageResource(resId.getResourceId("05"));
			holder.ballImage6.setImageResource(resId.getResourceId("06"));
			holder.ballImage7.setImageResource(resId.getResourceId("07"));

		} else {
			int ballIndex = 0;
			// Rows 1 and up show numbers index*7+1 to index*7+7; row 3, for example, gives 21 and
			// shows 22 to 28. String concatenation adds no leading zero, which is why row 1 writes
			// its first two keys, 08 and 09, by hand, while its other five come out as 10 to 14.
			ballIndex =  index * 7 ;

			if ( index == 1) {
				holder.ballImage1.setImageResource(resId.getResourceId("08") );
				holder.ballImage2.setImageResource(resId.getResourceId("09"));
			}else{
				holder.ballImage1.setImageResource(
						resId.getResourceId( "" + (ballIndex + 1)));
				holder.ballImage2.setImageResource(
						resId.getResourceId( "" + (ballIndex + 2)));

			}
			holder.ballImage3.setImageResource(
					resId.getResourceId("" + (ballIndex + 3)));
			holder.ballImage4.setImageResource(
					resId.getResourceId("" + (ballIndex + 4)));
			holder.ballImage5.setImageResource(
					resId.getResourceId("" + (ballIndex + 5)));
			holder.ballImage6.setImageResource(
					resId.getResourceId("" + (ballIndex + 6)));
			holder.ballImage7.setImageResource(
					resId.getResourceId("" + (ballIndex + 7)));
		}
	}

	public final void fillRowNumbers(RowHolder holder, int pos, List<cc.quarovo.MangoPro.Http.bean.dto.Statistic>  statistics) {

		// Every Statistic, and every entry in its two lists, writes to the same row views, so when
		// there are several the last one processed stays on screen. Empty lists leave the row's
		// text unchanged.
		for(int i=0;i<statistics.size();i++){
			List<cc.quarovo.MangoPro.Http.bean.dto.AccumulateTimes> accumulateTimeses = statistics.get(i).getAccumulateTimes();
			List<cc.quarovo.MangoPro.Http.bean.dto.SinceLastDrawn> sinceLastDrawns = statistics.get(i).getSinceLastDrawn();


			// pos selects the getters for numbers pos*7+1 to pos*7+7. For example, pos 4 reads
			// getNo29 to getNo35 into accumulate1 to accumulate7, matching the balls setBallImages
			// draws for row 4.
			for(int na=0;na<accumulateTimeses.size();na++){
				cc.quarovo.MangoPro.Http.bean.dto.AccumulateTimes at = accumulateTimeses.get(na);
				if(pos==0){
					holder.accumulate1.setText(at.getNo1()) ;
					holder.accumulate2.setText(at.getNo2()) ;
					holder.accumulate3.setText(at.getNo3()) ;
					holder.accumulate4.setText(at.getNo4()) ;
					holder.accumulate5.setText(at.getNo5()) ;
					holder.accumulate6.setText(at.getNo6()) ;
					holder.accumulate7.setText(at.getNo7()) ;
				}
				if(pos==1){
					holder.accumulate1.setText(at.getNo8()) ;
					holder.accumulate2.setText(at.getNo9()) ;
					holder.accumulate3.setText(at.getNo10()) ;
					holder.accumulate4.setText(at.getNo11()) ;
					holder.accumulate5.setText(at.getNo12()) ;
					holder.accumulate6.setText(at.getNo13()) ;
					holder.accumulate7.setText(at.getNo14()) ;
				}
				if(pos==2){
					holder.accumulate1.setText(at.getNo15()) ;
					holder.accumulate2.setText(at.getNo16()) ;
					holder.accumulate3.setText(at.getNo17()) ;
					holder.accumulate4.setText(at.getNo18()) ;
					holder.accumulate5.setText(at.getNo19()) ;
					holder.accumulate6.setText(at.getNo20()) ;
					holder.accumulate7.setText(at.getNo21()) ;
				}
				if(pos==3){
					holder.accumulate1.setText(at.getNo22()) ;
					holder.accumulate2.setText(at.getNo23()) ;
					holder.accumulate3.setText(at.getNo24()) ;
					holder.accumulate4.setText(at.getNo25()) ;
					holder.accumulate5.setText(at.getNo26()) ;
					holder.accumulate6.setText(at.getNo27()) ;
					holder.accumulate7.setText(at.getNo28()) ;
				}
				if(pos==4){
					holder.accumulate1.setText(at.getNo29()) ;
					holder.accumulate2.setText(at.getNo30()) ;
					holder.accumulate3.setText(at.getNo31()) ;
					holder.accumulate4.setText(at.getNo32()) ;
					holder.accumulate5.setText(at.getNo33()) ;
					holder.accumulate6.setText(at.getNo34()) ;
					holder.accumulate7.setText(at.getNo35()) ;
				}
				if(pos==5){
					holder.accumulate1.setText(at.getNo36()) ;
					holder.accumulate2.setText(at.getNo37()) ;
					holder.accumulate3.setText(at.getNo38()) ;
					holder.accumulate4.setText(at.getNo39()) ;
					holder.accumulate5.setText(at.getNo40()) ;
					holder.accumulate6.setText(at.getNo41()) ;
					holder.accumulate7.setText(at.getNo42()) ;
				}
				if(pos==6){
					holder.accumulate1.setText(at.getNo43()) ;
					holder.accumulate2.setText(at.getNo44()) ;
					holder.accumulate3.setText(at.getNo45()) ;
					holder.accumulate4.setText(at.getNo46()) ;
					holder.accumulate5.setText(at.getNo47()) ;
					holder.accumulate6.setText(at.getNo48()) ;
					holder.accumulate7.setText(at.getNo49()) ;
				}
			}


			// Same position-to-number mapping as above, writing the since-last-drawn figures into
			// the sinceLast fields.
			for(int nb=0;nb<sinceLastDrawns.size();nb++){

				cc.quarovo.MangoPro.Http.bean.dto.SinceLastDrawn sld = sinceLastDrawns.get(nb);
				if(pos==0){
					holder.sinceLast1.setText(sld.getNo1()) ;
					holder.sinceLast2.setText(sld.getNo2()) ;
					holder.sinceLast3.setText(sld.getNo3()) ;
					holder.sinceLast4.setText(sld.getNo4()) ;
					holder.sinceLast5.setText(sld.getNo5()) ;
					holder.sinceLast6.setText(sld.getNo6()) ;
					holder.sinceLast7.setText(sld.getNo7()) ;
				}
				if(pos==1){
					holder.sinceLast1.setText(sld.getNo8()) ;
					holder.sinceLast2.setText(sld.getNo9()) ;
					holder.sinceLast3.setText(sld.getNo10()) ;
					holder.sinceLast4.setText(sld.getNo11()) ;
					holder.sinceLast5.setText(sld.getNo12()) ;
					holder.sinceLast6.setText(sld.getNo13()) ;
					holder.sinceLast7.setText(sld.getNo14()) ;
				}
				if(pos==2){
					holder.sinceLast1.setText(sld.getNo15()) ;
					holder.sinceLast2.setText(sld.getNo16()) ;
					holder.sinceLast3.setText(sld.getNo17()) ;
					holder.sinceLast4.setText(sld.getNo18()) ;
					holder.sinceLast5.setText(sld.getNo19()) ;
					holder.sinceLast6.setText(sld.getNo20()) ;
					holder.sinceLast7.setText(sld.getNo21()) ;
				}
				if(pos==3){
					holder.sinceLast1.setText(sld.getNo22()) ;
					holder.sinceLast2.setText(sld.getNo23()) ;
					holder.sinceLast3.setText(sld.getNo24()) ;
					holder.sinceLast4.setText(sld.getNo25()) ;
					holder.sinceLast5.setText(sld.getNo26()) ;
					holder.sinceLast6.setText(sld.getNo27()) ;
					holder.sinceLast7.setText(sld.getNo28()) ;
				}
				if(pos==4){
					holder.sinceLast1.setText(sld.getNo29()) ;
					holder.sinceLast2.setText(sld.getNo30()) ;
					holder.sinceLast3.setText(sld.getNo31()) ;
					holder.sinceLast4.setText(sld.getNo32()) ;
					holder.sinceLast5.setText(sld.getNo33()) ;
					holder.sinceLast6.setText(sld.getNo34()) ;
					holder.sinceLast7.setText(sld.getNo35()) ;
				}
				if(pos==5){
					holder.sinceLast1.setText(sld.getNo36()) ;
					holder.sinceLast2.setText(sld.getNo37()) ;
					holder.sinceLast3.setText(sld.getNo38()) ;
					holder.sinceLast4.setText(sld.getNo39()) ;
					holder.sinceLast5.setText(sld.getNo40()) ;
					holder.sinceLast6.setText(sld.getNo41()) ;
					holder.sinceLast7.setText(sld.getNo42()) ;
				}
				if(pos==6){
					holder.sinceLast1.setText(sld.getNo43()) ;
					holder.sinceLast2.setText(sld.getNo44()) ;
					holder.sinceLast3.setText(sld.getNo45()) ;
					holder.sinceLast4.setText(sld.getNo46()) ;
					holder.sinceLast5.setText(sld.getNo47()) ;
					holder.sinceLast6.setText(sld.getNo48()) ;
					holder.sinceLast7.setText(sld.getNo49()) ;
				}
			}
		}
	}

	/**
	 * The statistic row reuses the result-detail ids: text1 and each prize id hold accumulated
	 * counts, while text2 and each winunit id hold since-last-drawn figures.
	 */
	public final void findRowViews(View view, RowHolder holder) {
		holder.ballImage1 = view.findViewById(R.id.mk6_detail_ball1);
		holder.ballImage2 = view.findViewById(R.id.mk6_detail_ball2);
		holder.ballImage3 = view.findViewById(R.id.mk6_detail_ball3);
		holder.ballImage4 = view.findViewById(R.id.mk6_detail_ball4);
		holder.ballImage5 = view.findViewById(R.id.mk6_detail_ball5);
		holder.ballImage6 = view.findViewById(R.id.mk6_detail_ball6);
		holder.ballImage7 = view.findViewById(R.id.mk6_detail_ball7);

		holder.accumulate1 = view.findViewById(R.id.text1);
		holder.sinceLast1 = view.findViewById(R.id.text2);
		holder.accumulate2 = view.findViewById(R.id.mk6ResultHistoryDetail_prize2);
		holder.sinceLast2 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit2);
		holder.accumulate3 = view.findViewById(R.id.mk6ResultHistoryDetail_prize3);
		holder.sinceLast3 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit3);
		holder.accumulate4 = view.findViewById(R.id.mk6ResultHistoryDetail_prize4);
		holder.sinceLast4 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit4);
		holder.accumulate5 = view.findViewById(R.id.mk6ResultHistoryDetail_prize5);
		holder.sinceLast5 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit5);
		holder.accumulate6 = view.findViewById(R.id.mk6ResultHistoryDetail_prize6);
		holder.sinceLast6 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit6);
		holder.accumulate7 = view.findViewById(R.id.mk6ResultHistoryDetail_prize7);
		holder.sinceLast7 = view.findViewById(R.id.mk6ResultHistoryDetail_winunit7);
	}

	@Override
	public void onBackPressed() {
		// Back goes through exitToNavigation instead of the default finish.
		exitToNavigation(this);
	}
}
