/*
 * Bet-type menu of the Mark Six tabs, listing six types above a disclaimer footer. A tap stores
 * the row index in the static selectedType and forwards to one of two entry screens through
 * forwardActivity. Rows 0 to 3 go to Mk6DoubleEntryActivity, and rows 4 and 5 go to
 * Mk6DoubleEntryA2ctivity. Back leaves the whole tab set through exitToNavigation.
 */
package cc.quarovo.MangoPro.marksix.Activity;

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

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ZhuShuBiaoGroupActivity;

import unnamed.ActivitySwitcher;
import unnamed.EventLogger;

public class Mk6ZhuShuBiaoActivity extends Mk6BaseActivity implements AdapterView.OnItemClickListener
{

	public String[] betTypes =
	{ "複式", "一膽拖", "二膽拖", "三膽拖", "四膽拖", "五膽拖" };
	/**
	 * Static, so the chosen row index stays readable without this instance; it is written on each
	 * tap just before the entry screen opens.
	 */
	public static int selectedType;

	public static String[] getBetTypes(Mk6ZhuShuBiaoActivity activity)
	{
		return activity.betTypes;
	}

	@Override
	public ActivitySwitcher createNavigator()
	{
		return Mk6ZhuShuBiaoGroupActivity.obtainSharedGroup();
	}

	@Override
	public void onBackPressed()
	{
		exitToNavigation(this);
		return;
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.mk6_number_picker_list);
		ListView lv = findViewById(R.id.listView);

		TextView TV = createInfoTextView();
		try
		{
			// Padding is read from two string resources, with the left value read separately; if
			// either is missing or non-numeric, the catch uses 10 on the left and 5 elsewhere.
			int px = getIntResource(R.string.infoTextfontPadding);
			int l = getIntResource(R.string.infoTextfontPaddingLeft);
			TV.setPadding(l, px, px, px);
			
		}
		catch (Exception e)
		{
			TV.setPadding(10, 5, 5, 5);
		}
		TV.setText(getString(R.string.disclaimerMSG));
		TV.setSingleLine(false);
		lv.addFooterView(TV);

		lv.setAdapter(new BetTypeAdapter(this));
		lv.setOnItemClickListener(this);
		lv.setScrollbarFadingEnabled(true);

		setupBackButton(this);

		setupShareButton();

	}

	@Override
	public void onResume()
	{

		super.onResume();

		headerTitle = tabTitles[3];
		refreshTitle();

		EventLogger.logMk6Table(this);
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// The footer sits at position 6, one past the last bet type, so a tap on it matches
		// neither branch and does nothing.
		if (position <= 3)
		{
			final Intent intent = new Intent(this, Mk6DoubleEntryActivity.class);
			selectedType = position;
			// REORDER_TO_FRONT brings an existing instance of the target screen forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			forwardActivity(Mk6DoubleEntryActivity.class, intent);
		}
		else if (position <= betTypes.length - 1)
		{
			final Intent intent = new Intent(this, Mk6DoubleEntryA2ctivity.class);
			selectedType = position;
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			forwardActivity(Mk6DoubleEntryA2ctivity.class, intent);

		}

	}


	public class BetTypeAdapter extends BaseAdapter
	{
		public LayoutInflater inflater;

		public BetTypeAdapter(final Context context)
		{
			inflater = LayoutInflater.from(context);
		}


		@Override
		public int getCount()
		{
			// Count and items come from the outer betTypes, so editing that array changes both the
			// rows and the upper bound of the second branch in onItemClick.
			return getBetTypes(Mk6ZhuShuBiaoActivity.this).length;
		}

		@Override
		public Object getItem(int position)
		{
			return getBetTypes(Mk6ZhuShuBiaoActivity.this)[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			TextView textView;
			// The row's text view is kept as its tag, so recycled rows skip the lookup.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.mk6_number_picker_item, null);
				textView = convertView.findViewById(R.id.mk6betnums);
				convertView.setTag(textView);

			}
			else
			{
				textView = (TextView) convertView.getTag();
			}

			textView.setText(getBetTypes(Mk6ZhuShuBiaoActivity.this)[position]);

			textView.setText(getBetTypes(Mk6ZhuShuBiaoActivity.this)[position]);
			// Each row view's id is set to its position.
			convertView.setId(position);

			return convertView;
		}
	}

}
