/*
 * Maps a notification type code, and for unlisted codes an event type of "0" to "2", to channel
 * ids, localized labels, raw sound resources and sound URIs. Every channel id embeds the current
 * sound type and vibrate flag read from NotificationPrefs, so changing either setting yields a
 * different id. buildSoundSetting chains normalizeKey, getRawSoundName, buildSoundChannelId,
 * getRawResourceUri and the label lookups into one ChannelItem, adding an integer stored under the
 * channel id. deleteLegacyChannels removes channels named by two other id schemes. SOUND_ENABLED
 * is a mutable static flag shared process-wide.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import cc.quarovo.MangoPro.R;

import java.util.Objects;

public abstract class NotificationSounds {
    /**
     * Within this class only getSoundEnabled and setSoundEnabled touch this flag; playSound does
     * not read it.
     */
    public static boolean SOUND_ENABLED = true;

    /**
     * Builds the channel id used by buildSoundSetting, and only Voice embeds the sub-type: key
     * "101", sub-type "fb_goal", Voice, vibrate on gives "101_fb_goal_Sound.Voice_Vibrate.true",
     * while System gives "101_Sound.System_Vibrate.true" and a null sound type gives
     * "101_Sound.Unknown_Vibrate.true".
     */
    public static final String buildSoundChannelId(String itemType, String subType) {
        NotificationPrefs.SoundType soundType = NotificationPrefs.getInstance().getSoundType();
        if (soundType == null) {
            itemType = itemType + "_Sound.Unknown";
        } else {
            switch (soundType) {
                case System:
                    itemType = itemType + "_Sound." + soundType.name();
                    break;
                case Voice:
                    itemType = itemType + "_" + subType + "_Sound." + soundType.name();
                    break;
                case Mute:
                    itemType = itemType + "_Sound." + soundType.name();
                    break;
                default:
                    itemType = itemType + "_Sound.Unknown";
            }
        }

        // The vibrate flag is always appended, so toggling vibration alone produces a new id.
        boolean isVibrate = NotificationPrefs.getInstance().isVibrateOn();
        itemType = itemType + "_Vibrate." + isVibrate;
        return itemType;

    }


    /**
     * Builds the older id scheme that deleteLegacyChannels looks for, e.g. type 233 with Mute and
     * vibrate off gives "233_Sound.Mute_Vibrate.false"; name() is called directly, so a non-null
     * sound type is expected.
     */
    public static final String buildChannelIdForType(int type) {
        NotificationPrefs.SoundType soundType = NotificationPrefs.getInstance().getSoundType();
        String value = String.valueOf(type) + "_Sound." + soundType.name()
                + "_Vibrate." + NotificationPrefs.getInstance().isVibrateOn();
        return value;
    }


    /**
     * Builds the second scheme deleteLegacyChannels removes, embedding the sound source: System
     * adds the platform's default notification sound URI and Voice adds the raw resource id from
     * getSoundResId, e.g. type 103 with Voice and vibrate on gives "103_<fb_red_card
     * id>_Sound.Voice_Vibrate.true".
     */
    public static final String buildChannelIdWithRingtone(int type, String value) {
        String channelId;
        NotificationPrefs.SoundType soundType = NotificationPrefs.getInstance().getSoundType();
        if (soundType == null) {
            channelId = type + "_Sound.Unknown";
        } else {
            switch (soundType) {
                case System:
                    Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    channelId = type + "_" + ringtoneUri + "_Sound." + soundType.name();
                    break;

                case Voice:
                    Integer rawRes = getSoundResId(type, value);
                    // Under Voice, an input with no resource (an unlisted type and a value other
                    // than "0" to "2") makes the whole id null rather than a partial string.
                    if (rawRes == null) return null;
                    channelId = type + "_" + rawRes + "_Sound." + soundType.name();
                    break;

                case Mute:
                    channelId = type + "_Sound." + soundType.name();
                    break;

                default:
                    channelId = type + "_Sound.Unknown";
            }
        }

        return channelId + "_Vibrate." + NotificationPrefs.getInstance().isVibrateOn();
    }


    /**
     * Joins label, normalized key, sound type name and an optional "_Vibrate" suffix, with no
     * separator between label and key: type 101, Voice, vibrate on gives the goals label followed
     * by "101_Voice_Vibrate". A non-null sound type is expected, and a null label or key would
     * appear as the text "null".
     */
    public static final String buildChannelKey(Context context, int type, String eventType) {
        return getDisplayName(context, type, eventType)
                + NotificationSounds.normalizeKey(type, eventType)
                + "_" + NotificationPrefs.getInstance().getSoundType().name()
                + (NotificationPrefs.getInstance().isVibrateOn() ? "_Vibrate" : "");
    }


    /**
     * Returns exactly what getDisplayName returns.
     */
    public static final String getSoundName(Context context, int type, String eventType) {
        return getDisplayName(context, type, eventType);
    }


    /**
     * 221 and 222 map to Mark6, 231 to 238 to Horse, and every other code, including the listed
     * 100 to 103, to Soccer.
     */
    public static final NotificationHelper.GameType getCategory(int type) {
        switch (type) {
            case 222:
            case 221:
                return NotificationHelper.GameType.Mark6;

            default:
                switch (type) {
                    case 238:
                    case 237:
                    case 236:
                    case 235:
                    case 234:
                    case 233:
                    case 232:
                    case 231:
                        return NotificationHelper.GameType.Horse;

                    default:
                        switch (type) {
                            case 103:
                            case 102:
                            case 101:
                            case 100:
                                return NotificationHelper.GameType.Soccer;

                            default:
                                return NotificationHelper.GameType.Soccer;
                        }
                }
        }
    }


    /**
     * Decides whether an input has its own channel: the type's digits for 100 to 103, 221, 222 and
     * 231 to 238, else the event type if it is "0", "1" or "2", else null. getDisplayName,
     * getSoundResId and getRawSoundName return non-null for exactly these same inputs.
     */
    public static final String normalizeKey(int type, String eventType) {
        switch (type) {
            case 221:
            case 222:
                return String.valueOf(type);

            default:
                switch (type) {
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 231:
                    case 232:
                    case 233:
                    case 234:
                    case 235:
                    case 236:
                    case 237:
                    case 238:
                        return String.valueOf(type);

                    default:
                        // Guards the string switch, which throws NullPointerException on a null
                        // selector.
                        if (eventType == null) {
                            return null;
                        }
                        switch (eventType) {
                            case "0":
                            case "1":
                            case "2":
                                return eventType;

                            default:
                                return null;
                        }
                }
        }
    }

    /**
     * Labels come from string resources: 231 and 232 share one, 100 reuses the 101 label with a
     * fixed suffix appended, and unlisted types fall back to the event type, where "0", "1" and
     * "2" reuse the labels of 101, 102 and 103.
     */
    public static final String getDisplayName(Context context, int type, String value) {
        switch (type) {
            case 221:
                return context.getString(R.string.odds_input_channel_mark_6_draw);
            case 222:
                return context.getString(R.string.odds_input_channel_mark_6_result);
            case 100:
                return context.getString(R.string.sl_channel_soccer_goals) + "測試";
            case 101:
                return context.getString(R.string.sl_channel_soccer_goals);
            case 102:
                return context.getString(R.string.sl_channel_soccer_goal_changes);
            case 103:
                return context.getString(R.string.sl_channel_soccer_red_card);

            case 231:
            case 232:
                return context.getString(R.string.sl_channel_horses_result);
            case 233:
                return context.getString(R.string.sl_channel_horses_drop);
            case 234:
                return context.getString(R.string.sl_channel_horses_chance);
            case 235:
                return context.getString(R.string.sl_channel_horses_snick_dbl);
            case 236:
                return context.getString(R.string.sl_channel_horses_time);
            case 237:
                return context.getString(R.string.sl_channel_horses_snick_drop);
            case 238:
                return context.getString(R.string.sl_channel_horses_jockey);

            default:
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case "0":
                        return context.getString(R.string.sl_channel_soccer_goals);
                    case "1":
                        return context.getString(R.string.sl_channel_soccer_goal_changes);
                    case "2":
                        return context.getString(R.string.sl_channel_soccer_red_card);
                    default:
                        return null;
                }
        }
    }



    /**
     * Returns the raw resource id whose name getRawSoundName gives for the same input; 100 shares
     * 101's sound, 233 shares 238's and 234 shares 236's. The boxed Integer lets null mark an
     * unmapped input.
     */
    public static final Integer getSoundResId(int type, String value) {
        switch (type) {
            case 221:
                return R.raw.mk6_results;
            case 222:
                return R.raw.mk6_draw_time;

            case 100:
            case 101:
                return R.raw.fb_goal;

            case 102:
                return R.raw.fb_wrong_goal;

            case 103:
                return R.raw.fb_red_card;

            case 231:
            case 232:
                return R.raw.hr_placing_result;

            case 233:
                return R.raw.hr_change_events;

            case 234:
                return R.raw.hr_tips;

            case 235:
                return R.raw.hr_dbl_change;

            case 236:
                return R.raw.hr_tips;

            case 237:
                return R.raw.hr_big_drop;

            case 238:
                return R.raw.hr_change_events;
            default:
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case "0":
                        return R.raw.fb_goal;
                    case "1":
                        return R.raw.fb_wrong_goal;
                    case "2":
                        return R.raw.fb_red_card;
                    default:
                        return null;
                }
        }
    }



    /**
     * Must stay in step with getSoundResId, because these names become android.resource URIs in
     * getRawResourceUri and parts of channel ids in buildSoundSetting.
     */
    public static final String getRawSoundName(int type, String value) {
        switch (type) {
            case 221:
                return "mk6_results";
            case 222:
                return "mk6_draw_time";

            case 100:
            case 101:
                return "fb_goal";

            case 102:
                return "fb_wrong_goal";

            case 103:
                return "fb_red_card";

            case 231:
            case 232:
                return "hr_placing_result";

            case 233:
                return "hr_change_events";

            case 234:
                return "hr_tips";

            case 235:
                return "hr_dbl_change";

            case 236:
                return "hr_tips";

            case 237:
                return "hr_big_drop";

            case 238:
                return "hr_change_events";
            default:
                if (value == null) {
                    return null;
                }
                switch (value) {
                    case "0":
                        return "fb_goal";
                    case "1":
                        return "fb_wrong_goal";
                    case "2":
                        return "fb_red_card";
                    default:
                        return null;
                }
        }
    }


    public static final Uri getRawResourceUri(Context context, String rawSoundName) {
        StringBuilder sb = new StringBuilder();
        sb.append("android.resource://");
        sb.append(context.getPackageName());
        sb.append("/raw/");
        sb.append(rawSoundName);
        String uriString = sb.toString();
        return Uri.parse(uriString);
    }


    public static final boolean getSoundEnabled() {
        return SOUND_ENABLED;
    }

    public static final void setSoundEnabled(boolean enabled) {
        SOUND_ENABLED = enabled;
    }


    /**
     * Returns a fallback ChannelItem when normalizeKey finds no channel; otherwise combines the
     * sound channel id, the raw resource URI, the channel key, the label and a stored integer into
     * one ChannelItem.
     */
    public static final ChannelItem buildSoundSetting(Context context, int type, String value) {
        String key = normalizeKey(type, value);
        String str = key;
        if (str == null) {
            // Fallback uses the nine-argument ChannelItem constructor with the package name twice,
            // the default notification sound URI and an empty raw sound name.
            return new ChannelItem(null,
                    Objects.requireNonNull(context.getPackageName()),
                    Objects.requireNonNull(context.getPackageName()),
                    Objects.requireNonNull(RingtoneManager.getDefaultUri(2)),
                    "",
                    null,
                    null,
                    1,
                    null);
        }

        String rawSoundName = getRawSoundName(type, value);
        if (rawSoundName == null) {
            return new ChannelItem(null,
                    Objects.requireNonNull(
                            context.getPackageName
                                    ()),
                    Objects.requireNonNull(
                            context.getPackageName
                                    ()),
                    Objects.requireNonNull(
                            RingtoneManager.getDefaultUri
                                    (2)), "", null, null,
                    1,
                    null);
        }
        // The raw sound name serves as the sub-type, so under Voice the id names the sound file,
        // e.g. "233_hr_change_events_Sound.Voice_Vibrate.false".
        String buildSoundChannelId = buildSoundChannelId(key, rawSoundName);
        Uri uri = getRawResourceUri
                (context, rawSoundName);

        String soundName = getSoundName
                (context, type, value);
        String key2 = buildChannelKey
                (context, type, value);

        int priority = 0;
        try {
            // The stored integer is keyed by the channel id, so each sound type and vibrate
            // combination has its own entry; a missing entry reads as 0 and any exception also
            // leaves 0.
            int value2 = NotificationPrefs.getInstance().prefs.getInt(buildSoundChannelId, 0);
            priority = value2;

        } catch (Exception e) {
            // Keep 0 when the stored value cannot be read
        }
        String displayName = NotificationSounds.getDisplayName(context, type, value);


        // displayName and soundName hold the same label, since getSoundName delegates to
        // getDisplayName.
        return new ChannelItem(Integer.valueOf(priority), buildSoundChannelId, key2, uri, rawSoundName, displayName, soundName);
    }


    /**
     * Plays the mapped raw sound once through a Ringtone obtained with the application context;
     * unmapped inputs return without playing anything.
     */
    public static final void playSound(Context context, int type, String value) {
        String rawSoundName = getRawSoundName(type, value);
        if (rawSoundName == null) {
            return;
        }
        Uri rawResourceUri = getRawResourceUri(context, rawSoundName);

        Context applicationContext = context.getApplicationContext();

        Ringtone r = RingtoneManager.getRingtone(applicationContext, rawResourceUri);
        r.play();
    }


    /**
     * Both ids are computed from the current sound type and vibrate setting, so only channels
     * created under those same settings are found and deleted.
     */
    public static final void deleteLegacyChannels(NotificationManager notificationManager, int type, String value) {

        String legacyChannelId = buildChannelIdForType(type);
        if (notificationManager.getNotificationChannel(legacyChannelId) != null) {
            notificationManager.deleteNotificationChannel(legacyChannelId);
            // Also drops the preference stored under the same id, written synchronously with
            // commit; the ringtone-scheme id below gets no such preference cleanup.
            AppLifecycle.getInstance().getPreferencesEditor().remove(legacyChannelId).commit();
            Log.e("DEBUG", "delete legacy NotificationChannel: " + legacyChannelId);
        }
        String channelIdWithRingtone = buildChannelIdWithRingtone(type, value);
        if (notificationManager.getNotificationChannel(channelIdWithRingtone) != null) {

            notificationManager.deleteNotificationChannel(channelIdWithRingtone);
            Log.e("DEBUG", "delete legacy NotificationChannel: " + channelIdWithRingtone);
        }
    }


}
