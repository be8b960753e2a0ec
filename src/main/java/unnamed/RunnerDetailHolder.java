package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one runner row in the race card lists (portrait, landscape and overseas), kept as the
 * row view's tag so a recycled row is rebound without looking its views up again. Each screen
 * fills only the views its layout has.
 */
public class RunnerDetailHolder {
    public TextView age;
    public TextView ageText;
    public TextView allowance;
    public TextView allowanceText;
    public TextView barrier;
    public TextView barrierDraw;
    public TextView barrierText;
    public TextView bestTime;
    public TextView country;
    public TextView countryText;
    public TextView currentAvgOdds;
    public TextView equipment;
    public TextView gearText;
    public TextView handicapWeight;
    public TextView handicapWeightDiff;
    public TextView horseName;
    public TextView horseWeight;
    public TextView horseWeightDiff;
    public TextView horseWeightDiffText;
    public TextView horseWeightText;
    public TextView jockey;
    public TextView jockeyText;
    public TextView lastRun1;
    public TextView lastRun2;
    public TextView lastRun3;
    public TextView lastRun4;
    public TextView lastRun5;
    public TextView lastRun6;
    public TextView number;
    public TextView preference;
    public TextView preferenceNum;
    public TextView rating;
    public TextView ratingDiff;
    public TextView ratingDiffText;
    public TextView ratingText;
    public TextView run1;
    public TextView run2;
    public TextView run3;
    public TextView run4;
    public TextView run5;
    public TextView run6;
    public TextView starterNo;
    public TextView trainer;
    public TextView trainerText;
    public TextView weightAllowance;
    public TextView weightDiff;
    public TextView weightDiffText;
    public TextView weightText;
    public ImageView gearImage;
    public ImageView goingWetImage;
    public ImageView horsePhoto;
    public ImageView priority;
    public ImageView priorityIcon;
    public ImageView raceType;
    public ImageView silkImage;
    public LinearLayout capacityPic;
    public LinearLayout starLayout;
    public View colorBackground;
}
