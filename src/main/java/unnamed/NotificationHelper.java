/*
 * Builds and posts Android notifications from a NotificationPayload, choosing the channel, sound,
 * icon, colour and layout from the payload's message type. showNotification is the entry point. It
 * checks the global on switch and the type cache, parses the type id, and on API 26 and later
 * rebuilds the notification channel. It then fills a NotificationCompat builder through
 * applySoundSettings and one of the two style methods, registers the action receiver and posts the
 * notification. applyMark6Style splits a lottery-style title into a caption and seven numbers with
 * parseTitleNumbers and maps each number to a ball drawable with getDrawableId. NotificationPrefs,
 * set up in the constructor, supplies the sound, vibration and on/off settings.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import cc.quarovo.MangoPro.R;

import java.util.Random;

public class NotificationHelper {
    public Context context;
    public NotificationManager notificationManager;
    /**
     * Seeded from the clock. Supplies each broadcast request code, and the notification id
     * whenever NotificationIdHandler returns 0.
     */
    public final Random random = new Random(System.currentTimeMillis());

    /**
     * value is what goes into the intent bundle under messagetype: Horse 1, Soccer 2, Mark6 3.
     */
    public enum GameType {
        Horse(1),
        Soccer(2),
        Mark6(3);
        
        public int value;

        /**
         * Builds a new array on every call, in declaration order.
         */
        public static GameType[] getAll() {
            return new GameType[]{Horse, Soccer, Mark6};
        }

        private GameType(int v) {
            this.value = v;
        }

        public int getValue() {
            return this.value;
        }
    }

    public NotificationHelper(Context context2) {
        this.context = context2;
        this.notificationManager = (NotificationManager) context2.getSystemService("notification");
        // Sets up the shared NotificationPrefs with this context. The on/off, sound and vibration
        // checks below read it, so it must be ready before showNotification runs.
        NotificationPrefs.getInstance().init(this.context);
    }

    /**
     * Chooses the accent colour and small icon by game type. Any other type, null included, gets
     * green and an icon picked by the config_option string resource. Both the collapsed and the
     * expanded custom views show only the title text.
     */
    public final void applyNotificationStyle(NotificationCompat.Builder builder, String title, GameType msgtype) {
        int icon;
        if (msgtype == GameType.Soccer) {
            builder.setColor(Color.parseColor("#2E7D32"));
            icon = R.drawable.banner_logo_football;
        } else if (msgtype == GameType.Mark6) {
            builder.setColor(Color.parseColor("#D32F2F"));
            icon = R.drawable.banner_logo_lotto;
        } else if (msgtype == GameType.Horse) {
            builder.setColor(Color.parseColor("#7555A1"));
            icon = R.drawable.banner_logo_horseracing;
        } else {
            // "companion" and "ldi" each select their own icon; any other value, or a missing one,
            // falls back to the default banner icon.
            String configOption = this.context.getString(R.string.config_option);
            if ("companion".equals(configOption)) {
                icon = R.drawable.banner_logo_companion;
            } else if ("ldi".equals(configOption)) {
                icon = R.drawable.banner_logo_ldi;
            } else {
                icon = R.drawable.banner_logo2017;
            }
            builder.setColor(Color.GREEN);
        }
        builder.setSmallIcon(icon);
        // The big-text style is set first; the two custom views set after it supply the actual
        // content.
        builder.setStyle(new NotificationCompat.BigTextStyle());
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.notification_big);
        rv.setTextViewText(R.id.notification_title, title);
        builder.setCustomContentView(rv);
        RemoteViews rv2 = new RemoteViews(this.context.getPackageName(), R.layout.notification_large);
        rv2.setTextViewText(R.id.notification_title, title);
        builder.setCustomBigContentView(rv2);
    }

    /**
     * Shows a Mark6 result as a caption plus seven ball images, in both the collapsed and the
     * expanded layout.
     */
    public final void applyMark6Style(NotificationCompat.Builder builder, String title) {
        builder.setSmallIcon(R.drawable.banner_logo_lotto);
        builder.setColor(Color.parseColor("#D32F2F"));
        builder.setStyle(new NotificationCompat.BigTextStyle());
        String[] output = parseTitleNumbers(title);
        // The last slot holds the extra number. It stays null when the title is null or cannot be
        // parsed, and then the plain Mark6 layout is used. Slots 1 to 6 can still be null when the
        // split did not give exactly six parts; getDrawableId returns -1 for those.
        if (output[output.length - 1] == null) {
            applyNotificationStyle(builder, title, GameType.Mark6);
            return;
        }
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), R.layout.notification_big_lotto);
        rv.setTextViewText(R.id.notification_title, output[0]);
        rv.setImageViewResource(R.id.lotto_num1, getDrawableId(output[1]));
        rv.setImageViewResource(R.id.lotto_num2, getDrawableId(output[2]));
        rv.setImageViewResource(R.id.lotto_num3, getDrawableId(output[3]));
        rv.setImageViewResource(R.id.lotto_num4, getDrawableId(output[4]));
        rv.setImageViewResource(R.id.lotto_num5, getDrawableId(output[5]));
        rv.setImageViewResource(R.id.lotto_num6, getDrawableId(output[6]));
        rv.setImageViewResource(R.id.lotto_num_s, getDrawableId(output[7]));
        builder.setCustomContentView(rv);
        RemoteViews rv2 = new RemoteViews(this.context.getPackageName(), R.layout.notification_large_lotto);
        rv2.setTextViewText(R.id.notification_title, output[0]);
        rv2.setImageViewResource(R.id.lotto_num1, getDrawableId(output[1]));
        rv2.setImageViewResource(R.id.lotto_num2, getDrawableId(output[2]));
        rv2.setImageViewResource(R.id.lotto_num3, getDrawableId(output[3]));
        rv2.setImageViewResource(R.id.lotto_num4, getDrawableId(output[4]));
        rv2.setImageViewResource(R.id.lotto_num5, getDrawableId(output[5]));
        rv2.setImageViewResource(R.id.lotto_num6, getDrawableId(output[6]));
        rv2.setImageViewResource(R.id.lotto_num_s, getDrawableId(output[7]));
        builder.setCustomBigContentView(rv2);
    }

    /**
     * Maps the text "1" through "49" to the matching ball drawable, for example "07" parses to 7
     * and gives ball_c_7. Null, text that is not a number, or a number outside 1 to 49 gives -1. A
     * warning is logged only when parsing fails.
     */
    public final int getDrawableId(String strNum) {
        int id;
        int num = -1;
        try {
            num = Integer.parseInt(strNum);
        } catch (Exception e) {
            Logger2.warn("NotificationClientManager", "GetDrawableId=>Exception: " + e.toString());
        }
        switch (num) {
            case 1:
                id = R.drawable.ball_c_1;
                break;
            case 2:
                id = R.drawable.ball_c_2;
                break;
            case 3:
                id = R.drawable.ball_c_3;
                break;
            case 4:
                id = R.drawable.ball_c_4;
                break;
            case 5:
                id = R.drawable.ball_c_5;
                break;
            case 6:
                id = R.drawable.ball_c_6;
                break;
            case 7:
                id = R.drawable.ball_c_7;
                break;
            case 8:
                id = R.drawable.ball_c_8;
                break;
            case 9:
                id = R.drawable.ball_c_9;
                break;
            case 10:
                id = R.drawable.ball_c_10;
                break;
            case 11:
                id = R.drawable.ball_c_11;
                break;
            case 12:
                id = R.drawable.ball_c_12;
                break;
            case 13:
                id = R.drawable.ball_c_13;
                break;
            case 14:
                id = R.drawable.ball_c_14;
                break;
            case 15:
                id = R.drawable.ball_c_15;
                break;
            case 16:
                id = R.drawable.ball_c_16;
                break;
            case 17:
                id = R.drawable.ball_c_17;
                break;
            case 18:
                id = R.drawable.ball_c_18;
                break;
            case 19:
                id = R.drawable.ball_c_19;
                break;
            case 20:
                id = R.drawable.ball_c_20;
                break;
            case 21:
                id = R.drawable.ball_c_21;
                break;
            case 22:
                id = R.drawable.ball_c_22;
                break;
            case 23:
                id = R.drawable.ball_c_23;
                break;
            case 24:
                id = R.drawable.ball_c_24;
                break;
            case 25:
                id = R.drawable.ball_c_25;
                break;
            case 26:
                id = R.drawable.ball_c_26;
                break;
            case 27:
                id = R.drawable.ball_c_27;
                break;
            case 28:
                id = R.drawable.ball_c_28;
                break;
            case 29:
                id = R.drawable.ball_c_29;
                break;
            case 30:
                id = R.drawable.ball_c_30;
                break;
            case 31:
                id = R.drawable.ball_c_31;
                break;
            case 32:
                id = R.drawable.ball_c_32;
                break;
            case 33:
                id = R.drawable.ball_c_33;
                break;
            case 34:
                id = R.drawable.ball_c_34;
                break;
            case 35:
                id = R.drawable.ball_c_35;
                break;
            case 36:
                id = R.drawable.ball_c_36;
                break;
            case 37:
                id = R.drawable.ball_c_37;
                break;
            case 38:
                id = R.drawable.ball_c_38;
                break;
            case 39:
                id = R.drawable.ball_c_39;
                break;
            case 40:
                id = R.drawable.ball_c_40;
                break;
            case 41:
                id = R.drawable.ball_c_41;
                break;
            case 42:
                id = R.drawable.ball_c_42;
                break;
            case 43:
                id = R.drawable.ball_c_43;
                break;
            case 44:
                id = R.drawable.ball_c_44;
                break;
            case 45:
                id = R.drawable.ball_c_45;
                break;
            case 46:
                id = R.drawable.ball_c_46;
                break;
            case 47:
                id = R.drawable.ball_c_47;
                break;
            case 48:
                id = R.drawable.ball_c_48;
                break;
            case 49:
                id = R.drawable.ball_c_49;
                break;
            default:
                id = -1;
                break;
        }
        return id;
    }

    /**
     * Returns eight slots: the caption, six numbers and the extra number, with any slot left null
     * when parsing doesn't fill it. Example: "Draw 123\n01/02/03/04/05/06+07" splits at the
     * newline and at the plus sign into "Draw 123", six numbers and "07".
     */
    public final String[] parseTitleNumbers(String content) {
        String[] output = new String[8];
        if (content == null) {
            return output;
        }
        try {
            int FirstIndex = content.indexOf("\n");
            int EndIndex = content.indexOf("+");
            // Without a newline, the start is taken as three characters before the first slash.
            // Without a plus sign, the end is three characters after the last slash. This expects
            // two-digit numbers: in "Draw 01/02/03/04/05/06 07" the start is 4 and the end is 22,
            // giving "Draw", six numbers and "07".
            if (FirstIndex == -1) {
                FirstIndex = content.indexOf("/") - 3;
            }
            if (EndIndex == -1) {
                EndIndex = content.lastIndexOf("/") + 3;
            }
            Logger2.info("NotificationClientManager", "Mark6=>FirstIndex: " + FirstIndex + ",EndIndex: " + EndIndex);
            output[0] = content.substring(0, FirstIndex).trim();
            // The extra number is stored before the middle is split, so it can be filled even when
            // the six-number check below fails.
            output[7] = content.substring(EndIndex + 1).trim();
            String[] numbers = content.substring(FirstIndex, EndIndex).split("/");
            if (numbers.length == 6) {
                output[1] = numbers[0].trim();
                output[2] = numbers[1].trim();
                output[3] = numbers[2].trim();
                output[4] = numbers[3].trim();
                output[5] = numbers[4].trim();
                output[6] = numbers[5].trim();
            }
            Logger2.info("NotificationClientManager", "Mark6: " + output[0] + "," + output[1] + "," + output[2] + "," + output[3] + "," + output[4] + "," + output[5] + "," + output[6] + "," + output[7]);
        } catch (Exception ex) {
            Logger2.error("NotificationClientManager", "GetTitleNumbers=>Exception: " + ex.getMessage(), ex);
        }
        return output;
    }

    public void showNotification(NotificationPayload payload, NotificationCallback callback) {
        // When notifications are switched off, nothing happens and no callback is called.
        if (NotificationPrefs.getInstance().isNotificationOn()) {
            String drawerId = payload.getDrawerId();
            String notificationTitle = payload.getTitle();
            String notificationSound = payload.getSound();
            String messageTypeId = payload.getMessageTypeId();
            Logger2.debug("NotificationClientManager", "notificationTitle=" + notificationTitle);
            Logger2.debug("NotificationClientManager", "notificationSound=" + notificationSound);
            Logger2.debug("NotificationClientManager", "notificationMsgTypeId=" + messageTypeId);
            Logger2.debug("NotificationClientManager", "notificationDrawerId=" + drawerId);
            // For an uncached type id, only onTypeMissing is reported and nothing is posted.
            if (!NotificationClientManager.getInstance().isTypeIdCached(this.context, messageTypeId)) {
                Logger2.warn("NotificationClientManager", "Cannot find messagetypeid=" + messageTypeId + " from server item");
                if (callback != null) {
                    callback.onTypeMissing(payload.getMessageKeyId(), messageTypeId);
                }
            } else {
                int messagetypeid = -1;
                try {
                    // A null, blank or non-numeric type id leaves messagetypeid at -1, which is
                    // still passed to the sound and category lookups.
                    if (!(messageTypeId == null || messageTypeId.trim().isEmpty())) {
                        messagetypeid = Integer.parseInt(messageTypeId);
                    }
                } catch (Exception e) {
                    Logger2.warn("NotificationClientManager", "MessageTypeId_Format=>Exception: " + e.getMessage());
                }
                // The sound-change flag is read before nextSeqNo, which clears it when the item
                // has a sequence number. With the flag set, the channel with the old key (for
                // example "ch3") is deleted and a new one ("ch4") is created. This matters because
                // a channel's sound cannot be changed after it is created.
                boolean isAddChannel = NotificationSounds.getSoundEnabled();
                ChannelItem channelItem = NotificationSounds.buildSoundSetting(this.context, messagetypeid, notificationSound);
                String oldChannelId = channelItem.getChannelKey();
                String newChannelId = isAddChannel ? channelItem.nextSeqNo() : oldChannelId;
                Uri uriSound = channelItem.getUri();
                // Channels exist only from API 26 on; on older versions the builder's own sound
                // and defaults, set below, control the behaviour.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationSounds.deleteLegacyChannels(this.notificationManager, messagetypeid, notificationSound);
                    if (isAddChannel && this.notificationManager.getNotificationChannel(oldChannelId) != null) {
                        try {
                            this.notificationManager.deleteNotificationChannel(oldChannelId);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    String channelName = channelItem.getChannelName();
                    // Created at importance 4, with the channel's own id used as its description.
                    NotificationChannel channel = new NotificationChannel(newChannelId, channelName, 4);
                    channel.setDescription(newChannelId);
                    configureChannel(channel, uriSound);
                    // The group is created, using its id as its name, before the channel that
                    // refers to it is registered. A failure there is only printed, and the channel
                    // is still created.
                    if (channelItem.getGroupId() != null) {
                        channel.setGroup(channelItem.getGroupId());
                        try {
                            this.notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(channelItem.getGroupId(), channelItem.getGroupId()));
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                    // A failure to create the channel is only printed; the notification is still
                    // built and posted against newChannelId.
                    try {
                        this.notificationManager.createNotificationChannel(channel);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    if (!oldChannelId.equals(newChannelId)) {
                        Log.e("DEBUG", "delete: " + oldChannelId + ", create: " + newChannelId + ", name: " + channelName);
                    }
                }
                // Uses newChannelId so that the notification goes to the channel created above.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, newChannelId);
                applySoundSettings(notificationBuilder, uriSound);
                GameType msgType = NotificationSounds.getCategory(messagetypeid);
                String title = "";
                if (notificationTitle != null) {
                    title = notificationTitle;
                }
                notificationBuilder.setTicker(this.context.getText(R.string.app_name));
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(title);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setPriority(2);
                notificationBuilder.setWhen(System.currentTimeMillis());
                // The ball layout is used only for Mark6 messages whose type id is 221; other
                // Mark6 ids get the plain layout.
                if (msgType == GameType.Mark6 && messagetypeid == 221) {
                    applyMark6Style(notificationBuilder, title);
                } else {
                    applyNotificationStyle(notificationBuilder, title, msgType);
                }
                // NotificationIdHandler gives the id for this drawer; 0 means there is no id to
                // reuse, which is handled below.
                int notificationId = NotificationIdHandler.getNotificationId(this.context, this.notificationManager, drawerId);
                Bundle bundle = new Bundle();
                bundle.putBoolean("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", true);
                bundle.putInt("messagetypeid", messagetypeid);
                bundle.putInt("messagetype", msgType.getValue());
                bundle.putString("param.notification.id", notificationId + "=" + drawerId);
                // The title extra is the drawer id when that is non-blank, otherwise the
                // notification title. raceno always holds the notification title.
                bundle.putString("title", (drawerId != null && !"".equals(drawerId.trim())) ? drawerId : notificationTitle);
                bundle.putString("raceno", notificationTitle);
                // Both action names are built from string resources with the package name filled
                // in. The cancel action is also the action of the delete intent, so the receiver
                // registered below gets dismissals.
                String notificationCancelAction = String.format(this.context.getString(R.string.notification_delete_receiver_text), new Object[]{this.context.getPackageName()});
                Intent cancelIntent = new Intent();
                cancelIntent.setAction(notificationCancelAction);
                cancelIntent.putExtra("PARAM_DATA_BUNDLE", bundle);
                cancelIntent.putExtra("param.notification.id", notificationId + "=" + drawerId);
                String notificationReadAction = String.format(this.context.getString(R.string.notification_receiver_text), new Object[]{this.context.getPackageName()});
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(notificationCancelAction);
                intentFilter.addAction(notificationReadAction);
                // The shared receiver instance is registered again on each call, for both the
                // cancel and the read action.
                this.context.registerReceiver(NotificationActionReceiver.getInstance(), intentFilter, Context.RECEIVER_EXPORTED);
                // A fresh random request code keeps each delete PendingIntent separate from those
                // of earlier notifications.
                int notificationRequestCode = this.random.nextInt();
                // With no id to reuse, a random id is chosen. Otherwise the earlier notification
                // with that id is cancelled first, so a drawer keeps only its newest notification.
                if (notificationId == 0) {
                    notificationId = this.random.nextInt();
                } else {
                    this.notificationManager.cancel(notificationId);
                    Logger2.info("NotificationClientManager", "Replace(cancel) notification: " + notificationId + " from drawerid=" + drawerId);
                }
                PendingIntent deleteIntent = PendingIntent.getBroadcast(this.context, notificationRequestCode, cancelIntent, 201326592);
                PendingIntent contentIntent = NotificationIdHandler.createPendingIntent(this.context, drawerId, notificationId, notificationRequestCode, bundle);
                notificationBuilder.setDeleteIntent(deleteIntent);
                notificationBuilder.setContentIntent(contentIntent);
                try {
                    // A failed notify is only logged; onShown is still reported to the callback
                    // afterwards.
                    this.notificationManager.notify(notificationId, notificationBuilder.build());
                } catch (Exception e5) {
                    Logger2.error("NotificationClientManager", "notify: " + e5.getMessage(), e5);
                }
                if (callback != null) {
                    callback.onShown(payload.getMessageKeyId());
                }
                // Voice playback happens only when the sound type is Voice and the payload's play
                // field is exactly "1".
                if (NotificationPrefs.getInstance().getSoundType() == NotificationPrefs.SoundType.Voice && "1".equals(payload.getPlay())) {
                    NotificationSounds.playSound(this.context, messagetypeid, notificationSound);
                }
            }
        }
    }

    /**
     * Builds the defaults bitmask from NotificationPrefs: lights (4) always, sound (1) added for
     * System, vibrate (2) added when vibration is on. Voice sets the given Uri and keeps lights
     * only, so Voice with vibration gives 6 and System with vibration gives 7. Any other type,
     * Mute included, keeps 4, or 6 with vibration.
     */
    public final void applySoundSettings(NotificationCompat.Builder builder, Uri uri) {
        NotificationPrefs.SoundType soundType = NotificationPrefs.getInstance().getSoundType();
        int deflts = 4;
        if (soundType == NotificationPrefs.SoundType.Voice) {
            Logger2.info("NotificationClientManager", "Voice sound uri: " + uri);
            builder.setSound(uri);
        } else if (soundType == NotificationPrefs.SoundType.System) {
            deflts = 5;
        }
        int defaults = deflts;
        if (NotificationPrefs.getInstance().isVibrateOn()) {
            defaults |= 2;
        }
        builder.setDefaults(defaults);
    }

    /**
     * Voice uses the given Uri, System uses the default notification ringtone, and Mute switches
     * lights off and clears the sound. Any other type keeps the channel's own default sound. The
     * channel's current audio attributes are reused in every case. Vibration follows
     * NotificationPrefs, and lock-screen visibility is set to 1.
     */
    public final void configureChannel(NotificationChannel channel, Uri uri) {
        channel.enableLights(true);
        NotificationPrefs.SoundType soundType = NotificationPrefs.getInstance().getSoundType();
        if (soundType == NotificationPrefs.SoundType.Voice) {
            Logger2.info("NotificationClientManager", "Voice sound uri: " + uri);
            channel.setSound(uri, channel.getAudioAttributes());
        } else if (soundType == NotificationPrefs.SoundType.System) {
            channel.setSound(RingtoneManager.getDefaultUri(2), channel.getAudioAttributes());
        } else if (soundType == NotificationPrefs.SoundType.Mute) {
            channel.enableLights(false);
            channel.setSound((Uri) null, channel.getAudioAttributes());
        }
        channel.enableVibration(NotificationPrefs.getInstance().isVibrateOn());
        channel.setLockscreenVisibility(1);
    }
}
