/*
 * Base activity for the race screens. It ties a ScreenSizeHelper to the activity lifecycle, names
 * the current page from the main tab host, and routes the back key. Its static helpers read and
 * change the application-wide dataCache, mainly the runner list stored under the current race key,
 * which fillRunnerGaps pads so every starter position has an entry. The helper is built in
 * onCreate, and every later use of it checks for null first. Back either exits the app from the
 * group's root screen or returns to a race screen chosen by venue.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;
import cc.quarovo.MangoPro.horserace.activity.MeetingInfoActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseRaceActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.HorseRaceOverSeasActivity;
import cc.quarovo.MangoPro.horserace.activity.groups.RaceGroup;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFrameActivity extends MultiTaskBaseActivity implements View.OnClickListener {

	public static String TAG = "Base_FrameActivity";
    /**
     * Set in onCreate, so it points at the most recently created instance of any subclass.
     */
    public static BaseFrameActivity currentInstance;

   
    /**
     * Created in onCreate. The null checks elsewhere cover calls that arrive before onCreate has
     * run.
     */
    public ScreenSizeHelper frameController; 
    
	
    
	 /**
	  * Returns the runner list cached under raceKey and changes it in place. Each entry is a list
	  * whose first element is a RunnerInfo. Every silk graphic name it sees is added to
	  * silkDrawables with a null value if the key is missing. When no data is cached, it returns a
	  * new empty list that is not stored anywhere.
	  */
	 static public List fillRunnerGaps(){
		 if(isRunnerDataEmpty()){
			
			 return new ArrayList();
		 }
		 List racerList = (List)MangoPROApplication.dataCache.overseasRunnerMap.get(MangoPROApplication.dataCache.raceKey);
		 int runnerListSize = racerList.size();
		 int matchRunnerNum = MangoPROApplication.dataCache.runnerCount;
		 
				 
		 // Padding only happens when the cached count differs from runnerCount.
		 if(runnerListSize != matchRunnerNum){
			 // SET EMPTY RACERS
			 String [] posArrays = new String[matchRunnerNum];
			 
			 for(int idx=0; idx < runnerListSize; idx++){			
				 List runnerList = (List) racerList.get(idx);
				 try {
					 RunnerInfo runnerInfo = (RunnerInfo) runnerList.get(0);
					 // A starter number that is not numeric or falls outside 1..runnerCount throws
					 // here. The error is logged, and that entry marks no slot.
					 int startPosition= Integer.parseInt(runnerInfo.getStarter_no());
					 posArrays[startPosition-1] = "";		
					 String silk_graphic = runnerInfo.getSilk_graphic();
					 if(!MangoPROApplication.dataCache.silkDrawables.containsKey(silk_graphic)){
						 MangoPROApplication.dataCache.silkDrawables.put(silk_graphic, null);
					 }
				 } catch (Exception e) {
					 Logger2.error(TAG, e.toString());
				}
				 
			 }
			 
			 // Placeholders are inserted at index i, which assumes the list is ordered by starter
			 // number. Example: runnerCount 5 and starters 1, 2, 4 give empty slots 2 and 4.
			 // Starter 3 is inserted at index 2, making [1,2,3,4], then starter 5 at index 4,
			 // making [1,2,3,4,5].
			 for(int i=0; i < posArrays.length; i++){				 
				 if(posArrays[i] == null){
					 RunnerInfo mRunnerInfo = new RunnerInfo();
					 mRunnerInfo.setStarter_no(String.valueOf(i+1));
					 ArrayList runnerList = new ArrayList();
					 runnerList.add(mRunnerInfo);
					 String silk_graphic = mRunnerInfo.getSilk_graphic();
					 if(!MangoPROApplication.dataCache.silkDrawables.containsKey(silk_graphic)){
						 MangoPROApplication.dataCache.silkDrawables.put(silk_graphic, null);
					 }
					 racerList.add(i,runnerList);			
				 }
			 }
			 
		
		 } else {
			 // Sizes match, so no padding is done; only the silk graphic keys are registered.
			 for(int idx=0; idx < runnerListSize; idx++){			
				 List runnerList = (List) racerList.get(idx);	
				 try {
					 RunnerInfo mRunnerInfo = (RunnerInfo) runnerList.get(0);
					 String silk_graphic = mRunnerInfo.getSilk_graphic();
					 if(!MangoPROApplication.dataCache.silkDrawables.containsKey(silk_graphic)){
						 MangoPROApplication.dataCache.silkDrawables.put(silk_graphic, null);
					 }
				 } catch (Exception e) {
					 Logger2.error(TAG, e.toString());
				}
			 }
		 }
		return racerList; 
	 }
    
	 
    @Override
    public String getCurrentPageName() {
    	
    	return getTabPageName();
    }
    
    
    @Override
    public void exitApp() {
    	// Meeting info state is reset before the main activity exits the app.
    	MeetingInfoActivity.resetState();
        MainActivity.exitApp();
    }
  
    @Override
    public MeetingChangeManager.GameType getModeType(){
    	return MeetingChangeManager.GameType.HORSE_TYPE;
    }
    
    static public boolean isRunnerDataEmpty(){
       
        
        // True when no list is stored for raceKey, or when the stored list is empty.
        List racerList = (List)MangoPROApplication.dataCache.overseasRunnerMap.get(MangoPROApplication.dataCache.raceKey);
        if(racerList == null || racerList.size() <=0){
            
            return true;
        }
        return false;
    }
    
    
    static public boolean isOverseasMeeting(){

		// Any venue other than "ST" or "HV" counts as overseas, including a null venue, because
		// equals(null) is false.
		if (!"ST".equals(MangoPROApplication.dataCache.venue) && ! "HV".equals(MangoPROApplication.dataCache.venue)) {  //overseas only	    
		    return true;		
		}
		return false;	    	
    }
    
    public void stopHelper() {
        if ( frameController != null ) {
            frameController.refreshAfterConfigurationEvent();
        }
    }

    public void handleConfigurationChange(Configuration config) {
        if ( frameController != null ) {
            frameController.onConfigChanged(config);
        }
    }

    /**
     * Subclasses override this. The value is read once, in onCreate, when the helper is built.
     */
    public boolean usesCustomFrame() {
        return false;
    }

    public void onRefresh() {
        dismissLoading();
    }
    
    
    
    
    /**
     * Returns "" when there is no tab host. Tabs 0 to 3 map to fixed names.
     */
    public String getTabPageName(){
    	if(MainActivity.tabHost == null)	return "";
    	
    	int currentId = MainActivity.tabHost.getCurrentTab();
    	
    	if( currentId == 0  ){ // Race tab
    		return "HR_race";
    	} else if(currentId == 1 ){ // QQP tab
    		return "HR_QQP";
    		
    	} else if(currentId == 2 ){ // Investment tab
    		return "HR_win_investment";
    		
    	} else if(currentId == 3 ){ // Results tab
    		return "HR_results";
    		
    	} else {
    		
    		
    		
    		// For later tabs, venueName is compared with localized string resources, so the result
    		// depends on the current locale's strings. A matching label wins even on tab 4.
    		String venueName = MangoPROApplication.dataCache.venueName;
			 	
			 if(this.getString(R.string.match_horses_ui_total_investment).equals(venueName)){
				 	
				 return  "HR_venue_more_total";	
				 		
				 			
				 
			 } else if(this.getString(R.string.match_horses_ui_presell_investment).equals(venueName)){
				 	
				 
				 return  "HR_venue_more_presell";	
				 
				 
			 } else if(this.getString(R.string.match_horses_ui_composite_investment).equals(venueName)){
				
				 
				 return  "HR_venue_more_composite";	
				 	
				 
				 
			 } else if(this.getString(R.string.match_horses_ui_double_investment).equals(venueName)){
				 	
				 
				 return  "HR_venue_more_double";	
					 
				 
			 } else if(this.getString(R.string.match_horses_ui_qartet_investment).equals(venueName)){
				 	
				
				return  "HR_venue_more_quartet";	
				 
				 
				 
			 } else if(this.getString(R.string.match_horses_ui_trio_investment).equals(venueName)){
				 	
				return  "HR_venue_more_trio";	
				 
				
			 } else if(this.getString(R.string.match_horses_ui_quaddie_investment).equals(venueName)){
				 	
				
				return  "HR_venue_more_forecast";	    
				 						 	
			 } else  if(currentId == 4){ // MORE tab
				 	return "HR_more"; 
			 }
    	}
    	return "";
    }
    
    
    
    public Context getTopContext(){
    	
		// When this activity runs inside a parent activity, the parent is returned; otherwise it
		// returns itself.
		if(getParent() == null){
			
			return this;
		}
		
		return getParent();
    	
    }
    
    public Activity getTopActivity(){
    	
    	Context context = getTopContext();
		if (context instanceof Activity) {
			return (Activity) context;
			
		} else {
			return this;
		}
    	
    }
    

    /**
     * Any Throwable from createNavigator or from the cast yields null, so callers must handle a
     * null result.
     */
    public ActivitySwitcher tryGetController() {
        try {
            return (ActivitySwitcher) createNavigator();
        } catch ( Throwable t ) {
            return null;
        }
    }
    
    /**
     * The steps are tried in order: the subclass hook, then a visible next button, then a
     * group-root exit, then navigation back to a race screen.
     */
    @Override
    public void onBackPressed() {
        if (isBackHandled()) {
            return;
        }
        View backArrow;
        Class cacheClass;
        Intent intent;
        backArrow = findViewById(R.id.wp_cmd_next);
        
        if ( backArrow != null && backArrow instanceof Button
                && ((Button)backArrow).getVisibility() == View.VISIBLE ) {
            // performClick returns true only when a click listener ran. Otherwise the later steps
            // still apply.
            if ( ((Button)backArrow).performClick() ) {
                return;
            }
        }
        
        // The cached holder's activity class is compared with this class by simple name. A match
        // means this screen is the group's root, so back exits the app.
        if (RaceGroup.getCachedHolder() != null
                && RaceGroup.getCachedHolder().getActivityClass() != null
                && RaceGroup.getCachedHolder().getActivityClass().getSimpleName().equals(this.getClass().getSimpleName())){
            exitApp();
            ((MangoPROApplication) getApplicationContext()).setForegroundFlag(true);
        }else {
            // The venue picks the target: overseas meetings go to the overseas race screen, others
            // to the local one.
            if (isOverseasMeeting())	cacheClass = HorseRaceOverSeasActivity.class;
            else cacheClass = HorseRaceActivity.class;
            intent = new Intent(getApplicationContext(), cacheClass);
            
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            
            // The selected tab is reset to the first tab before forwarding.
            MainActivity.selectedTab = 0;
            
            // Without a cached holder, the platform's default back handling runs instead.
            if (RaceGroup.getCachedHolder() != null) {
                RaceGroup.getCachedHolder().forwardActivity(this, cacheClass, intent);
            } else {
                super.onBackPressed();
            }
        }
    }
    
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if (frameController != null) {
			frameController.handleConfigChange(config);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Clearing FLAG_SECURE lets this window's content appear in screenshots and on non-secure
		// displays.
		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
		currentInstance = this;
		// The helper is built after super.onCreate, with whatever usesCustomFrame reports for this
		// subclass.
		frameController = new ScreenSizeHelper(this, usesCustomFrame());
		frameController.init();
	}

	@Override
	public void onDestroy() {
		if (frameController != null) {
			// The layout listener is removed before super.onDestroy.
			frameController.removeLayoutListener();
		}
		super.onDestroy();
	}

	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent makes later getIntent calls return the newest intent. A null intent leaves
            // the old one in place.
            this.setIntent(intent);
        }
    }
	@Override
    public void onResume() {
        // Only a top-level activity (one with no parent) clears checkOnResume and sets the
        // foreground flag to false.
        if (this.getParent() == null) {         
            checkOnResume = false;          
            ((MangoPROApplication)this.getApplicationContext()).setForegroundFlag(false);

        }
        if (frameController != null && frameController.needsRecreate()) {            				
             checkOnResume = false;            

        }

        super.onResume();

        
        // When the helper's check returns true, resume stops here and resources are not applied.
        if (frameController != null && frameController.checkOnResume()) {
            return;
        }
             
        if (frameController != null ) { 	
            frameController.applyResources();
        }
        boolean f = Globals.enabled;
    }
	@Override
    public void onStart() {
        // paddingOnStart is reset before super.onStart runs.
        paddingOnStart = false;
        super.onStart();
    }
	
	public boolean hasActiveHelper() {
	    // True only while a helper exists and reports that it is recreating.
	    return frameController != null && frameController.isRecreating();
	}
	
	public void refreshHelper() {
	    if ( frameController != null ) {
            frameController.applyResources();
        }
	}

	public boolean usesCustomFrameDefault() {
		// Returns the subclass's override of usesCustomFrame, if there is one.
		return usesCustomFrame();
	}

}
