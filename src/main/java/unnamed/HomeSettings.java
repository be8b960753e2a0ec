package unnamed;

/**
 * What the home screen reads besides its own data: the paid (special event) banner of the last
 * logon, which SessionAuthenticator parses and the streaming client keeps in its session info,
 * the key sent with the advertisement and update-notice requests, and two switches.
 */
public class HomeSettings {
    public static HomeSettings instance;

    /** When set, the home screen sends no status request. */
    public boolean skipStatusCheck = false;
    /** Set while an update notice is pending; the home screen clears it. */
    public boolean updateFlag = false;

    public static HomeSettings getInstance() {
        if (instance == null) {
            instance = new HomeSettings();
        }
        return instance;
    }

    public LightstreamClientManager getClient() {
        return StreamingApplication.getInstance().lsClient;
    }

    /** The account of the active session. */
    public String getRequestKey() {
        return StreamingApplication.getInstance().getSessionId();
    }

    /** The banner's Status is "1". */
    public boolean isPaidBannerEnabled() {
        return getClient().isPaidPlan();
    }

    /** The Banner image URL; empty gives the text block instead. */
    public String getPaidBannerUrl() {
        return getClient().getPlanCode();
    }

    /** The Icon shown beside the text block. */
    public String getPaidLogoUrl() {
        return getClient().getTertiaryValue();
    }

    /** The Button text, as HTML. */
    public String getPaidText() {
        return getClient().getDataServer();
    }

    /** The Button fontSize in dp. */
    public String getPaidTextSize() {
        return getClient().getStreamToken();
    }

    /** The Button fontColor, as Color.parseColor reads it. */
    public String getPaidTextColor() {
        return getClient().getSubscriptionToken();
    }
}
