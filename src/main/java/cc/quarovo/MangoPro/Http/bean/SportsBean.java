/*
 * Holds the contents of one entity tagged "Sports" as thirty-three independent lists, each holding
 * one DTO type from the dto package. The class's @EntityName value and each field's @FieldName
 * value carry the keys. Each field's key equals the simple name of its element type, so the list
 * of ChpOddsMenu items sits under "ChpOddsMenu", and every field also carries the
 * @MultItemFieldName marker. No field depends on another, and no method checks or changes the
 * data: setters store the list they are given, getters return that same reference, and toString
 * prints every list. Any field never set stays null.
 */
package cc.quarovo.MangoPro.Http.bean;

import cc.quarovo.MangoPro.Http.annotation.EntityName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;
import cc.quarovo.MangoPro.Http.bean.dto.ChpOddsMenu;
import cc.quarovo.MangoPro.Http.bean.dto.DhcDividend;
import cc.quarovo.MangoPro.Http.bean.dto.DhcOdds;
import cc.quarovo.MangoPro.Http.bean.dto.FixtureLeagueMenu;
import cc.quarovo.MangoPro.Http.bean.dto.FixtureTeamMenu;
import cc.quarovo.MangoPro.Http.bean.dto.FixtureTeammatchMenuCur;
import cc.quarovo.MangoPro.Http.bean.dto.FixtureTeammatchMenuNext;
import cc.quarovo.MangoPro.Http.bean.dto.FixtureTeammatchMenuPrev;
import cc.quarovo.MangoPro.Http.bean.dto.GpfMenu;
import cc.quarovo.MangoPro.Http.bean.dto.GpfOdds;
import cc.quarovo.MangoPro.Http.bean.dto.GpwMenu;
import cc.quarovo.MangoPro.Http.bean.dto.GpwOdds;
import cc.quarovo.MangoPro.Http.bean.dto.HfmDividend;
import cc.quarovo.MangoPro.Http.bean.dto.HfmOdds;
import cc.quarovo.MangoPro.Http.bean.dto.HkGoalInfoMenu;
import cc.quarovo.MangoPro.Http.bean.dto.MatchList;
import cc.quarovo.MangoPro.Http.bean.dto.MiscAnalysis;
import cc.quarovo.MangoPro.Http.bean.dto.MiscAnalysisMenu;
import cc.quarovo.MangoPro.Http.bean.dto.MiscNewsInfo;
import cc.quarovo.MangoPro.Http.bean.dto.MiscRankDetails;
import cc.quarovo.MangoPro.Http.bean.dto.MiscRankDetailsMenu;
import cc.quarovo.MangoPro.Http.bean.dto.OddsHistory;
import cc.quarovo.MangoPro.Http.bean.dto.OddsHistoryMenu;
import cc.quarovo.MangoPro.Http.bean.dto.SpcMatchFirstMenu;
import cc.quarovo.MangoPro.Http.bean.dto.SpcMatchSecondMenu;
import cc.quarovo.MangoPro.Http.bean.dto.SpcOdds;
import cc.quarovo.MangoPro.Http.bean.dto.SpcTourFirstMenu;
import cc.quarovo.MangoPro.Http.bean.dto.SpcTourSecondMenu;
import cc.quarovo.MangoPro.Http.bean.dto.Syspar;
import cc.quarovo.MangoPro.Http.bean.dto.TpsPlayerMenu;
import cc.quarovo.MangoPro.Http.bean.dto.TpsPlayerOdds;
import cc.quarovo.MangoPro.Http.bean.dto.TpsTeamMenu;
import cc.quarovo.MangoPro.Http.bean.dto.TpsTeamOdds;

import java.util.List;

/**
 * The entity name "Sports" is shared with SysparBean, which declares only the Syspar field of this
 * class. Both classes give that field the same "Syspar" key and the same element type.
 */
@EntityName(name = "Sports")
public class SportsBean {

    @FieldName(name = "ChpOddsMenu")
    @MultItemFieldName
    private List<ChpOddsMenu> chpOddsMenu;

    @FieldName(name = "DhcDividend")
    @MultItemFieldName
    private List<DhcDividend> dhcDividend;

    @FieldName(name = "DhcOdds")
    @MultItemFieldName
    private List<DhcOdds> dhcOdds;

    @FieldName(name = "FixtureLeagueMenu")
    @MultItemFieldName
    private List<FixtureLeagueMenu> fixtureLeagueMenu;

    /**
     * Unlike most fields here, this one has no private modifier. Code in the same package can
     * therefore read or assign it directly, without going through getFixtureTeamMenu or
     * setFixtureTeamMenu.
     */
    @FieldName(name = "FixtureTeamMenu")
    @MultItemFieldName
    List<FixtureTeamMenu> fixtureTeamMenu;

    /**
     * This field is package-private like fixtureTeamMenu and fixtureTeammatchMenuPrev, while
     * fixtureTeammatchMenuNext below is private. A change made directly to this field from the
     * package is seen by the getter, since both use the same reference.
     */
    @FieldName(name = "FixtureTeammatchMenuCur")
    @MultItemFieldName
    List<FixtureTeammatchMenuCur> fixtureTeammatchMenuCur;

    @FieldName(name = "FixtureTeammatchMenuNext")
    @MultItemFieldName
    private List<FixtureTeammatchMenuNext> fixtureTeammatchMenuNext;

    /**
     * This field is package-private as well, so writes from classes in the same package bypass
     * setFixtureTeammatchMenuPrev but still show up in getFixtureTeammatchMenuPrev and toString.
     */
    @FieldName(name = "FixtureTeammatchMenuPrev")
    @MultItemFieldName
    List<FixtureTeammatchMenuPrev> fixtureTeammatchMenuPrev;

    @FieldName(name = "GpfMenu")
    @MultItemFieldName
    private List<GpfMenu> gpfMenu;

    @FieldName(name = "GpfOdds")
    @MultItemFieldName
    private List<GpfOdds> gpfOdds;

    @FieldName(name = "GpwMenu")
    @MultItemFieldName
    private List<GpwMenu> gpwMenu;

    @FieldName(name = "GpwOdds")
    @MultItemFieldName
    private List<GpwOdds> gpwOdds;

    @FieldName(name = "HfmDividend")
    @MultItemFieldName
    private List<HfmDividend> hfmDividend;

    @FieldName(name = "HfmOdds")
    @MultItemFieldName
    private List<HfmOdds> hfmOdds;

    @FieldName(name = "HkGoalInfoMenu")
    @MultItemFieldName
    private List<HkGoalInfoMenu> hkGoalInfoMenu;

    /**
     * The element type is MatchList itself, so each item in this list is one MatchList object, not
     * a nested list.
     */
    @FieldName(name = "MatchList")
    @MultItemFieldName
    private List<MatchList> matchList;

    @FieldName(name = "MiscAnalysis")
    @MultItemFieldName
    private List<MiscAnalysis> miscAnalysis;

    @FieldName(name = "MiscAnalysisMenu")
    @MultItemFieldName
    private List<MiscAnalysisMenu> miscAnalysisMenu;

    @FieldName(name = "MiscNewsInfo")
    @MultItemFieldName
    private List<MiscNewsInfo> miscNewsInfo;

    @FieldName(name = "MiscRankDetails")
    @MultItemFieldName
    private List<MiscRankDetails> miscRankDetails;

    @FieldName(name = "MiscRankDetailsMenu")
    @MultItemFieldName
    private List<MiscRankDetailsMenu> miscRankDetailsMenu;

    @FieldName(name = "OddsHistory")
    @MultItemFieldName
    private List<OddsHistory> oddsHistory;

    @FieldName(name = "OddsHistoryMenu")
    @MultItemFieldName
    private List<OddsHistoryMenu> oddsHistoryMenu;

    @FieldName(name = "SpcMatchFirstMenu")
    @MultItemFieldName
    private List<SpcMatchFirstMenu> spcMatchFirstMenu;

    @FieldName(name = "SpcMatchSecondMenu")
    @MultItemFieldName
    private List<SpcMatchSecondMenu> spcMatchSecondMenu;

    @FieldName(name = "SpcOdds")
    @MultItemFieldName
    private List<SpcOdds> spcOdds;

    @FieldName(name = "SpcTourFirstMenu")
    @MultItemFieldName
    private List<SpcTourFirstMenu> spcTourFirstMenu;

    @FieldName(name = "SpcTourSecondMenu")
    @MultItemFieldName
    private List<SpcTourSecondMenu> spcTourSecondMenu;

    /**
     * Syspar is the one field this class shares with SysparBean, under the same key and element
     * type.
     */
    @FieldName(name = "Syspar")
    @MultItemFieldName
    private List<Syspar> syspar;

    @FieldName(name = "TpsPlayerMenu")
    @MultItemFieldName
    private List<TpsPlayerMenu> tpsPlayerMenu;

    @FieldName(name = "TpsPlayerOdds")
    @MultItemFieldName
    private List<TpsPlayerOdds> tpsPlayerOdds;

    @FieldName(name = "TpsTeamMenu")
    @MultItemFieldName
    private List<TpsTeamMenu> tpsTeamMenu;

    @FieldName(name = "TpsTeamOdds")
    @MultItemFieldName
    private List<TpsTeamOdds> tpsTeamOdds;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * what this bean holds and what toString prints. Before setChpOddsMenu runs, it returns null,
     * so a caller that wants an empty list in that case must test for null itself. Every getter
     * below works the same way for its own field.
     */
    public List<ChpOddsMenu> getChpOddsMenu() {
        return chpOddsMenu;
    }

    public List<DhcDividend> getDhcDividend() {
        return dhcDividend;
    }

    public List<DhcOdds> getDhcOdds() {
        return dhcOdds;
    }

    public List<FixtureLeagueMenu> getFixtureLeagueMenu() {
        return fixtureLeagueMenu;
    }

    /**
     * The same reference is also reachable directly by package code through the package-private
     * field, so this getter may return a list assigned without the setter.
     */
    public List<FixtureTeamMenu> getFixtureTeamMenu() {
        return fixtureTeamMenu;
    }

    public List<FixtureTeammatchMenuCur> getFixtureTeammatchMenuCur() {
        return fixtureTeammatchMenuCur;
    }

    public List<FixtureTeammatchMenuNext> getFixtureTeammatchMenuNext() {
        return fixtureTeammatchMenuNext;
    }

    public List<FixtureTeammatchMenuPrev> getFixtureTeammatchMenuPrev() {
        return fixtureTeammatchMenuPrev;
    }

    public List<GpfMenu> getGpfMenu() {
        return gpfMenu;
    }

    public List<GpfOdds> getGpfOdds() {
        return gpfOdds;
    }

    public List<GpwMenu> getGpwMenu() {
        return gpwMenu;
    }

    public List<GpwOdds> getGpwOdds() {
        return gpwOdds;
    }

    public List<HfmDividend> getHfmDividend() {
        return hfmDividend;
    }

    public List<HfmOdds> getHfmOdds() {
        return hfmOdds;
    }

    public List<HkGoalInfoMenu> getHkGoalInfoMenu() {
        return hkGoalInfoMenu;
    }

    public List<MatchList> getMatchList() {
        return matchList;
    }

    public List<MiscAnalysis> getMiscAnalysis() {
        return miscAnalysis;
    }

    public List<MiscAnalysisMenu> getMiscAnalysisMenu() {
        return miscAnalysisMenu;
    }

    public List<MiscNewsInfo> getMiscNewsInfo() {
        return miscNewsInfo;
    }

    public List<MiscRankDetails> getMiscRankDetails() {
        return miscRankDetails;
    }

    public List<MiscRankDetailsMenu> getMiscRankDetailsMenu() {
        return miscRankDetailsMenu;
    }

    public List<OddsHistory> getOddsHistory() {
        return oddsHistory;
    }

    public List<OddsHistoryMenu> getOddsHistoryMenu() {
        return oddsHistoryMenu;
    }

    public List<SpcMatchFirstMenu> getSpcMatchFirstMenu() {
        return spcMatchFirstMenu;
    }

    public List<SpcMatchSecondMenu> getSpcMatchSecondMenu() {
        return spcMatchSecondMenu;
    }

    public List<SpcOdds> getSpcOdds() {
        return spcOdds;
    }

    public List<SpcTourFirstMenu> getSpcTourFirstMenu() {
        return spcTourFirstMenu;
    }

    public List<SpcTourSecondMenu> getSpcTourSecondMenu() {
        return spcTourSecondMenu;
    }

    public List<Syspar> getSyspar() {
        return syspar;
    }

    public List<TpsPlayerMenu> getTpsPlayerMenu() {
        return tpsPlayerMenu;
    }

    public List<TpsPlayerOdds> getTpsPlayerOdds() {
        return tpsPlayerOdds;
    }

    public List<TpsTeamMenu> getTpsTeamMenu() {
        return tpsTeamMenu;
    }

    public List<TpsTeamOdds> getTpsTeamOdds() {
        return tpsTeamOdds;
    }

    /**
     * Stores the given reference as is, with no copy, null check or duplicate check. Passing null
     * puts the field back into its unset state. Later changes made through the caller's list also
     * show up in this bean. Every setter below follows the same rule for its own field.
     */
    public void setChpOddsMenu(List<ChpOddsMenu> chpOddsMenu) {
        this.chpOddsMenu = chpOddsMenu;
    }

    public void setDhcDividend(List<DhcDividend> dhcDividend) {
        this.dhcDividend = dhcDividend;
    }

    public void setDhcOdds(List<DhcOdds> dhcOdds) {
        this.dhcOdds = dhcOdds;
    }

    public void setFixtureLeagueMenu(List<FixtureLeagueMenu> fixtureLeagueMenu) {
        this.fixtureLeagueMenu = fixtureLeagueMenu;
    }

    /**
     * Like the other setters this just stores the reference, but since the field is
     * package-private, a direct assignment elsewhere in the package can replace the value set
     * here.
     */
    public void setFixtureTeamMenu(List<FixtureTeamMenu> fixtureTeamMenu) {
        this.fixtureTeamMenu = fixtureTeamMenu;
    }

    public void setFixtureTeammatchMenuCur(List<FixtureTeammatchMenuCur> fixtureTeammatchMenuCur) {
        this.fixtureTeammatchMenuCur = fixtureTeammatchMenuCur;
    }

    public void setFixtureTeammatchMenuNext(List<FixtureTeammatchMenuNext> fixtureTeammatchMenuNext) {
        this.fixtureTeammatchMenuNext = fixtureTeammatchMenuNext;
    }

    public void setFixtureTeammatchMenuPrev(List<FixtureTeammatchMenuPrev> fixtureTeammatchMenuPrev) {
        this.fixtureTeammatchMenuPrev = fixtureTeammatchMenuPrev;
    }

    public void setGpfMenu(List<GpfMenu> gpfMenu) {
        this.gpfMenu = gpfMenu;
    }

    public void setGpfOdds(List<GpfOdds> gpfOdds) {
        this.gpfOdds = gpfOdds;
    }

    public void setGpwMenu(List<GpwMenu> gpwMenu) {
        this.gpwMenu = gpwMenu;
    }

    public void setGpwOdds(List<GpwOdds> gpwOdds) {
        this.gpwOdds = gpwOdds;
    }

    public void setHfmDividend(List<HfmDividend> hfmDividend) {
        this.hfmDividend = hfmDividend;
    }

    public void setHfmOdds(List<HfmOdds> hfmOdds) {
        this.hfmOdds = hfmOdds;
    }

    public void setHkGoalInfoMenu(List<HkGoalInfoMenu> hkGoalInfoMenu) {
        this.hkGoalInfoMenu = hkGoalInfoMenu;
    }

    public void setMatchList(List<MatchList> matchList) {
        this.matchList = matchList;
    }

    public void setMiscAnalysis(List<MiscAnalysis> miscAnalysis) {
        this.miscAnalysis = miscAnalysis;
    }

    public void setMiscAnalysisMenu(List<MiscAnalysisMenu> miscAnalysisMenu) {
        this.miscAnalysisMenu = miscAnalysisMenu;
    }

    public void setMiscNewsInfo(List<MiscNewsInfo> miscNewsInfo) {
        this.miscNewsInfo = miscNewsInfo;
    }

    public void setMiscRankDetails(List<MiscRankDetails> miscRankDetails) {
        this.miscRankDetails = miscRankDetails;
    }

    public void setMiscRankDetailsMenu(List<MiscRankDetailsMenu> miscRankDetailsMenu) {
        this.miscRankDetailsMenu = miscRankDetailsMenu;
    }

    public void setOddsHistory(List<OddsHistory> oddsHistory) {
        this.oddsHistory = oddsHistory;
    }

    public void setOddsHistoryMenu(List<OddsHistoryMenu> oddsHistoryMenu) {
        this.oddsHistoryMenu = oddsHistoryMenu;
    }

    public void setSpcMatchFirstMenu(List<SpcMatchFirstMenu> spcMatchFirstMenu) {
        this.spcMatchFirstMenu = spcMatchFirstMenu;
    }

    public void setSpcMatchSecondMenu(List<SpcMatchSecondMenu> spcMatchSecondMenu) {
        this.spcMatchSecondMenu = spcMatchSecondMenu;
    }

    public void setSpcOdds(List<SpcOdds> spcOdds) {
        this.spcOdds = spcOdds;
    }

    public void setSpcTourFirstMenu(List<SpcTourFirstMenu> spcTourFirstMenu) {
        this.spcTourFirstMenu = spcTourFirstMenu;
    }

    public void setSpcTourSecondMenu(List<SpcTourSecondMenu> spcTourSecondMenu) {
        this.spcTourSecondMenu = spcTourSecondMenu;
    }

    public void setSyspar(List<Syspar> syspar) {
        this.syspar = syspar;
    }

    public void setTpsPlayerMenu(List<TpsPlayerMenu> tpsPlayerMenu) {
        this.tpsPlayerMenu = tpsPlayerMenu;
    }

    public void setTpsPlayerOdds(List<TpsPlayerOdds> tpsPlayerOdds) {
        this.tpsPlayerOdds = tpsPlayerOdds;
    }

    public void setTpsTeamMenu(List<TpsTeamMenu> tpsTeamMenu) {
        this.tpsTeamMenu = tpsTeamMenu;
    }

    public void setTpsTeamOdds(List<TpsTeamOdds> tpsTeamOdds) {
        this.tpsTeamOdds = tpsTeamOdds;
    }

    /**
     * Covers all thirty-three fields in an order that differs from the declaration order. It
     * starts with syspar and ends with spcOdds, which matters when reading the text in logs.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null and calls toString on each
        // list. For a bean where only dhcOdds was set to an empty ArrayList, the result begins
        // SportsBean{syspar=null, dhcOdds=[], matchList=null. The text for each element comes from
        // that DTO's own toString.
        return "SportsBean{" +
                "syspar=" + syspar +
                ", dhcOdds=" + dhcOdds +
                ", matchList=" + matchList +
                ", dhcDividend=" + dhcDividend +
                ", hfmOdds=" + hfmOdds +
                ", hfmDividend=" + hfmDividend +
                ", miscNewsInfo=" + miscNewsInfo +
                ", chpOddsMenu=" + chpOddsMenu +
                ", gpwMenu=" + gpwMenu +
                ", gpfMenu=" + gpfMenu +
                ", tpsPlayerMenu=" + tpsPlayerMenu +
                ", tpsTeamMenu=" + tpsTeamMenu +
                ", spcTourFirstMenu=" + spcTourFirstMenu +
                ", spcMatchFirstMenu=" + spcMatchFirstMenu +
                ", oddsHistoryMenu=" + oddsHistoryMenu +
                ", oddsHistory=" + oddsHistory +
                ", miscAnalysisMenu=" + miscAnalysisMenu +
                ", miscAnalysis=" + miscAnalysis +
                ", miscRankDetailsMenu=" + miscRankDetailsMenu +
                ", miscRankDetails=" + miscRankDetails +
                ", fixtureLeagueMenu=" + fixtureLeagueMenu +
                ", fixtureTeamMenu=" + fixtureTeamMenu +
                ", fixtureTeammatchMenuCur=" + fixtureTeammatchMenuCur +
                ", fixtureTeammatchMenuPrev=" + fixtureTeammatchMenuPrev +
                ", fixtureTeammatchMenuNext=" + fixtureTeammatchMenuNext +
                ", gpwOdds=" + gpwOdds +
                ", gpfOdds=" + gpfOdds +
                ", tpsPlayerOdds=" + tpsPlayerOdds +
                ", tpsTeamOdds=" + tpsTeamOdds +
                ", spcTourSecondMenu=" + spcTourSecondMenu +
                ", spcMatchSecondMenu=" + spcMatchSecondMenu +
                ", hkGoalInfoMenu=" + hkGoalInfoMenu +
                ", spcOdds=" + spcOdds +
                '}';
    }
}
