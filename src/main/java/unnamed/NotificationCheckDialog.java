/*
 * Shows a non-cancelable dialog that writes a diagnostic log of the device's notification setup:
 * preference flags, stream volumes, subscribed message types, OS notification channels and push
 * service status. onCreateDialog inflates the layout, stores logView and fills it through
 * refreshInfo. Every line passes through appendLine, which adds a blank line after each entry. The
 * push token is fetched asynchronously, so its lines are appended whenever the Firebase callbacks
 * run rather than at a fixed spot. Tapping a link either sends a test message to
 * NotificationClientManager or deletes the matching OS channel, then rebuilds the whole log.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.notification.HmsMessage;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class NotificationCheckDialog extends androidx.fragment.app.DialogFragment {
    public TextView logView;
    /**
     * context must be a FragmentActivity or the cast throws; setCancelable(false) keeps back
     * presses and outside taps from dismissing the dialog.
     */
    public static void showDialog(Context context) {
        NotificationCheckDialog notificationDialogFragment = new NotificationCheckDialog();
        notificationDialogFragment.setCancelable(false);
        notificationDialogFragment.show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(),"notification_check");
    }

    /**
     * Requires logView, which is assigned in onCreateDialog. When highLight is true, a bold span
     * covers the whole text, and the two trailing newlines leave one blank line between entries.
     */
    public final synchronized void appendLine(CharSequence charSequence, boolean highLight) {
        if (highLight) {
            SpannableString str = new SpannableString(charSequence);
            str.setSpan(new StyleSpan(Typeface.BOLD), 0,charSequence.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            logView.append(str);
        } else {
            logView.append(charSequence);
        }
        logView.append("\n\n");
    }

    public final synchronized void appendText(CharSequence charSequence) {
        appendLine(charSequence, false);
    }

    /**
     * The size span covers the whole text, so 0.7f renders it at 70 percent of normal size.
     * appendLine can then add bold over the same range.
     */
    public final synchronized void appendScaledLine(CharSequence charSequence, boolean highLight, float ratio) {
        SpannableString str = new SpannableString(charSequence);
        str.setSpan(new RelativeSizeSpan(ratio), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        appendLine(str,highLight);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.notification_check_layout,null);
        // The minimum height is the screen width in pixels, so the content is at least as tall as
        // the screen is wide.
        rootView.setMinimumHeight(Resources.getSystem().getDisplayMetrics().widthPixels);
        rootView.setBackgroundColor(Color.WHITE);
        logView = rootView.findViewById(R.id.logView);
        // logView is assigned just above, and refreshInfo writes to it; the call must come after
        // that assignment.
        refreshInfo();
        builder.setView(rootView);
        builder.setTitle(R.string.pref_notif_pref_label);
        builder.setNegativeButton(R.string.pref_notif_pref_label,null);
        builder.setPositiveButton(R.string.cancel,null);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * AlertDialog buttons exist only once the dialog is shown, so the listener is attached here
     * rather than in onCreateDialog. Replacing the button's click listener also removes its
     * automatic dismiss, so tapping it keeps the dialog open.
     */
    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        Button cancelBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelBtn.setOnClickListener(this::onCancelClicked);
    }

    /**
     * A fresh random long id is used for each call, so repeated tests produce distinct ids. The
     * title is the localized label plus subject, channelId becomes the message type, and sound,
     * play and drawer fields are empty.
     */
    public void sendNotification(String subject, String channelId) {
        String msg = getString(R.string.pref_notif_pref_label)+" "+subject;
        HmsMessage updates = new HmsMessage();
        updates.setId(String.valueOf(new Random().nextLong()));
        updates.setTitle(msg);
        updates.setMessagetypeid(channelId);
        updates.setSound("");
        updates.setPlay("");
        updates.setDrawerId("");
        NotificationClientManager.getInstance().onWebSocketMessage(updates,null);
    }
    /**
     * Sends a test message with an empty subject and type "100".
     */
    public final void onCancelClicked(View v) {
        sendNotification("","100");
    }


    /**
     * Only System and Mute have localized labels; any other sound type shows its enum constant
     * name followed by a fixed suffix.
     */
    public final String soundModeName(NotificationPrefs.SoundType code) {
        switch (code) {
            case System:
                return getString(R.string.pref_system_sound);
            case Mute:
                return getString(R.string.pref_notif_no_sound_label);
            default:
                return code.name()+"/"+"人聲";
        }
    }
    /**
     * Logs the token in small type, then uploads it to the application's push host. An empty reply
     * string is read as "not uploaded", and the reply text is shown only when it is non-empty.
     */
    public final void onTokenReceived(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
        String token = instanceIdResult.getToken();
        appendLine("FCM generate token success",true);
        appendScaledLine(token,false,0.7f);

        String tokenReplyMsg = NotificationPrefs.getInstance().uploadToken(MangoPROApplication.getInstance2().getPushHost());
        appendLine("FCM token upload to "+MangoPROApplication.getInstance2().getPushHost()+"("+MangoPROApplication.getInstance2().getServerLabel()+") "+(tokenReplyMsg.isEmpty()?"did not upload!":"success"),true);
        if(!tokenReplyMsg.isEmpty()) {
            appendScaledLine(tokenReplyMsg,false,0.7f);
        }
    }

    public final void onTokenFailure(Exception e) {
        appendLine("FCM token failure "+e.getMessage(),true);
    }
    /**
     * Applies one String.replace per known code in sequence, replacing every occurrence with its
     * label followed by tail. For example, "101" with tail "" becomes only its label. A code with
     * no entry comes back unchanged and gets no tail, so refreshInfo finds no test marker in it
     * and adds no test link.
     */
    public final String localizeMessageType(String col,String tail) {
        return col.replace("101","入球"+tail)
                .replace("102","詐糊"+tail)
                .replace("103","紅牌"+tail)
                .replace("221","攪珠結果"+tail)
                .replace("222","開彩提示"+tail)
                .replace("231","賽果預報"+tail)
                .replace("233","更易事項"+tail)
                .replace("234","臨場貼士"+tail)
                .replace("235","\u5b56\u5bf6\u5347\u8755"+tail)
                .replace("236","\u99ac\u81bd\u7cbe\u9078"+tail)
                .replace("238","出賽提示"+tail);
    }
    /**
     * Clears the log first, so each call replaces the previous report. Every link click calls this
     * again, which also starts a new token request.
     */
    public void refreshInfo() {
        logView.setText("");
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this::onTokenReceived).addOnFailureListener(e -> {
            onTokenFailure(e);
        });

        String channelEnabledContext = "通知功能 "+(NotificationPrefs.getInstance().isNotificationOn()?"可用":"不可用");
        appendLine(channelEnabledContext,true);
        channelEnabledContext = "通知音效 "+soundModeName(NotificationPrefs.getInstance().getSoundType());
        appendLine(channelEnabledContext,true);

        channelEnabledContext = "\u9707\u52d5\u8a2d\u5b9a "+(NotificationPrefs.getInstance().isVibrateOn()?"\u958b\u5553":"\u672a\u958b\u5553");
        appendText(channelEnabledContext );

        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Each volume line shows the stream maximum and then the current level; a ring stream with
        // maximum 7 at level 5 reads "(Max 7)  5". Only the notification stream line is bold.
        String info = "鈴聲音量(Max "+am.getStreamMaxVolume(AudioManager.STREAM_RING)+") "+ " " + am.getStreamVolume(AudioManager.STREAM_RING);
        appendText(info);
        info = "\u9b27\u937e\u97f3\u91cf(Max "+am.getStreamMaxVolume(AudioManager.STREAM_ALARM)+") "+ " " + am.getStreamVolume(AudioManager.STREAM_ALARM);
        appendText(info);
        info = "媒體音量(Max "+am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)+") "+ " " + am.getStreamVolume(AudioManager.STREAM_MUSIC);
        appendText(info);
        info = "通知音量(Max "+am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)+") "+ " " + am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        appendLine(info,true);
        info = "系統音量(Max "+am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)+") "+ " " + am.getStreamVolume(AudioManager.STREAM_SYSTEM);
        appendText(info);
        appendLine("已訂閱通知類型", true);
        try {

            // Any exception while listing subscriptions stops the rest of the list silently, but
            // the push service lines after the catch still print. The codes are sorted as strings.
            String[] channels = (String[]) AppLifecycle.getInstance().getSubscribedChannels(getContext()).toArray(new String[0]);
            Arrays.sort(channels);
            for(String col : channels) {
                String notificationToneType = "";
                // The delete link text is added only on API 26 and later, where notification
                // channels exist.
                if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
                    notificationToneType = "   \u522a\u9664\u5df2\u6709Channel";
                }
                SpannableString sstr = new SpannableString(localizeMessageType(col,
                        "   測試"+notificationToneType));

                int idx = sstr.toString().indexOf("測試");
                // The clickable span covers the two characters of the test marker starting at idx;
                // without the marker, no span is set.
                if (idx >= 0)
                sstr.setSpan(new ClickableSpan() {
                    // onClick() method is called when
                    // the span is clicked but not long pressed
                    // and it allows us to define the action
                    @Override
                    public void onClick(View view) {
                        // Sends a test message titled with the code's label (no tail) plus the raw
                        // code in parentheses, typed with that code, then rebuilds the log.
                        sendNotification(formatLabel(NotificationCheckDialog.this,col,"")+"("+col+")",col);
                        refreshInfo();
                    }

                }, idx, idx + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
                    int pos = sstr.toString().indexOf("\u522a\u9664\u5df2\u6709Channel");
                    // The delete span runs from the delete text to the end of the line.
                    if (pos >= 0)
                    sstr.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            deleteChannel(NotificationCheckDialog.this,col);
                            refreshInfo();
                        }
                    }, pos, sstr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                appendText(sstr);
                // LinkMovementMethod is needed for the ClickableSpans to receive taps; setting it
                // again on each pass has the same effect.
                logView.setMovementMethod(LinkMovementMethod.getInstance());
                // The matching OS channel details are printed directly under each subscription
                // line.
                showChannelDetails(col);
            }
        } catch (Exception e) {

        }
        // These lines are appended after the subscription list whether or not listing it
        // succeeded.
        appendLine("TDPush service "+(PushManager.getInstance().isServiceRunning(getContext()) ? "running" : "did not running"),true);
        appendScaledLine("TDPush "+ PushLibraryInfo.version,false,0.7f);
        appendScaledLine("TDPush "+ PushClientInfo.version,false,0.7f);
        appendScaledLine("TDPush "+ PushClientInfo.build,false,0.7f);
    }

    /**
     * Static forwarder used from the anonymous span classes.
     */
    public static void deleteChannel(NotificationCheckDialog fi, String channelId) {
        fi.deleteChannelById(channelId);
    }

    /**
     * Static forwarder to localizeMessageType, used by the test-link click handler.
     */
    public static String formatLabel(NotificationCheckDialog fi, String code, String postFix) {
        return fi.localizeMessageType(code,postFix);
    }

    /**
     * Lists OS channels whose id starts with the code and whose name starts with the
     * launch-notifications string, so one code can show several channels. The inner try keeps a
     * failure on one channel, such as a null name, from hiding the remaining ones.
     */
    public final void showChannelDetails(String col) {
        if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            try {
                NotificationManager man = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                List<NotificationChannel> cols = man.getNotificationChannels();
                for (NotificationChannel chl : cols) {
                    try {
                        if (chl.getId().startsWith(col) && chl.getName().toString().startsWith(getString(R.string.pref_name_launch_notifications))) {
                            String info = "Channel Id=" + chl.getId() + "\nSound=" + chl.getSound() + "\nVibrate=" + chl.shouldVibrate();
                            SpannableString spinfo = new SpannableString(info);
                            spinfo.setSpan(new RelativeSizeSpan(0.7f), 0, spinfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            appendText(spinfo);
                        }
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        }
    }
    /**
     * The id must parse as an int; a non-numeric code throws NumberFormatException, which is
     * caught and printed. When the built ChannelItem has a group, the whole group is deleted,
     * which on Android also deletes its channels. Otherwise only the single channel is removed. A
     * toast reports which one.
     */
    public final void deleteChannelById(String id) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager man = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                int bg = Integer.parseInt(id);
                ChannelItem ns = NotificationSounds.buildSoundSetting(requireContext(),bg,null);
                if(ns.getGroupId()!=null) {
                    man.deleteNotificationChannelGroup(ns.getGroupId());
                    Toast.makeText(requireContext(),"delete with channel group "+ns.getGroupId(),Toast.LENGTH_LONG).show();
                }
                else {
                    man.deleteNotificationChannel(ns.channelId);
                    Toast.makeText(requireContext(),"delete with channel id "+ns.channelId,Toast.LENGTH_LONG).show();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
