/*
 * Holds one record of per-number investment figures for a single race and maps it to and from XML
 * through the Simple XML framework. The framework builds an instance with the no-argument
 * constructor and then writes each field whose element appears in the input. Numbered groups cover
 * rank 1 to 14 and tot_invest, diff and percent 1 to 34, all kept as raw strings. The long
 * constructor fills only part of these groups. itemChildList carries extra rows that are kept
 * outside the XML and Java serialized forms.
 */
package cc.quarovo.MangoPro.horserace.service.wsdl.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, the framework skips input elements and attributes that match no field,
 * so an element such as tot_invest35 is ignored rather than failing the read.
 */
@Root(strict = false)
@Default(value = DefaultType.FIELD, required = false)
public class WinTotInvest implements Serializable{
	/**
	 * These five header fields are not assigned by the no-argument constructor. After an XML read
	 * they stay null when their element is absent, while the numbered fields below fall back to an
	 * empty string.
	 */
	private String update_time, meeting_date, venue, race_no, rec_index;
	/**
	 * tot_investN and rankN are declared in pairs up to N = 14. The long constructor takes them in
	 * the same interleaved order.
	 */
	private String tot_invest1, rank1, tot_invest2, rank2, tot_invest3, rank3;
	private String tot_invest4, rank4, tot_invest5, rank5, tot_invest6, rank6;
	private String tot_invest7, rank7, tot_invest8, rank8, tot_invest9, rank9;
	private String tot_invest10, rank10, tot_invest11, rank11;
	private String tot_invest12, rank12, tot_invest13, rank13, tot_invest14, rank14 ;
	/**
	 * From 15 to 34 there is a tot_invest but no matching rank field, so a rank lookup for any
	 * number above 14 has no field to read.
	 */
	private String tot_invest15, tot_invest16, tot_invest17, tot_invest18, tot_invest19, tot_invest20 ;
	private String tot_invest21, tot_invest22, tot_invest23, tot_invest24 ;
	private String tot_invest25 , tot_invest26, tot_invest27, tot_invest28, tot_invest29, tot_invest30 ;
	private String tot_invest31 , tot_invest32, tot_invest33, tot_invest34;
	/**
	 * diff1 to diff34 are indexed with the same numbers as tot_invest1 to tot_invest34.
	 */
	private String diff1, diff2, diff3, diff4, diff5, diff6 ;
	private String diff7, diff8, diff9, diff10, diff11, diff12 ;
	private String diff13, diff14, diff15, diff16, diff17, diff18 ;
	private String diff19, diff20, diff21, diff22, diff23, diff24 ;
	private String diff25 , diff26, diff27, diff28, diff29, diff30 ;
	private String diff31 , diff32, diff33, diff34;
	
	/**
	 * percent1 to percent34 follow the same 1 to 34 numbering as diff and tot_invest.
	 */
	private String percent1, percent2, percent3, percent4, percent5, percent6 ;
	private String percent7, percent8, percent9, percent10, percent11, percent12 ;
	private String percent13, percent14, percent15, percent16, percent17, percent18 ;
	private String percent19, percent20, percent21, percent22, percent23, percent24 ;
	private String percent25 , percent26, percent27, percent28, percent29, percent30 ;
	private String percent31 , percent32, percent33, percent34;
	/**
	 * The XML framework calls this constructor before it writes any field. The empty strings set
	 * here are therefore the values that remain for any numbered element the input leaves out.
	 */
	public WinTotInvest(){
		
		// All 14 rank fields start blank, matching the 14 declared rank fields.
		rank1 = "";
		rank2 = "";
		rank3 = "";
		rank4 = "";
		rank5 = "";
		rank6 = "";
		rank7 = "";
		rank8 = "";
		rank9 = "";
		rank10 = "";
		rank11 = "";
		rank12 = "";
		rank13 = "";
		rank14 = "";
		
		// All 34 tot_invest fields start blank, which covers numbers 15 to 34 that have no rank
		// partner.
		tot_invest1 = "";
		tot_invest2 = "";
		tot_invest3 = "";
		tot_invest4 = "";
		tot_invest5 = "";
		tot_invest6 = "";
		
		tot_invest7 = "";
		tot_invest8 = "";
		tot_invest9 = "";
		tot_invest10 = "";
		tot_invest11 = "";
		tot_invest12 = "";
		
		tot_invest13 = "";
		tot_invest14 = "";
		tot_invest15 = "";
		tot_invest16 = "";
		tot_invest17 = "";
		tot_invest18 = "";
		
		tot_invest19 = "";
		tot_invest20 = "";
		tot_invest21 = "";
		tot_invest22 = "";
		tot_invest23 = "";
		tot_invest24 = "";
		
		tot_invest25 = "";
		tot_invest26 = "";
		tot_invest27 = "";
		tot_invest28 = "";
		tot_invest29 = "";
		tot_invest30 = "";
		
		tot_invest31 = "";
		tot_invest32 = "";
		tot_invest33 = "";
		tot_invest34 = "";
		
		// All 34 diff fields start blank.
		diff1= "";
		diff2= "";
		diff3= "";
		diff4= "";
		diff5= "";
		diff6= "";
		diff7= "";
		diff8= "";
		diff9= "";
		diff10= "";
		diff11= "";
		diff12= "";
		diff13= "";
		diff14= "";
		diff15= "";
		diff16= "";
		diff17= "";
		diff18= "";
		diff19= "";
		diff20= "";
		diff21= "";
		diff22= "";
		diff23= "";
		diff24= "";
		diff25= "";
		diff26= "";
		diff27= "";
		diff28= "";
		diff29= "";
		diff30= "";
		
		diff31= "";
		diff32= "";
		diff33= "";
		diff34= "";
		
		// All 34 percent fields start blank. This is the last group set here, so update_time,
		// meeting_date, venue, race_no and rec_index remain null, and so does itemChildList.
		percent1 = "";
		percent2 = "";
		percent3 = "";
		percent4 = "";
		percent5 = "";
		percent6 = "";
		
		percent7 = "";
		percent8 = "";
		percent9 = "";
		percent10 = "";
		percent11 = "";
		percent12 = "";
		
		percent13 = "";
		percent14 = "";
		percent15 = "";
		percent16 = "";
		percent17 = "";
		percent18 = "";
		
		percent19 = "";
		percent20 = "";
		percent21 = "";
		percent22 = "";
		percent23 = "";
		percent24 = "";
		
		percent25 = "";
		percent26 = "";
		percent27 = "";
		percent28 = "";
		percent29 = "";
		percent30 = "";
		
		percent31 = "";
		percent32 = "";
		percent33 = "";
		percent34 = "";
		
		
	}
	/**
	 * Each numbered getter returns the stored string as is. That is an empty string when the
	 * no-argument constructor ran and no element or setter supplied a value, or null when the long
	 * constructor left the field unset.
	 */
	public String getDiff1() {
		return diff1;
	}
	public String getDiff10() {
		return diff10;
	}
	public String getDiff11() {
		return diff11;
	}
	public String getDiff12() {
		return diff12;
	}
	public String getDiff13() {
		return diff13;
	}
	public String getDiff14() {
		return diff14;
	}
	public String getDiff15() {
		return diff15;
	}
	public String getDiff16() {
		return diff16;
	}
	public String getDiff17() {
		return diff17;
	}
	public String getDiff18() {
		return diff18;
	}
	public String getDiff19() {
		return diff19;
	}
	public String getDiff2() {
		return diff2;
	}
	public String getDiff20() {
		return diff20;
	}
	public String getDiff21() {
		return diff21;
	}
	public String getDiff22() {
		return diff22;
	}
	public String getDiff23() {
		return diff23;
	}
	public String getDiff24() {
		return diff24;
	}
	public String getDiff25() {
		return diff25;
	}
	public String getDiff26() {
		return diff26;
	}
	public String getDiff27() {
		return diff27;
	}
	public String getDiff28() {
		return diff28;
	}
	public String getDiff29() {
		return diff29;
	}
	public String getDiff3() {
		return diff3;
	}
	public String getDiff30() {
		return diff30;
	}
	public String getDiff31() {
		return diff31;
	}
	public String getDiff32() {
		return diff32;
	}
	public String getDiff33() {
		return diff33;
	}
	public String getDiff34() {
		return diff34;
	}
	public String getDiff4() {
		return diff4;
	}
	public String getDiff5() {
		return diff5;
	}
	public String getDiff6() {
		return diff6;
	}
	public String getDiff7() {
		return diff7;
	}
	public String getDiff8() {
		return diff8;
	}
	public String getDiff9() {
		return diff9;
	}
	/**
	 * Returns null when the record came from the no-argument constructor and no meeting_date
	 * element or setter call supplied a value.
	 */
	public String getMeeting_date() {
		return meeting_date;
	}
	public String getPercent1() {
		return percent1;
	}
	public String getPercent10() {
		return percent10;
	}
	public String getPercent11() {
		return percent11;
	}
	public String getPercent12() {
		return percent12;
	}
	public String getPercent13() {
		return percent13;
	}
	public String getPercent14() {
		return percent14;
	}
	public String getPercent15() {
		return percent15;
	}
	public String getPercent16() {
		return percent16;
	}
	public String getPercent17() {
		return percent17;
	}
	public String getPercent18() {
		return percent18;
	}
	public String getPercent19() {
		return percent19;
	}
	public String getPercent2() {
		return percent2;
	}
	public String getPercent20() {
		return percent20;
	}
	public String getPercent21() {
		return percent21;
	}
	public String getPercent22() {
		return percent22;
	}
	public String getPercent23() {
		return percent23;
	}
	public String getPercent24() {
		return percent24;
	}
	public String getPercent25() {
		return percent25;
	}
	public String getPercent26() {
		return percent26;
	}
	public String getPercent27() {
		return percent27;
	}
	public String getPercent28() {
		return percent28;
	}
	public String getPercent29() {
		return percent29;
	}
	public String getPercent3() {
		return percent3;
	}
	public String getPercent30() {
		return percent30;
	}
	public String getPercent31() {
		return percent31;
	}
	public String getPercent32() {
		return percent32;
	}
	public String getPercent33() {
		return percent33;
	}
	public String getPercent34() {
		return percent34;
	}
	public String getPercent4() {
		return percent4;
	}
	public String getPercent5() {
		return percent5;
	}
	public String getPercent6() {
		return percent6;
	}
	public String getPercent7() {
		return percent7;
	}
	public String getPercent8() {
		return percent8;
	}
	public String getPercent9() {
		return percent9;
	}
	/**
	 * Returns race_no as raw text. It is null if the input left it out, because this header field
	 * gets no blank default.
	 */
	public String getRace_no() {
		return race_no;
	}
	public String getRank1() {
		return rank1;
	}
	public String getRank10() {
		return rank10;
	}
	public String getRank11() {
		return rank11;
	}
	public String getRank12() {
		return rank12;
	}
	public String getRank13() {
		return rank13;
	}
	public String getRank14() {
		return rank14;
	}
	public String getRank2() {
		return rank2;
	}
	public String getRank3() {
		return rank3;
	}
	public String getRank4() {
		return rank4;
	}
	public String getRank5() {
		return rank5;
	}
	public String getRank6() {
		return rank6;
	}
	public String getRank7() {
		return rank7;
	}
	public String getRank8() {
		return rank8;
	}
	public String getRank9() {
		return rank9;
	}
	/**
	 * Returns null on the same terms as the other header fields; toString prints it literally as
	 * null in that case.
	 */
	public String getRec_index() {
		return rec_index;
	}
	/**
	 * tot_invest getters are listed in text order, so getTot_invest10 comes before getTot_invest2.
	 * A number N from 1 to 34 must be matched to its own getter by name.
	 */
	public String getTot_invest1() {
		return tot_invest1;
	}
	public String getTot_invest10() {
		return tot_invest10;
	}
	public String getTot_invest11() {
		return tot_invest11;
	}
	public String getTot_invest12() {
		return tot_invest12;
	}
	public String getTot_invest13() {
		return tot_invest13;
	}
	public String getTot_invest14() {
		return tot_invest14;
	}
	public String getTot_invest15() {
		return tot_invest15;
	}
	public String getTot_invest16() {
		return tot_invest16;
	}
	public String getTot_invest17() {
		return tot_invest17;
	}
	public String getTot_invest18() {
		return tot_invest18;
	}
	public String getTot_invest19() {
		return tot_invest19;
	}
	public String getTot_invest2() {
		return tot_invest2;
	}
	public String getTot_invest20() {
		return tot_invest20;
	}
	public String getTot_invest21() {
		return tot_invest21;
	}
	public String getTot_invest22() {
		return tot_invest22;
	}
	public String getTot_invest23() {
		return tot_invest23;
	}
	public String getTot_invest24() {
		return tot_invest24;
	}
	public String getTot_invest25() {
		return tot_invest25;
	}
	public String getTot_invest26() {
		return tot_invest26;
	}
	public String getTot_invest27() {
		return tot_invest27;
	}
	public String getTot_invest28() {
		return tot_invest28;
	}
	public String getTot_invest29() {
		return tot_invest29;
	}
	public String getTot_invest3() {
		return tot_invest3;
	}
	public String getTot_invest30() {
		return tot_invest30;
	}
	public String getTot_invest31() {
		return tot_invest31;
	}
	public String getTot_invest32() {
		return tot_invest32;
	}
	public String getTot_invest33() {
		return tot_invest33;
	}
	public String getTot_invest34() {
		return tot_invest34;
	}
	public String getTot_invest4() {
		return tot_invest4;
	}
	public String getTot_invest5() {
		return tot_invest5;
	}
	public String getTot_invest6() {
		return tot_invest6;
	}
	public String getTot_invest7() {
		return tot_invest7;
	}
	public String getTot_invest8() {
		return tot_invest8;
	}
	public String getTot_invest9() {
		return tot_invest9;
	}
	/**
	 * The value appears in toString output next to rec_index and tot_invest1.
	 */
	public String getUpdate_time() {
		return update_time;
	}
	public String getVenue() {
		return venue;
	}
	/**
	 * Setters store the given value with no check, so null and empty strings are both accepted.
	 * The XML framework writes fields directly during a read, so these setters run only when other
	 * code calls them.
	 */
	public void setDiff1(String diff1) {
		this.diff1 = diff1;
	}
	public void setDiff10(String diff10) {
		this.diff10 = diff10;
	}
	public void setDiff11(String diff11) {
		this.diff11 = diff11;
	}
	public void setDiff12(String diff12) {
		this.diff12 = diff12;
	}
	public void setDiff13(String diff13) {
		this.diff13 = diff13;
	}
	public void setDiff14(String diff14) {
		this.diff14 = diff14;
	}
	public void setDiff15(String diff15) {
		this.diff15 = diff15;
	}
	public void setDiff16(String diff16) {
		this.diff16 = diff16;
	}
	public void setDiff17(String diff17) {
		this.diff17 = diff17;
	}
	public void setDiff18(String diff18) {
		this.diff18 = diff18;
	}
	public void setDiff19(String diff19) {
		this.diff19 = diff19;
	}
	public void setDiff2(String diff2) {
		this.diff2 = diff2;
	}
	public void setDiff20(String diff20) {
		this.diff20 = diff20;
	}
	public void setDiff21(String diff21) {
		this.diff21 = diff21;
	}
	public void setDiff22(String diff22) {
		this.diff22 = diff22;
	}
	public void setDiff23(String diff23) {
		this.diff23 = diff23;
	}
	public void setDiff24(String diff24) {
		this.diff24 = diff24;
	}
	public void setDiff25(String diff25) {
		this.diff25 = diff25;
	}
	public void setDiff26(String diff26) {
		this.diff26 = diff26;
	}
	public void setDiff27(String diff27) {
		this.diff27 = diff27;
	}
	public void setDiff28(String diff28) {
		this.diff28 = diff28;
	}
	public void setDiff29(String diff29) {
		this.diff29 = diff29;
	}
	public void setDiff3(String diff3) {
		this.diff3 = diff3;
	}
	public void setDiff30(String diff30) {
		this.diff30 = diff30;
	}
	public void setDiff31(String diff31) {
		this.diff31 = diff31;
	}
	public void setDiff32(String diff32) {
		this.diff32 = diff32;
	}
	public void setDiff33(String diff33) {
		this.diff33 = diff33;
	}
	public void setDiff34(String diff34) {
		this.diff34 = diff34;
	}
	public void setDiff4(String diff4) {
		this.diff4 = diff4;
	}
	public void setDiff5(String diff5) {
		this.diff5 = diff5;
	}
	public void setDiff6(String diff6) {
		this.diff6 = diff6;
	}
	public void setDiff7(String diff7) {
		this.diff7 = diff7;
	}
	public void setDiff8(String diff8) {
		this.diff8 = diff8;
	}
	public void setDiff9(String diff9) {
		this.diff9 = diff9;
	}
	/**
	 * Replaces meeting_date as given. Passing null gives back the same state as a record whose
	 * input left the element out.
	 */
	public void setMeeting_date(String meeting_date) {
		this.meeting_date = meeting_date;
	}
	public void setPercent1(String percent1) {
		this.percent1 = percent1;
	}
	public void setPercent10(String percent10) {
		this.percent10 = percent10;
	}
	public void setPercent11(String percent11) {
		this.percent11 = percent11;
	}
	public void setPercent12(String percent12) {
		this.percent12 = percent12;
	}
	public void setPercent13(String percent13) {
		this.percent13 = percent13;
	}
	public void setPercent14(String percent14) {
		this.percent14 = percent14;
	}
	public void setPercent15(String percent15) {
		this.percent15 = percent15;
	}
	public void setPercent16(String percent16) {
		this.percent16 = percent16;
	}
	public void setPercent17(String percent17) {
		this.percent17 = percent17;
	}
	public void setPercent18(String percent18) {
		this.percent18 = percent18;
	}
	public void setPercent19(String percent19) {
		this.percent19 = percent19;
	}
	public void setPercent2(String percent2) {
		this.percent2 = percent2;
	}
	public void setPercent20(String percent20) {
		this.percent20 = percent20;
	}
	public void setPercent21(String percent21) {
		this.percent21 = percent21;
	}
	public void setPercent22(String percent22) {
		this.percent22 = percent22;
	}
	public void setPercent23(String percent23) {
		this.percent23 = percent23;
	}
	public void setPercent24(String percent24) {
		this.percent24 = percent24;
	}
	public void setPercent25(String percent25) {
		this.percent25 = percent25;
	}
	public void setPercent26(String percent26) {
		this.percent26 = percent26;
	}
	public void setPercent27(String percent27) {
		this.percent27 = percent27;
	}
	public void setPercent28(String percent28) {
		this.percent28 = percent28;
	}
	public void setPercent29(String percent29) {
		this.percent29 = percent29;
	}
	public void setPercent3(String percent3) {
		this.percent3 = percent3;
	}
	public void setPercent30(String percent30) {
		this.percent30 = percent30;
	}
	public void setPercent31(String percent31) {
		this.percent31 = percent31;
	}
	public void setPercent32(String percent32) {
		this.percent32 = percent32;
	}
	public void setPercent33(String percent33) {
		this.percent33 = percent33;
	}
	public void setPercent34(String percent34) {
		this.percent34 = percent34;
	}
	public void setPercent4(String percent4) {
		this.percent4 = percent4;
	}
	public void setPercent5(String percent5) {
		this.percent5 = percent5;
	}
	public void setPercent6(String percent6) {
		this.percent6 = percent6;
	}
	public void setPercent7(String percent7) {
		this.percent7 = percent7;
	}
	public void setPercent8(String percent8) {
		this.percent8 = percent8;
	}
	public void setPercent9(String percent9) {
		this.percent9 = percent9;
	}
	/**
	 * Stores race_no as given. No numeric or range check is made.
	 */
	public void setRace_no(String race_no) {
		this.race_no = race_no;
	}
	/**
	 * A rank can be set only for numbers 1 to 14, since no rank field exists for 15 to 34.
	 */
	public void setRank1(String rank1) {
		this.rank1 = rank1;
	}
	public void setRank10(String rank10) {
		this.rank10 = rank10;
	}
	public void setRank11(String rank11) {
		this.rank11 = rank11;
	}
	public void setRank12(String rank12) {
		this.rank12 = rank12;
	}
	public void setRank13(String rank13) {
		this.rank13 = rank13;
	}
	public void setRank14(String rank14) {
		this.rank14 = rank14;
	}
	public void setRank2(String rank2) {
		this.rank2 = rank2;
	}
	public void setRank3(String rank3) {
		this.rank3 = rank3;
	}
	public void setRank4(String rank4) {
		this.rank4 = rank4;
	}
	public void setRank5(String rank5) {
		this.rank5 = rank5;
	}
	public void setRank6(String rank6) {
		this.rank6 = rank6;
	}
	public void setRank7(String rank7) {
		this.rank7 = rank7;
	}
	public void setRank8(String rank8) {
		this.rank8 = rank8;
	}
	public void setRank9(String rank9) {
		this.rank9 = rank9;
	}
	/**
	 * Stores the value shown by toString under rec_index.
	 */
	public void setRec_index(String rec_index) {
		this.rec_index = rec_index;
	}
	public void setTot_invest1(String tot_invest1) {
		this.tot_invest1 = tot_invest1;
	}
	public void setTot_invest10(String tot_invest10) {
		this.tot_invest10 = tot_invest10;
	}
	public void setTot_invest11(String tot_invest11) {
		this.tot_invest11 = tot_invest11;
	}
	public void setTot_invest12(String tot_invest12) {
		this.tot_invest12 = tot_invest12;
	}
	public void setTot_invest13(String tot_invest13) {
		this.tot_invest13 = tot_invest13;
	}
	public void setTot_invest14(String tot_invest14) {
		this.tot_invest14 = tot_invest14;
	}
	public void setTot_invest15(String tot_invest15) {
		this.tot_invest15 = tot_invest15;
	}
	public void setTot_invest16(String tot_invest16) {
		this.tot_invest16 = tot_invest16;
	}
	public void setTot_invest17(String tot_invest17) {
		this.tot_invest17 = tot_invest17;
	}
	public void setTot_invest18(String tot_invest18) {
		this.tot_invest18 = tot_invest18;
	}
	public void setTot_invest19(String tot_invest19) {
		this.tot_invest19 = tot_invest19;
	}
	public void setTot_invest2(String tot_invest2) {
		this.tot_invest2 = tot_invest2;
	}
	public void setTot_invest20(String tot_invest20) {
		this.tot_invest20 = tot_invest20;
	}
	public void setTot_invest21(String tot_invest21) {
		this.tot_invest21 = tot_invest21;
	}
	public void setTot_invest22(String tot_invest22) {
		this.tot_invest22 = tot_invest22;
	}
	public void setTot_invest23(String tot_invest23) {
		this.tot_invest23 = tot_invest23;
	}
	public void setTot_invest24(String tot_invest24) {
		this.tot_invest24 = tot_invest24;
	}
	public void setTot_invest25(String tot_invest25) {
		this.tot_invest25 = tot_invest25;
	}
	public void setTot_invest26(String tot_invest26) {
		this.tot_invest26 = tot_invest26;
	}
	public void setTot_invest27(String tot_invest27) {
		this.tot_invest27 = tot_invest27;
	}
	public void setTot_invest28(String tot_invest28) {
		this.tot_invest28 = tot_invest28;
	}
	public void setTot_invest29(String tot_invest29) {
		this.tot_invest29 = tot_invest29;
	}
	public void setTot_invest3(String tot_invest3) {
		this.tot_invest3 = tot_invest3;
	}
	public void setTot_invest30(String tot_invest30) {
		this.tot_invest30 = tot_invest30;
	}
	public void setTot_invest31(String tot_invest31) {
		this.tot_invest31 = tot_invest31;
	}
	public void setTot_invest32(String tot_invest32) {
		this.tot_invest32 = tot_invest32;
	}
	public void setTot_invest33(String tot_invest33) {
		this.tot_invest33 = tot_invest33;
	}
	public void setTot_invest34(String tot_invest34) {
		this.tot_invest34 = tot_invest34;
	}
	public void setTot_invest4(String tot_invest4) {
		this.tot_invest4 = tot_invest4;
	}
	public void setTot_invest5(String tot_invest5) {
		this.tot_invest5 = tot_invest5;
	}
	public void setTot_invest6(String tot_invest6) {
		this.tot_invest6 = tot_invest6;
	}
	public void setTot_invest7(String tot_invest7) {
		this.tot_invest7 = tot_invest7;
	}
	public void setTot_invest8(String tot_invest8) {
		this.tot_invest8 = tot_invest8;
	}
	public void setTot_invest9(String tot_invest9) {
		this.tot_invest9 = tot_invest9;
	}
	/**
	 * Replaces update_time. The new value is what toString prints first.
	 */
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setVenue(String venue) {
		this.venue = venue;
	}
	/**
	 * Takes 91 arguments in a fixed order, with no checks. First come the 5 header values, then
	 * tot_investN and rankN pairs for N = 1 to 14 (positions 6 to 33), then tot_invest15 to
	 * tot_invest24 (positions 34 to 43). Last come diffN and percentN pairs for N = 1 to 24
	 * (positions 44 to 91), so diff1 is argument 44 and percent24 is argument 91.
	 */
	public WinTotInvest(String update_time, String meeting_date, String venue,
			String race_no, String rec_index, String tot_invest1, String rank1,
			String tot_invest2, String rank2, String tot_invest3,
			String rank3, String tot_invest4, String rank4,
			String tot_invest5, String rank5, String tot_invest6,
			String rank6, String tot_invest7, String rank7,
			String tot_invest8, String rank8, String tot_invest9,
			String rank9, String tot_invest10, String rank10,
			String tot_invest11, String rank11, String tot_invest12,
			String rank12, String tot_invest13, String rank13,
			String tot_invest14, String rank14, String tot_invest15,
			String tot_invest16, String tot_invest17, String tot_invest18,
			String tot_invest19, String tot_invest20, String tot_invest21,
			String tot_invest22, String tot_invest23, String tot_invest24,
			String diff1, String percent1, String diff2, String percent2,
			String diff3, String percent3, String diff4, String percent4,
			String diff5, String percent5, String diff6, String percent6,
			String diff7, String percent7, String diff8, String percent8,
			String diff9, String percent9, String diff10, String percent10,
			String diff11, String percent11, String diff12, String percent12,
			String diff13, String percent13, String diff14, String percent14,
			String diff15, String percent15, String diff16, String percent16,
			String diff17, String percent17, String diff18, String percent18,
			String diff19, String percent19, String diff20, String percent20,
			String diff21, String percent21, String diff22, String percent22,
			String diff23, String percent23, String diff24, String percent24) {
		// Runs Object's constructor, not the no-argument constructor above, so none of the blank
		// defaults apply to an instance built here.
		super();
		// Header values are stored exactly as passed, null included.
		this.update_time = update_time;
		this.meeting_date = meeting_date;
		this.venue = venue;
		this.race_no = race_no;
		this.rec_index = rec_index;
		// Assigned in the same tot_invest and rank alternation as the parameter list, up to pair
		// 14.
		this.tot_invest1 = tot_invest1;
		this.rank1 = rank1;
		this.tot_invest2 = tot_invest2;
		this.rank2 = rank2;
		this.tot_invest3 = tot_invest3;
		this.rank3 = rank3;
		this.tot_invest4 = tot_invest4;
		this.rank4 = rank4;
		this.tot_invest5 = tot_invest5;
		this.rank5 = rank5;
		this.tot_invest6 = tot_invest6;
		this.rank6 = rank6;
		this.tot_invest7 = tot_invest7;
		this.rank7 = rank7;
		this.tot_invest8 = tot_invest8;
		this.rank8 = rank8;
		this.tot_invest9 = tot_invest9;
		this.rank9 = rank9;
		this.tot_invest10 = tot_invest10;
		this.rank10 = rank10;
		this.tot_invest11 = tot_invest11;
		this.rank11 = rank11;
		this.tot_invest12 = tot_invest12;
		this.rank12 = rank12;
		this.tot_invest13 = tot_invest13;
		this.rank13 = rank13;
		this.tot_invest14 = tot_invest14;
		this.rank14 = rank14;
		// Numbers 15 to 24 get only a tot_invest, since no rank exists above 14.
		this.tot_invest15 = tot_invest15;
		this.tot_invest16 = tot_invest16;
		this.tot_invest17 = tot_invest17;
		this.tot_invest18 = tot_invest18;
		this.tot_invest19 = tot_invest19;
		this.tot_invest20 = tot_invest20;
		this.tot_invest21 = tot_invest21;
		this.tot_invest22 = tot_invest22;
		this.tot_invest23 = tot_invest23;
		this.tot_invest24 = tot_invest24;
		// diff and percent alternate here, unlike the field declarations that list all diffs
		// before all percents. Swapping two neighbouring arguments at the call site would mix a
		// diff value into a percent field.
		this.diff1 = diff1;
		this.percent1 = percent1;
		this.diff2 = diff2;
		this.percent2 = percent2;
		this.diff3 = diff3;
		this.percent3 = percent3;
		this.diff4 = diff4;
		this.percent4 = percent4;
		this.diff5 = diff5;
		this.percent5 = percent5;
		this.diff6 = diff6;
		this.percent6 = percent6;
		this.diff7 = diff7;
		this.percent7 = percent7;
		this.diff8 = diff8;
		this.percent8 = percent8;
		this.diff9 = diff9;
		this.percent9 = percent9;
		this.diff10 = diff10;
		this.percent10 = percent10;
		this.diff11 = diff11;
		this.percent11 = percent11;
		this.diff12 = diff12;
		this.percent12 = percent12;
		this.diff13 = diff13;
		this.percent13 = percent13;
		this.diff14 = diff14;
		this.percent14 = percent14;
		this.diff15 = diff15;
		this.percent15 = percent15;
		this.diff16 = diff16;
		this.percent16 = percent16;
		this.diff17 = diff17;
		this.percent17 = percent17;
		this.diff18 = diff18;
		this.percent18 = percent18;
		this.diff19 = diff19;
		this.percent19 = percent19;
		this.diff20 = diff20;
		this.percent20 = percent20;
		this.diff21 = diff21;
		this.percent21 = percent21;
		this.diff22 = diff22;
		this.percent22 = percent22;
		this.diff23 = diff23;
		this.percent23 = percent23;
		this.diff24 = diff24;
		// This is the last assignment. tot_invest25 to tot_invest34, diff25 to diff34, percent25
		// to percent34 and itemChildList all keep Java's default of null in an instance built by
		// this constructor.
		this.percent24 = percent24;
	}
	
	
	/**
	 * Display rows built from this record for the investments list. Transient and private, so it
	 * is neither serialized nor part of the derived serialVersionUID.
	 */
	private transient List<Object> itemChildList;

	/**
	 * Returns null until setItemChildList is called, and again after Java deserialization, because
	 * the field is transient.
	 */
	public List<Object> getItemChildList() {
		return itemChildList;
	}

	/**
	 * Stores the list reference passed in. Later changes the caller makes to that list show
	 * through getItemChildList.
	 */
	public void setItemChildList(List<Object> itemChildList) {
		this.itemChildList = itemChildList;
	}

	/**
	 * Prints only three fields. For a record from the no-argument constructor with no values set,
	 * it yields WinTotInvest{update_time='null', rec_index='null', tot_invest1=''} followed by a
	 * line break, because string concatenation renders a null reference as null.
	 */
	@Override
	public String toString(){
		// The text ends with a closing brace and a newline, so logging a list of records puts each
		// one on its own line.
		return "WinTotInvest{" +
				"update_time='"+update_time+'\''+
				", rec_index='"+rec_index+'\''+
				", tot_invest1='"+tot_invest1+'\''+
				"}\n";
	}

	
}
