/*
 * Requests the event timeline of one match. start sets the request configuration and sends a
 * matchProcess URL built from the four match keys given to the constructor, with this presenter
 * passed to sendRequest. The #FromServer#, #AccountNumber# and #TokenKey# markers stay in the URL
 * as written.
 */
package unnamed;

import android.content.Context;

/**
 * Loads the event timeline of one match (goals, half time, red cards): one record a line of
 * events, each event "/"-separated fields and the events ";"-separated.
 */
public class RaceProcessPresenter extends BasePresenter {
    public final String matchDayCode;
    public final String host;
    public final String guest;
    public final String matchDateTime;

    public RaceProcessPresenter(Context context, String matchDayCode, String host, String guest, String matchDateTime, PresenterCallback callback) {
        super(context, callback);
        this.matchDayCode = matchDayCode;
        this.host = host;
        this.guest = guest;
        this.matchDateTime = matchDateTime;
    }

    public static RaceProcessPresenter newInstance(Context context, String matchDayCode, String host, String guest, String matchDateTime, PresenterCallback callback) {
        return new RaceProcessPresenter(context, matchDayCode, host, guest, matchDateTime, callback);
    }

    @Override
    public ResultCode start() {
        ApiRequests.setRequestConfig("Sports", null, "MatchProcess", new String[]{"Cprocess"});
        // Each value passes through HorseApi.encodeValue before String.format puts it into the
        // query, and the class name goes along with the request.
        return ApiRequests.sendRequest(context, getClass().getName(), String.format(
                "https://#FromServer#/iphone/sport/matchProcess.do?cmatchdaycode=%s&chost=%s&cguest=%s&cmatchdatetime=%s&account=#AccountNumber#&token=#TokenKey#",
                HorseApi.encodeValue(matchDayCode), HorseApi.encodeValue(host), HorseApi.encodeValue(guest), HorseApi.encodeValue(matchDateTime)), this);
    }
}
