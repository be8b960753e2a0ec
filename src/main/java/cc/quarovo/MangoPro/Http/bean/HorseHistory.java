/*
 * Holds one past-run record for a horse as String fields, each tagged with a @FieldName key, and
 * makes a list of these records sortable. compareTo reads a flag from this record's horseName, the
 * text after its first underscore, and uses it to pick the sort field: date, distance, track and
 * course, final position, class, draw, body weight, going or jockey. Numeric fields are turned
 * into ints with FormatUtils.parseOrPlaceholder, and text fields are compared with a
 * default-locale Collator. Every tie falls back to doCompareToDate, so the flag must be in
 * horseName before the list is sorted.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.FieldName;

import java.text.CollationKey;
import java.text.Collator;

import unnamed.FormatUtils;

/**
 * Implements Comparable so a List<HorseHistory> can go straight to Collections.sort or List.sort.
 * Only the left operand's flag is read, so every record in one sorted list should carry the same
 * flag. equals is not overridden, so two records that compare as 0 are still unequal objects.
 */
public class HorseHistory implements Comparable<HorseHistory> { // 馬匹賽績表---排序

    /**
     * The only date that takes part in ordering; doCompareToDate turns it into an int through
     * FormatUtils.toSortKey and then parseOrPlaceholder.
     */
    @FieldName(name = "RacingDate")
    private String racingDate;
    @FieldName(name = "HorseCode")
    private String horseCode;
    /**
     * Besides the name, this can carry a sort flag after an underscore, so Name_1 sorts by
     * distance. compareTo calls contains on it directly, so it must be non-null before sorting.
     */
    @FieldName(name = "HorseName")
    private String horseName;
    @FieldName(name = "HorseNameTc")
    private String horseNameTc;
    @FieldName(name = "HorseNameE")
    private String horseNameE;
    /**
     * Held apart from racingDate and never read by the comparison code; changing it does not move
     * a record in a sorted list.
     */
    @FieldName(name = "MeetingDate")
    private String meetingDate;
    @FieldName(name = "RaceNo")
    private String raceNo;
    @FieldName(name = "RaceIndex")
    private String raceIndex;
    /**
     * For flag 2 this is joined to course with a single space, so a null here becomes the text
     * null inside the sort key.
     */
    @FieldName(name = "TrackType")
    private String trackType;
    /**
     * Stored as received and parsed to an int only when the flag is 1; the sort is ascending, so
     * shorter races come first.
     */
    @FieldName(name = "Distance")
    private String distance;
    /**
     * Compared as text through the collator when the flag is 7, with date order breaking ties.
     */
    @FieldName(name = "Going")
    private String going;
    @FieldName(name = "Course")
    private String course;
    /**
     * Named class1 because class is a reserved word in Java, while the key stays Class. For flag 4
     * it is compared as text, so the value 10 sorts before 2.
     */
    @FieldName(name = "Class")
    private String class1;
    /**
     * Parsed to an int for flag 5; lower draws sort first.
     */
    @FieldName(name = "BarrierDraw")
    private String barrierDraw;
    @FieldName(name = "Rating")
    private String rating;
    @FieldName(name = "Netload")
    private String netload;
    /**
     * Parsed to an int for flag 6; lighter weights sort first.
     */
    @FieldName(name = "Bodyweight")
    private String bodyweight;
    @FieldName(name = "Age")
    private String age;
    /**
     * Flag 8 compares this plain name only; jockeyNameTc and jockeyNameE never affect the order.
     */
    @FieldName(name = "JockeyName")
    private String jockeyName;
    @FieldName(name = "JockeyNameTc")
    private String jockeyNameTc;
    @FieldName(name = "JockeyNameE")
    private String jockeyNameE;
    @FieldName(name = "TrainerName")
    private String trainerName;
    @FieldName(name = "TrainerNameTc")
    private String trainerNameTc;
    @FieldName(name = "TrainerNameE")
    private String trainerNameE;
    @FieldName(name = "Time")
    private String time;
    @FieldName(name = "Wintime")
    private String wintime;
    @FieldName(name = "RacePos")
    private String racePos;
    /**
     * Parsed to an int for flag 3 and sorted ascending, so a lower finishing number comes first.
     */
    @FieldName(name = "FinalPos")
    private String finalPos;
    @FieldName(name = "BehindWinner")
    private String behindWinner;
    @FieldName(name = "PresellOdds")
    private String presellOdds;
    @FieldName(name = "FinalOdds")
    private String finalOdds;
    /**
     * The six section times are kept as separate text fields, secttime1 to secttime6, and none of
     * them is used in ordering.
     */
    @FieldName(name = "Secttime1")
    private String secttime1;
    @FieldName(name = "Secttime2")
    private String secttime2;
    @FieldName(name = "Secttime3")
    private String secttime3;
    @FieldName(name = "Secttime4")
    private String secttime4;
    @FieldName(name = "Secttime5")
    private String secttime5;
    @FieldName(name = "Secttime6")
    private String secttime6;
    @FieldName(name = "Winner")
    private String winner;
    @FieldName(name = "SecondPlace")
    private String secondPlace;
    @FieldName(name = "ThirdPlace")
    private String thirdPlace;
    @FieldName(name = "FourthPlace")
    private String fourthPlace;

    public String getRacingDate() {
        return this.racingDate;
    }

    public void setRacingDate(String racingDate) {
        this.racingDate = racingDate;
    }

    public String getHorseCode() {
        return this.horseCode;
    }

    public void setHorseCode(String horseCode) {
        this.horseCode = horseCode;
    }

    /**
     * Returns the stored value unchanged, including any _flag suffix that compareTo reads.
     */
    public String getHorseName() {
        return this.horseName;
    }

    /**
     * Storing a value with an underscore here changes how this record sorts; see compareTo for the
     * meaning of each flag.
     */
    public void setHorseName(String horseName) {
        this.horseName = horseName;
    }

    public String getHorseNameTc() {
        return this.horseNameTc;
    }

    public void setHorseNameTc(String horseNameTc) {
        this.horseNameTc = horseNameTc;
    }

    public String getHorseNameE() {
        return this.horseNameE;
    }

    public void setHorseNameE(String horseNameE) {
        this.horseNameE = horseNameE;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBarrierDraw() {
        return barrierDraw;
    }

    public void setBarrierDraw(String barrierDraw) {
        this.barrierDraw = barrierDraw;
    }

    public String getBehindWinner() {
        return behindWinner;
    }

    public void setBehindWinner(String behindWinner) {
        this.behindWinner = behindWinner;
    }

    public String getBodyweight() {
        return bodyweight;
    }

    public void setBodyweight(String bodyweight) {
        this.bodyweight = bodyweight;
    }

    /**
     * The accessor pair keeps the class1 spelling, so the bean property is class1 and not class.
     */
    public String getClass1() {
        return class1;
    }

    public void setClass1(String class1) {
        this.class1 = class1;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFinalOdds() {
        return finalOdds;
    }

    public void setFinalOdds(String finalOdds) {
        this.finalOdds = finalOdds;
    }

    public String getFinalPos() {
        return finalPos;
    }

    public void setFinalPos(String finalPos) {
        this.finalPos = finalPos;
    }

    public String getGoing() {
        return going;
    }

    public void setGoing(String going) {
        this.going = going;
    }

    public String getJockeyName() {
        return jockeyName;
    }

    public void setJockeyName(String jockeyName) {
        this.jockeyName = jockeyName;
    }

    public String getJockeyNameE() {
        return jockeyNameE;
    }

    public void setJockeyNameE(String jockeyNameE) {
        this.jockeyNameE = jockeyNameE;
    }

    public String getJockeyNameTc() {
        return jockeyNameTc;
    }

    public void setJockeyNameTc(String jockeyNameTc) {
        this.jockeyNameTc = jockeyNameTc;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public String getNetload() {
        return netload;
    }

    public void setNetload(String netload) {
        this.netload = netload;
    }

    public String getPresellOdds() {
        return presellOdds;
    }

    public void setPresellOdds(String presellOdds) {
        this.presellOdds = presellOdds;
    }

    public String getRaceIndex() {
        return raceIndex;
    }

    public void setRaceIndex(String raceIndex) {
        this.raceIndex = raceIndex;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    public String getRacePos() {
        return racePos;
    }

    public void setRacePos(String racePos) {
        this.racePos = racePos;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSecondPlace() {
        return secondPlace;
    }

    public void setSecondPlace(String secondPlace) {
        this.secondPlace = secondPlace;
    }

    public String getSecttime1() {
        return secttime1;
    }

    public void setSecttime1(String secttime1) {
        this.secttime1 = secttime1;
    }

    public String getSecttime2() {
        return secttime2;
    }

    public void setSecttime2(String secttime2) {
        this.secttime2 = secttime2;
    }

    public String getSecttime3() {
        return secttime3;
    }

    public void setSecttime3(String secttime3) {
        this.secttime3 = secttime3;
    }

    public String getSecttime4() {
        return secttime4;
    }

    public void setSecttime4(String secttime4) {
        this.secttime4 = secttime4;
    }

    public String getSecttime5() {
        return secttime5;
    }

    public void setSecttime5(String secttime5) {
        this.secttime5 = secttime5;
    }

    public String getSecttime6() {
        return secttime6;
    }

    public void setSecttime6(String secttime6) {
        this.secttime6 = secttime6;
    }

    public String getThirdPlace() {
        return thirdPlace;
    }

    public void setThirdPlace(String thirdPlace) {
        this.thirdPlace = thirdPlace;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }

    public String getTrainerNameE() {
        return trainerNameE;
    }

    public void setTrainerNameE(String trainerNameE) {
        this.trainerNameE = trainerNameE;
    }

    public String getTrainerNameTc() {
        return trainerNameTc;
    }

    public void setTrainerNameTc(String trainerNameTc) {
        this.trainerNameTc = trainerNameTc;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getWintime() {
        return wintime;
    }

    public void setWintime(String wintime) {
        this.wintime = wintime;
    }

    public String getFourthPlace() {
        return fourthPlace;
    }

    public void setFourthPlace(String fourthPlace) {
        this.fourthPlace = fourthPlace;
    }

    /**
     * Prints every field in declaration order, each wrapped in single quotes; a null field appears
     * as 'null' because string concatenation turns null into that text.
     */
    @Override
    public String toString() {
        return "HorseHistory{" +
                "racingDate='" + racingDate + '\'' +
                ", horseCode='" + horseCode + '\'' +
                ", horseName='" + horseName + '\'' +
                ", horseNameTc='" + horseNameTc + '\'' +
                ", horseNameE='" + horseNameE + '\'' +
                ", meetingDate='" + meetingDate + '\'' +
                ", raceNo='" + raceNo + '\'' +
                ", raceIndex='" + raceIndex + '\'' +
                ", trackType='" + trackType + '\'' +
                ", distance='" + distance + '\'' +
                ", going='" + going + '\'' +
                ", course='" + course + '\'' +
                ", class1='" + class1 + '\'' +
                ", barrierDraw='" + barrierDraw + '\'' +
                ", rating='" + rating + '\'' +
                ", netload='" + netload + '\'' +
                ", bodyweight='" + bodyweight + '\'' +
                ", age='" + age + '\'' +
                ", jockeyName='" + jockeyName + '\'' +
                ", jockeyNameTc='" + jockeyNameTc + '\'' +
                ", jockeyNameE='" + jockeyNameE + '\'' +
                ", trainerName='" + trainerName + '\'' +
                ", trainerNameTc='" + trainerNameTc + '\'' +
                ", trainerNameE='" + trainerNameE + '\'' +
                ", time='" + time + '\'' +
                ", wintime='" + wintime + '\'' +
                ", racePos='" + racePos + '\'' +
                ", finalPos='" + finalPos + '\'' +
                ", behindWinner='" + behindWinner + '\'' +
                ", presellOdds='" + presellOdds + '\'' +
                ", finalOdds='" + finalOdds + '\'' +
                ", secttime1='" + secttime1 + '\'' +
                ", secttime2='" + secttime2 + '\'' +
                ", secttime3='" + secttime3 + '\'' +
                ", secttime4='" + secttime4 + '\'' +
                ", secttime5='" + secttime5 + '\'' +
                ", secttime6='" + secttime6 + '\'' +
                ", winner='" + winner + '\'' +
                ", secondPlace='" + secondPlace + '\'' +
                ", thirdPlace='" + thirdPlace + '\'' +
                ", fourthPlace='" + fourthPlace + '\'' +
                '}';
    }

    /**
     * Orders records by date key in descending order: the record with the larger key gets -1, so
     * it comes first in an ascending sort. With keys 5 and 3, 5 - 3 > 0 gives -1 and puts the
     * key-5 record ahead, while equal keys give 0. Both keys are computed again for the second
     * test rather than kept from the first.
     */
    private int doCompareToDate(HorseHistory o) {
        int ret = 0;
        // A key that does not parse as int is read as 99999, so such a date sorts last.
        if (FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(this.getRacingDate()))
                - FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(o.getRacingDate())) > 0) {
            ret = -1;
        } else if (FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(this.getRacingDate()))
                - FormatUtils.parseOrPlaceholder(FormatUtils.toSortKey(o.getRacingDate())) < 0) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }

    /**
     * Picks the sort field from the flag in this.horseName; o's own flag is never read. Each
     * non-date branch sorts ascending and falls back to doCompareToDate on a tie, so tied records
     * come out with the larger date key first.
     */
    @Override
    public int compareTo(HorseHistory o) {
        try {
            // A name with no underscore sorts by date alone, the same as flag 0.
            if (!this.horseName.contains("_")) {
                // follow racing date
                return doCompareToDate(o);
            }

            // Only the second piece after the split is read, so Name_3_x still uses flag 3. The
            // flag is matched as an exact string, so 03 or a trailing space matches no branch.
            String[] tmp = this.horseName.split("_");
            String flag = tmp[1];
            if ("0".equals(flag)) {
                // follow racing date
                return doCompareToDate(o);
            } else if ("1".equals(flag)) {
                // follow distance
                if (FormatUtils.parseOrPlaceholder(this.getDistance()) - FormatUtils.parseOrPlaceholder(o.getDistance()) == 0) {
                    // follow racing date
                    return doCompareToDate(o);
                }
                // Example: distances 1200 and 1400 give 1200 - 1400 < 0, so this record gets -1
                // and the shorter race comes first. The ==0, >0 and <0 tests cover every int
                // result, so this branch always returns before the end.
                if (FormatUtils.parseOrPlaceholder(this.getDistance()) - FormatUtils.parseOrPlaceholder(o.getDistance()) > 0) {
                    return 1;
                }
                if (FormatUtils.parseOrPlaceholder(this.getDistance()) - FormatUtils.parseOrPlaceholder(o.getDistance()) < 0) {
                    return -1;
                }

            } else if ("2".equals(flag)) {
                // follow trackType and course
                String o1 = this.getTrackType() + " " + this.getCourse();
                // Concatenation with + turns a null trackType or course into the text null, so
                // both keys are built without throwing even when a field is missing.
                String o2 = o.getTrackType() + " " + o.getCourse();

                // Collator.getInstance() uses the JVM's default locale, so this order can change
                // on machines with different locale settings.
                Collator cmp = Collator.getInstance();
                // For the same collator, comparing CollationKey objects gives the same result as
                // Collator.compare on the two strings.
                CollationKey _key1 = cmp.getCollationKey(o1);
                CollationKey _key2 = cmp.getCollationKey(o2);

                // Identical track-and-course text falls back to date order, just as the numeric
                // branches do on a tie.
                if (_key1.compareTo(_key2) == 0) {
                    return doCompareToDate(o);
                } else if (_key1.compareTo(_key2) > 0) {
                    return 1;
                } else if (_key1.compareTo(_key2) < 0) {
                    return -1;
                }
            } else if ("3".equals(flag)) {
                // follow finalPos
                if (FormatUtils.parseOrPlaceholder(this.getFinalPos()) - FormatUtils.parseOrPlaceholder(o.getFinalPos()) == 0) {
                    // Equal final positions fall back to date order, so among horses that finished
                    // in the same place the larger date key comes first.
                    return doCompareToDate(o);
                }
                if (FormatUtils.parseOrPlaceholder(this.getFinalPos()) - FormatUtils.parseOrPlaceholder(o.getFinalPos()) > 0) {
                    return 1;
                }
                if (FormatUtils.parseOrPlaceholder(this.getFinalPos()) - FormatUtils.parseOrPlaceholder(o.getFinalPos()) < 0) {
                    return -1;
                }
            } else if ("4".equals(flag)) {
                // follow class
                Collator cmp = Collator.getInstance();
                // Class values are compared with the default-locale Collator, not with
                // String.compareTo. Ordering follows that collator's rules.
                CollationKey _key1 = cmp.getCollationKey(this.getClass1());
                CollationKey _key2 = cmp.getCollationKey(o.getClass1());

                // Equal class text falls back to date order, the same as the other collator
                // branches.
                if (_key1.compareTo(_key2) == 0) {
                    return doCompareToDate(o);
                } else if (_key1.compareTo(_key2) > 0) {
                    return 1;
                } else if (_key1.compareTo(_key2) < 0) {
                    return -1;
                }
            } else if ("5".equals(flag)) {
                // follow draw
                if (FormatUtils.parseOrPlaceholder(this.getBarrierDraw()) - FormatUtils.parseOrPlaceholder(o.getBarrierDraw()) == 0) {
                    return doCompareToDate(o);
                }
                // Example: draws 3 and 11 give 3 - 11 < 0, so the record with the lower draw sorts
                // first.
                if (FormatUtils.parseOrPlaceholder(this.getBarrierDraw()) - FormatUtils.parseOrPlaceholder(o.getBarrierDraw()) > 0) {
                    return 1;
                }
                if (FormatUtils.parseOrPlaceholder(this.getBarrierDraw()) - FormatUtils.parseOrPlaceholder(o.getBarrierDraw()) < 0) {
                    return -1;
                }
            } else if ("6".equals(flag)) {
                // follow Bodyweight
                if (FormatUtils.parseOrPlaceholder(this.getBodyweight()) - FormatUtils.parseOrPlaceholder(o.getBodyweight()) == 0) {
                    return doCompareToDate(o);
                }
                // A heavier weight gives a positive difference and sorts after a lighter one;
                // equal weights were already sent to date order above.
                if (FormatUtils.parseOrPlaceholder(this.getBodyweight()) - FormatUtils.parseOrPlaceholder(o.getBodyweight()) > 0) {
                    return 1;
                }
                if (FormatUtils.parseOrPlaceholder(this.getBodyweight()) - FormatUtils.parseOrPlaceholder(o.getBodyweight()) < 0) {
                    return -1;
                }
            } else if ("7".equals(flag)) {
                // follow going
                Collator cmp = Collator.getInstance();
                // Uses the same collator pattern as flags 2 and 4, applied to the going text as
                // stored.
                CollationKey _key1 = cmp.getCollationKey(this.getGoing());
                CollationKey _key2 = cmp.getCollationKey(o.getGoing());

                if (_key1.compareTo(_key2) == 0) {
                    return doCompareToDate(o);
                } else if (_key1.compareTo(_key2) > 0) {
                    return 1;
                } else if (_key1.compareTo(_key2) < 0) {
                    return -1;
                }
            } else if ("8".equals(flag)) {
                // follow jockey
                Collator cmp = Collator.getInstance();
                // Only jockeyName is compared; the Tc and E name variants play no part in this
                // order.
                CollationKey _key1 = cmp.getCollationKey(this.getJockeyName());
                CollationKey _key2 = cmp.getCollationKey(o.getJockeyName());

                if (_key1.compareTo(_key2) == 0) {
                    return doCompareToDate(o);
                } else if (_key1.compareTo(_key2) > 0) {
                    return 1;
                } else if (_key1.compareTo(_key2) < 0) {
                    return -1;
                }
            }

        } catch (NumberFormatException e) {
            // Not reached: every number goes through parseOrPlaceholder.
            return 0;
        }
        // Reached when the flag is none of 0 to 8, for example Name_9. Such records then compare
        // as equal, and a stable sort such as List.sort keeps their input order.
        return 0;
    }
}
