/*
 * Holds a list of message strings in one field marked @MultItemFieldName, with a bean getter and
 * setter and a toString that prints the list through its own toString.
 */
package cc.quarovo.MangoPro.Http.bean.dto;

import cc.quarovo.MangoPro.Http.annotation.MultItemFieldName;

import java.util.List;

public class MiscAnalysis {
    @MultItemFieldName
    private List<String> Cmessage;

    public List<String> getCmessage() {
        return Cmessage;
    }

    public void setCmessage(List<String> cmessage) {
        Cmessage = cmessage;
    }

    @Override
    public String toString() {
        return "MiscAnalysis{" +
                "Cmessage=" + Cmessage +
                '}';
    }
}
