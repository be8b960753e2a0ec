/*
 * Shows six-leg football pools as rows of six SixBaoCell entries, and two radio buttons switch
 * between enabled odds and disabled odds that have dividends. Each onResume fetches the odds list,
 * and only a successful odds response triggers the dividend fetch, whose callback calls buildRows.
 * buildRows feeds the qualifying odds one at a time into fillCell, and fillCell groups six
 * consecutive calls into one array in rows, which SixBaoAdapter displays. The static slotIndex,
 * roundCount and resultText are shared by fillCell, buildRows and the radio listener, and onStop
 * resets the first two.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.Http.bean.FootballSixBaoBean;
import cc.quarovo.MangoPro.Http.bean.dto.HfmDividend;
import cc.quarovo.MangoPro.Http.bean.dto.HfmOdds;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.EmptyListAdapter;
import unnamed.FootballUtils;
import unnamed.HorseApi;
import unnamed.FootballBaseActivity;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;
import unnamed.SixBaoAdapter;
import unnamed.SixBaoCell;

public class SixBaoActivity extends FootballBaseActivity {
	
	/**
	 * Works on the same rows list that buildRows and fillCell edit, so the adapter is notified or
	 * reattached after each rebuild.
	 */
	public SixBaoAdapter rowAdapter;
	public List rows;
	public ListView listView;
	/**
	 * Array for the row being filled; fillCell creates a new one each time slotIndex comes back to
	 * 0.
	 */
	public SixBaoCell [] currentCells = null;
	/**
	 * Position, from 0 to 5, of the next cell inside currentCells; buildRows resets it so that
	 * each rebuild starts a fresh row.
	 */
	public static int slotIndex = 0;	// 6 per game
	/**
	 * fetchOdds sets it to 0 and fetchDividends raises it, onPause sets it to 1 once both lists
	 * are loaded, and onStop sets it to 0 again.
	 */
	public static int roundCount=0;	// > 0 once dividends have been requested
	public List oddsList;
	public List divList;
	public RadioButton[] radioButtons = new RadioButton[2];
	/**
	 * Collects the results of the legs of the current row, with "//" after the third leg and "/"
	 * after the others; fillCell clears it after the sixth leg.
	 */
	public static String resultText = "";
	/**
	 * Indexed like radioButtons: index 0 lists enabled odds, index 1 lists disabled odds with
	 * dividends.
	 */
	public int[] radioIds ={R.id.radioButton1, R.id.radioButton2};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_football_sixbao_list);
		listView = findViewById(R.id.listView_sixbao);
		rows = new ArrayList();
		rowAdapter = new SixBaoAdapter(LayoutInflater.from(this), rows);
		listView.setAdapter(rowAdapter);
		listView.setItemsCanFocus(true);
		listView.setDividerHeight( 30 );
		// Stays hidden until buildRows has rows or an empty state to show.
		listView.setVisibility(View.INVISIBLE);
		initRadioButtons();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keeps tab switching active during a pause once both lists have loaded.
		if (oddsList != null && divList != null) {
			roundCount = 1;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Odds and dividends are reloaded on every return to the foreground.
		fetchOdds();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Static fields outlive the activity, so they are reset here and a later instance does not
		// start in the middle of a row.
		roundCount = 0;
		slotIndex = 0;
	}
	@Override
	public ActivitySwitcher getActivitySwitcher() {
		return MatchOtherGroupHost.obtainGroup();
	}

	private void clearRows() {
		if (!rows.isEmpty()) {
			rows.clear();
		}
	}

	private void initRadioButtons(){

		for(int i = 0 ; i < radioButtons.length ; i++){
			radioButtons[i] = findViewById(radioIds[i]);
		}

		// Starts on the first tab, and buildRows reads the checked tab through isChecked.
		radioButtons[0].setChecked(true);
		((RadioGroup)findViewById(R.id.radioGroup)).
				setOnCheckedChangeListener(
						new RadioGroup.OnCheckedChangeListener(){
							@Override
							public void onCheckedChanged(
									RadioGroup group, int checkedId) {
								switch(checkedId) {
									case R.id.radioButton1:
									case R.id.radioButton2:
										// Switching tabs rebuilds from the stored lists only after
										// the dividend request has been sent; before that, the
										// dividend callback's buildRows call picks up whichever
										// tab is checked.
										if(roundCount > 0) {
											slotIndex = 0;
											buildRows(oddsList,divList);
											rowAdapter.notifyDataSetChanged();
										}
										break;
								}
							}
						});
	}

	@Override
	public ResultCode buildRequest() {
		return null;
	}

	@Override
	public void onResponse(RecallInfoRequest.ResultData reqData) {
	}

	/**
	 * Swaps in a placeholder adapter; buildRows sets rowAdapter back on its next build that has
	 * rows.
	 */
	private void showEmptyAdapter(){
		listView.setDividerHeight( 0 );
		listView.setAdapter(new EmptyListAdapter(LayoutInflater.from(this)));
	}

	/**
	 * Rebuilds rows from scratch for the checked tab. The first tab feeds every odds entry whose
	 * flag is "Y" to fillCell. The second tab takes each dividend in turn and feeds it the "N"
	 * odds with the same batch number, so the legs of one batch land together. Missing input, or
	 * no qualifying odds, shows the placeholder instead.
	 */
	private void buildRows(List oddsList, List divList) {
		clearRows();
		slotIndex = 0;
		int length = 0;
		if (oddsList != null)
			length = oddsList.size();
		listView.setVisibility(View.VISIBLE);
		if (length < 1) {
			showEmptyAdapter();
			return;
		}
		int mNum = 0, mNumD = 0, mFilledD = 0;
		if (length > 0) {
			if(radioButtons[0].isChecked()) {
				for (int i = 0; i < length; i++) {
					HfmOdds odds = (HfmOdds) oddsList.get(i);
					// Comparing from the literal avoids an exception on a null flag and treats
					// that entry as not enabled.
					if ("Y".equals(odds.getCenabled())) {
						mNum++;
						fillCell(odds, divList, true);
					}
				}
				if(mNum == 0) {
					showEmptyAdapter();
					return;
				}
			}
			else if(radioButtons[1].isChecked()) {
				if(divList == null || divList.size()<1) {
					showEmptyAdapter();
					return;
				}
				resultText = "";
				for(int i = 0;i< divList.size();i++) {
					HfmDividend dividend = (HfmDividend) divList.get(i);
					for (int j = 0; j < length; j++) {
						HfmOdds odds = (HfmOdds) oddsList.get(j);
						if ("N".equals(odds.getCenabled())) {
							// Only the first dividend pass counts the disabled odds, so mNumD is
							// not multiplied by the number of dividends.
							if(i == 0)
								mNumD++;
							if(dividend.getCbatchNo() != null ) {
								if(dividend.getCbatchNo().equals(odds.getCbatchNo())) {
									mFilledD++;
									fillCell(odds, divList, false);
								}
							}
						}
					}
				}
				if(mNumD == 0) {
					showEmptyAdapter();
					return;
				}
			}
			// fillCell adds a row at its first cell, so a count that is not a multiple of six
			// leaves a partly filled last row. For example, 14 enabled odds make 3 rows, and the
			// third row, holding 2 cells, is removed, leaving 2.
			if(mNum % 6 != 0) { // drop an incomplete last row
				if(radioButtons[0].isChecked() && rows.size() > 0)
				rows.remove(rows.size()-1);
			}
			// Same check for the dividend tab, counted over the odds that matched a dividend.
			if(mFilledD % 6 != 0) { // drop an incomplete last row
				if(radioButtons[1].isChecked() && rows.size() > 0)
				rows.remove(rows.size()-1);
			}
		}
		// Reattaching the real adapter also replaces a placeholder left by an earlier empty build.
		listView.setAdapter(rowAdapter);
	}

	public final void fetchOdds() {
		// Nothing is requested while the screen is locked.
		if (appState.lockedScreen)
			return;
		
		showLoading();
		// Blocks tab rebuilds until this refresh has sent its dividend request.
		roundCount = 0;
		String url = HorseApi.getInstance().getHfmOddsUrl();
		new HttpXmlInfoLoader(null).requestWithDialog(url, true,
				new ApiClient.ResponseCallback<FootballSixBaoBean>() {
					@Override
					public void onResult(ApiClient.ApiResponse response, FootballSixBaoBean sixBaoBean) {
						Logger2.debug(AppConstants.LOG_TAG, "onResponse: "+response+", "+sixBaoBean);
						// A response that arrives after the activity has left the foreground only
						// closes the loading indicator.
						if (!isForeground) {
							dismissLoading();
							return;
						}
						if ("0".equals(response.getCode())) {
							if (sixBaoBean == null
									|| sixBaoBean.getHfmOdds() == null
									|| sixBaoBean.getHfmOdds().size() < 1)
								oddsList = null;
							else
								oddsList = sixBaoBean.getHfmOdds();
							// The dividends are requested only after a successful odds response,
							// even when oddsList is null, so buildRows pairs them with odds from
							// the same refresh.
							fetchDividends();
						} else {
							// some error
							dismissLoading();
							if (response.getMessage() != null)
								showErrorDialog(response.getMessage());
						}
					}
				});
	}
	
	public final void fetchDividends() {
		roundCount++;
		String url = HorseApi.getInstance().getHfmDividendUrl();
		new HttpXmlInfoLoader(null).requestWithDialog(url, true,
				new ApiClient.ResponseCallback<FootballSixBaoBean>() {
					@Override
					public void onResult(ApiClient.ApiResponse response, FootballSixBaoBean sixBaoBean) {
						Logger2.debug(AppConstants.LOG_TAG, "onResponse: "+response+", "+sixBaoBean);
						// The loading indicator shown by fetchOdds is closed here, on success and
						// on error.
						dismissLoading();
						if ("0".equals(response.getCode())) {
							if (sixBaoBean == null
									|| sixBaoBean.getHfmDividend() == null
									|| sixBaoBean.getHfmDividend().size() < 1)
								divList = null;
							else
								divList = sixBaoBean.getHfmDividend();
							buildRows(oddsList,divList);
						} else {
							// some error
							if (response.getMessage() != null)
								showErrorDialog(response.getMessage());
						}
					}
				});
	}

	/**
	 * Places one odds entry at slotIndex in the current row, then advances slotIndex and wraps it
	 * to 0 after 5. When flag is true the sixth cell is marked open and takes its jackpot from the
	 * odds, with a winning dividend of "0". When flag is false the sixth cell takes its dividends
	 * from the dividend with the same batch number, plus the leg results.
	 */
	public final void fillCell(HfmOdds mOdds, List divList, boolean flag){
		String tmpStr;
		if ((slotIndex % 6) == 0)
			currentCells = new SixBaoCell[6];	// 6 per game
		if(slotIndex < 6) {
			currentCells[slotIndex] = new SixBaoCell();
			currentCells[slotIndex].legLabel = new TextView(this);
			// The leg label is the match sequence as a Chinese numeral, then 關, then the weekday
			// name for the match day code.
			tmpStr = FootballUtils.
					toChineseNumber(mOdds.getImatchSeq()) + "關" +
					FootballUtils.
							weekdayChinese.get(mOdds.getCmatchDayCode());
			currentCells[slotIndex].legLabel.setText(tmpStr);
			currentCells[slotIndex].matchNo = new TextView(this);
			// A null match number shows a blank; any other value must parse as an int.
			tmpStr = (mOdds.getImatchNo() == null) ?
					" " : "" + formatMatchNo(Integer.parseInt
							(mOdds.getImatchNo()));
			currentCells[slotIndex].matchNo.setText(tmpStr);
			currentCells[slotIndex].host = new TextView(this);
			tmpStr = (mOdds.getChost() == null) ? " " : "" + mOdds.getChost();
			currentCells[slotIndex].host.setText(tmpStr);
			currentCells[slotIndex].guest = new TextView(this);
			tmpStr = (mOdds.getCguest() == null) ? " " : "" + mOdds.getCguest();
			currentCells[slotIndex].guest.setText(tmpStr);
			// The double slash after the third leg is where the results are split at the sixth
			// leg.
			String tmpR = slotIndex==2 ?"//":"/";
			resultText += ((mOdds.getCresult() == null) ? " " : mOdds.getCresult())+tmpR;
			// Pool total, dividends and results are set only on the last cell of a row.
			if(slotIndex == 5) {
				currentCells[slotIndex].open = flag;
				currentCells[slotIndex].jackpot = new TextView(this);
				currentCells[slotIndex].winningDividend = new TextView(this);
				currentCells[slotIndex].poolTotal = new TextView(this);
				tmpStr = (mOdds.getCpoolTotal() == null) ? " " : FootballUtils.addThousandsSeparator(mOdds.getCpoolTotal());
				currentCells[slotIndex].poolTotal.setText(tmpStr);
				if(!flag) {
					for(int i = 0; i < divList.size();i++){
						HfmDividend mDiv = (HfmDividend)divList.get(i);
						if(!mOdds.getCbatchNo().equals(mDiv.getCbatchNo()))
							continue;
						tmpStr = (mDiv.getIwinning() == null) ? " " : FootballUtils.addThousandsSeparator(mDiv.getIwinning());
						currentCells[slotIndex].winningDividend.setText(tmpStr);
						currentCells[slotIndex].consolationDividend = new TextView(this);
						tmpStr = (mDiv.getIconsolation1() == null) ? " " : FootballUtils.addThousandsSeparator(mDiv.getIconsolation1());
						currentCells[slotIndex].consolationDividend.setText(tmpStr);
						// A missing jackpot shows "0" instead of a blank.
						tmpStr = (mDiv.getIjackpot() == null) ? "0" : FootballUtils.addThousandsSeparator(mDiv.getIjackpot());
						currentCells[slotIndex].jackpot.setText(tmpStr);
						break;
					}

					// Splits the six results into two halves. With results A to F, resultText is
					// "A/B/C//D/E/F/", which gives "A/B/C", and "D/E/F" once the trailing slash is
					// cut.
					String [] strArray = resultText.split("//");
					currentCells[slotIndex].firstResults = new TextView(this);
					currentCells[slotIndex].firstResults.setText(strArray[0]);

					currentCells[slotIndex].secondResults = new TextView(this);
					tmpStr = strArray[1].substring(0,strArray[1].length()-1);
					currentCells[slotIndex].secondResults.setText(tmpStr);
				}
				else {
					currentCells[slotIndex].winningDividend.setText("0");
					tmpStr = (mOdds.getCjackpot() == null) ? " " : FootballUtils.addThousandsSeparator(mOdds.getCjackpot());
					currentCells[slotIndex].jackpot.setText(tmpStr);
				}
			}
		}
		// The array is added when its first cell is filled, so the later cells of that row appear
		// through the entry already in rows.
		if ((slotIndex % 6) == 0)
			rows.add(currentCells); // 6 records per game
		// The next row starts with empty results.
		if(slotIndex == 5)
			resultText = "";
		slotIndex++;
		if(slotIndex >5)
			slotIndex = 0;
	}
}
