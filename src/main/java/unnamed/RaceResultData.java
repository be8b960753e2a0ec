package unnamed;

import java.util.Map;

/**
 * One streamed price update of a race. valuesByIndex holds each subscribed field's value keyed by
 * the field's index ("---" when empty). The drop strings carry one character per runner row,
 * "1" marking a row whose odds fell by 20% / 50%. The hot-favourite fields Win_HF / Pla_HF carry
 * a starter number, kept as a 0-based row index; -1 (no favourite) matches no row.
 */
public class RaceResultData {
    public Map valuesByIndex;
    public String winDrop20;
    public String winDrop50;
    public String plaDrop20;
    public String plaDrop50;
    public int winHfIndex = -1;
    public int plaHfIndex = -1;

    public void setWinHf(String value) {
        winHfIndex = toRowIndex(value);
    }

    public void setPlaHf(String value) {
        plaHfIndex = toRowIndex(value);
    }

    private static int toRowIndex(String value) {
        try {
            return Integer.parseInt(value.trim()) - 1;
        } catch (Exception e) {
            return -1;
        }
    }
}
