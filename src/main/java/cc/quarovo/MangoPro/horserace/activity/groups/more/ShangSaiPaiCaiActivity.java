/*
 * Shows the race list from the latest meeting's placing results and opens a race's details when a
 * row is tapped. Each resume calls loadRaceMenus, which fetches the results menu behind a loading
 * dialog. On success code "0" it refills raceMenus and binds a fresh RaceListAdapter. The adapter
 * draws only the first menu's races and fills the date-and-venue header while drawing row 0. Each
 * row's view id carries its parsed race number, which the click listener reads back to choose the
 * title stored in the shared data cache.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseShangSaiPaiCaiBean;
import cc.quarovo.MangoPro.Http.bean.dto.LastPlacingResultMenu;
import cc.quarovo.MangoPro.Http.bean.dto.Race;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppLifecycle;
import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.EventLogger;
import unnamed.FormatUtils;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;

public class ShangSaiPaiCaiActivity extends BaseFrameActivity {

	public static String logTag = ShangSaiPaiCaiActivity.class.getSimpleName();

	public ListView listView;
	public TextView venueText;
	public List raceMenus = new ArrayList();
	/**
	 * Indexed by race number minus one, so race 3 maps to "三場"; the 18 entries cover race numbers
	 * 1 to 18.
	 */
	public String[] venueNames = new String[] { "一場", "二場", "三場", "四場", "五場",
			"六場", "七場", "八場", "九場", "十場", "十一場", "十二場", "十三場", "十四場",
			"十五場", "十六場", "十七場", "十八場" };

	/**
	 * Static, so the last tapped race number stays readable after this screen is gone; it is
	 * written from the tapped row's view id.
	 */
	public static int selectedItemId = 0;

	/**
	 * Static copy of the meeting date in its raw ddMMyy form, stored when row 0 is drawn.
	 */
	public static String meetingDate = "";

	/**
	 * Shared by every getView call, so a row whose race number fails to parse takes the number of
	 * the previously drawn row, or 1 if none was drawn yet.
	 */
	public int raceNo = 1;

	public class ViewHolder {
		public TextView raceNoView;
		public TextView nameView;
		public TextView distanceView;
		public TextView positionView;
	}

	public class RaceListAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public List menus;

		public RaceListAdapter(Context context, List menus) {
			this.inflater = LayoutInflater.from(context);
			this.menus = menus;
		}

		@Override
		public int getCount() {
			// Only the first menu's races are counted; any further menus in the list are never
			// shown.
			if (menus != null && menus.size() > 0)
				return ((LastPlacingResultMenu) menus.get(0)).getRace().size();
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// The position itself is returned; callers get an Integer, not a Race.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.horse_more_last_results_menu_item, null);

				holder.raceNoView = (TextView) convertView
						.findViewById(R.id.raceno);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.name);
				holder.distanceView = (TextView) convertView
						.findViewById(R.id.distance);
				holder.positionView = (TextView) convertView
						.findViewById(R.id.position);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LastPlacingResultMenu menu = (LastPlacingResultMenu) menus.get(0);

			// the meeting header is filled in once, with the first row
			if (position == 0) {
				meetingDate = menu.getMeetingDate();
				// The six-digit day-month-year string is parsed, then re-formatted year first with
				// Chinese unit characters, followed by a space and the venue name.
				SimpleDateFormat srcFormatter = new SimpleDateFormat("ddMMyy");

				try {
					Date date = srcFormatter.parse(meetingDate);
					SimpleDateFormat formatter2 = new SimpleDateFormat(
							"yyyy年MM月dd日");
					String d = formatter2.format(date);

					String venueCode = menu.getVenue();
					String venueName = "";
					if (venueCode != null) {
						venueName = FormatUtils.getVenueName(venueCode);
					}
					venueText.setText(new StringBuilder(d).append(" ").append(
							venueName).toString());
				} catch (Exception e) {
					String msg = e.toString();
					Logger2.error(logTag, msg);
				}
			}

			try {
				Race race = (Race) menu.getRace().get(position);
				// A non-numeric race number throws here and skips the rest of this block, so the
				// reused row may keep text from an earlier race.
				raceNo = Integer.parseInt(race.getRaceNo());

				holder.raceNoView.setText("" + raceNo);

				String name = race.getDisplayCname();
				if (name == null)
					name = "";
				holder.nameView.setText(name);
				holder.distanceView.setText(FormatUtils.appendMeter(race
						.getDistance()));
				String positionText = race.getPosition();
				holder.positionView.setText(positionText);

				// Position text longer than 9 characters is drawn at size 18, otherwise at 22; a
				// 10-character string gets 18.
				int len = holder.positionView.getText().length();
				if (len > 9)
					holder.positionView.setTextSize(18);
				else
					holder.positionView.setTextSize(22);
			} catch (NumberFormatException e) {
				// a malformed race number leaves the row as it is
			}
			// The click listener reads this id back as the race number.
			convertView.setId(raceNo);

			// Even positions use color 2 and odd positions color 1, giving alternating stripes.
			if (position % 2 == 0) {
				convertView
						.setBackgroundResource(R.drawable.horse_view_item_change_color_2);
			} else {
				convertView
						.setBackgroundResource(R.drawable.horse_view_item_change_color_1);
			}

			return convertView;
		}
	}

	/**
	 * Overrided methods
	 */

	@Override
	public void onFirstLoad(boolean isRefresh) {
	}

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		setContentView(R.layout.horse_more_last_results);
		bindHeaderViews();

		listView = findViewById(R.id.list0);
		listView.setScrollbarFadingEnabled(true);
		venueText = findViewById(R.id.venue_str2);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ids below 1 are ignored; otherwise the id picks venueNames[id - 1] as the
				// details screen's title.
				selectedItemId = view.getId();
				if (selectedItemId < 1)
					return;

				MangoPROApplication.dataCache.raceTitle = venueNames[selectedItemId - 1];

				// open the race details
				Intent intent = new Intent(ShangSaiPaiCaiActivity.this,
						ShangSaiPaiCai_ItemActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				forwardActivity(ShangSaiPaiCai_ItemActivity.class, intent);

			}
		});
	}

	/**
	 * Show list of last results
	 */
	private void bindAdapter() {
		// A new adapter is built on each successful load; it wraps the same raceMenus list that
		// the response just refilled.
		RaceListAdapter adapter = new RaceListAdapter(this, raceMenus);
		listView.setAdapter(adapter);
	}

	/**
	 * Loads the last results info whenever the screen is resumed
	 */
	@Override
	public void onResume() {

		checkOnResume = false;

		super.onResume();

		EventLogger.logHrMoreLastResults(this);

		// The list is requested again on every resume, not only on first creation.
		loadRaceMenus();
	}

	/**
	 * Requests the last results menu
	 */
	public final void loadRaceMenus() {

		// Returns without requesting while the application-wide loading flag is set.
		if (AppLifecycle.getInstance().isLoading())
			return;

		String url = HorseApi.getInstance().getLastResultsMenuUrl();
		HttpXmlInfoLoader loader = new HttpXmlInfoLoader(this);
		loader.requestWithDialog(url, true,
				new ApiClient.ResponseCallback<HorseShangSaiPaiCaiBean>() {

					@Override
					public void onResult(
							ApiClient.ApiResponse apiResponse,
							HorseShangSaiPaiCaiBean horseLastResultsMenuBean) {
						Logger2.debug(
								logTag,
								"onResponse: " + apiResponse + ", "
										+ horseLastResultsMenuBean);

						// The dialog is dismissed before the resumed check, so it also closes when
						// the response arrives after the screen has paused.
						ShangSaiPaiCaiActivity.this.dismissLoading();

						// Responses that arrive while the screen is not resumed are dropped
						// without touching the views.
						if (!ShangSaiPaiCaiActivity.this.resumed)
							return;

						// Code "0" with no menus hides both the menu bar and the list and shows
						// the no-data text in the venue header.
						if ("0".equals(apiResponse.getCode())) {
							if (horseLastResultsMenuBean == null
									|| horseLastResultsMenuBean
											.getLastPlacingResultMenus() == null
									|| horseLastResultsMenuBean
											.getLastPlacingResultMenus().size() < 1) {
								venueText
										.setText(getString(R.string.str_no_more_data));
								findViewById(R.id.menu).setVisibility(
										View.GONE);
								listView.setVisibility(View.GONE);
								return;
							}
							findViewById(R.id.menu).setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							// Results replace the previous ones, so a reload on a later resume
							// shows the latest rows.
							raceMenus.clear();
							raceMenus.addAll(horseLastResultsMenuBean
									.getLastPlacingResultMenus());
							// Rebinding resets the list, so the header is filled again when row 0
							// is redrawn.
							bindAdapter();
						} else if (apiResponse.getMessage() != null)
							ShangSaiPaiCaiActivity.this.showMessage(apiResponse
									.getMessage());
					}
				});
	}

	@Override
	public ActivitySwitcher createNavigator() {
		// The navigator is the helper cached by MoreGroup, so this screen switches activities
		// through that group.
		return MoreGroup.getCachedHelper();
	}
}
