/*
 * Pairs a race number with a list of message strings; the setters store what they are given and
 * toString renders both.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.AttributeName;
import cc.quarovo.MangoPro.Http.annotation.FieldName;
import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class ChangeEventMsg {

    @FieldName(name = "Msg")
    @MultItemFieldName
    private List<String> msg;
    @AttributeName
    @FieldName(name = "RaceNo")
    private String raceNo;

    public List<String> getMsg() {
        return msg;
    }

    public String getRaceNo() {
        return raceNo;
    }

    public void setMsg(List<String> msg) {
        this.msg = msg;
    }

    public void setRaceNo(String raceNo) {
        this.raceNo = raceNo;
    }

    @Override
    public String toString() {
        return "ChangeEventMsg{" +
                "raceNo='" + raceNo + '\'' +
                ", msg=" + msg +
                '}';
    }
}
