/*
 * Groups public fields that the race screens read and write directly: tracking labels, the
 * selected meeting and race as strings and indices, lists of the loaded races and runners, and
 * maps keyed by race or horse for images, history and details. Three methods clear it at growing
 * depth. clearRaceData empties only the current race's runners and lookups; clear adds the race
 * lists and the image and result maps; reset also drops the bookmarks and part of the selection.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cc.quarovo.MangoPro.horserace.model.RacingHistoryList;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.HorseDetailInformation;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.RunnerInfo;

/**
 * The data shared between the race screens for the current meeting and race: what is selected,
 * the loaded race and runner lists, and the image and result caches. One instance lives in
 * MangoPROApplication.dataCache.
 */
public class AppState {

	/** When set, a screen returning to the front skips its reload once */
	public static boolean skipResume = false;

	// ---- account and tracking
	public String loginId = "";
	public String eventCategory = "";
	public String eventAction = "";
	public String eventLabel = "";

	// ---- current meeting and race
	public String meetingCode = "";
	/**
	 * Selection strings start empty, not null, so screens can compare or join them before anything
	 * is chosen.
	 */
	public String meetingDate = "";
	public String meetingKey = "";
	public String meetingVenue = "";
	public String meetingRace = "";
	public Object meetingData;
	public String venue = "";
	public String venueName = "";
	public String selectedVenue = "";
	public String selectedRaceName = "";
	public String raceDate = "";
	public String date = "";
	public String raceNo = "";
	public String raceNumber = "";
	public String raceKey = "";
	public String raceIndex = "";
	public String raceTitle = "";
	public String raceClass = "";
	public String ratingRange = "";
	public String distance = "";
	public String trackInfo = "";
	public String postTime = "";
	public String currentRaceKey = "";
	public String currentKey = "";
	public String tipsTitle = "";
	public String pageTitle = "";
	public String navigationTitle = "";
	public String infoLabelText = "";
	public String infoValue = "";
	public String infoValue1Text = "";
	public String infoValue2Text = "";
	public String subtitleValue = "";
	public int titleIndex;
	public int selectedPosition;
	public int selectedRaceIndex;
	public int runnerCount;

	// ---- loaded lists
	public List raceList = new ArrayList();
	/**
	 * Raw types: the compiler checks no element type, so a wrong entry only fails once it is cast
	 * on reading.
	 */
	public List raceItems = new ArrayList();
	/**
	 * Empty arrays rather than null, so loops and length checks work before runners load;
	 * clearRaceData returns to this state.
	 */
	public RunnerInfo[] runners = new RunnerInfo[0];
	public List runnerList = new ArrayList();
	public List runnerItems = new ArrayList();
	public List selectedRunners = new ArrayList();
	public List cachedItems = new ArrayList();
	public List menuItems = new ArrayList();
	public List tabItems = new ArrayList();
	public RunnerInfo[] runnerInfos = new RunnerInfo[0];

	// ---- caches by key
	public HashMap currentRaceInfos = new HashMap();
	/**
	 * Maps each key to a list of runner groups.
	 */
	public HashMap<String, List<List<RunnerInfo>>> overseasRunnerMap = new HashMap<String, List<List<RunnerInfo>>>();
	public HashMap runnersByRace = new HashMap();
	public HashMap runnerInfosByRace = new HashMap();
	public HashMap lastGridValues = new HashMap();
	public HashMap<String, List<String>> savedResults = new HashMap<String, List<String>>();
	public HashMap bookmarks = new HashMap();
	public HashMap horseBookmarks = new HashMap();
	public HashMap horseImages = new HashMap();
	public HashMap<String, Drawable> clothImages = new HashMap<String, Drawable>();
	public HashMap clothDrawables = new HashMap();
	public HashMap silkDrawables = new HashMap();
	public HashMap silkMapDetails = new HashMap();
	public HashMap gearDrawables = new HashMap();
	public HashMap cachedData = new HashMap();
	public HashMap updateCache = new HashMap();
	public HashMap<String, RacingHistoryList> historyCache = new HashMap<String, RacingHistoryList>();
	public HashMap<String, HorseDetailInformation> informationCache = new HashMap<String, HorseDetailInformation>();
	public HashMap<String, Object> soapCache = new HashMap<String, Object>();

	/** Drops what was loaded for the current race */
	public void clearRaceData() {
		// Arrays are replaced while lists are cleared in place, so a screen holding runnerList or
		// the other lists sees them empty.
		runners = new RunnerInfo[0];
		runnerList.clear();
		runnerItems.clear();
		selectedRunners.clear();
		runnerInfos = new RunnerInfo[0];
		// The history, detail and soap caches are emptied too, so the next race never finds
		// another race's entries in them.
		historyCache.clear();
		informationCache.clear();
		soapCache.clear();
	}

	/** Drops the caches (the selection is kept) */
	public void clear() {
		// Runs clearRaceData first. bookmarks, horseBookmarks, menuItems and tabItems are the only
		// collections this keeps.
		clearRaceData();
		raceList.clear();
		raceItems.clear();
		cachedItems.clear();
		currentRaceInfos.clear();
		overseasRunnerMap.clear();
		runnersByRace.clear();
		runnerInfosByRace.clear();
		lastGridValues.clear();
		savedResults.clear();
		horseImages.clear();
		clothImages.clear();
		clothDrawables.clear();
		silkDrawables.clear();
		silkMapDetails.clear();
		gearDrawables.clear();
		cachedData.clear();
		updateCache.clear();
	}

	/** Drops everything, selection included */
	public void reset() {
		clear();
		bookmarks.clear();
		horseBookmarks.clear();
		// Only meetingData, raceKey, raceNo and currentKey are reset; meetingCode, venue and the
		// other selection strings and indices keep their values.
		meetingData = null;
		raceKey = "";
		raceNo = "";
		currentKey = "";
	}
}
