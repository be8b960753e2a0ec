/*
 * Lists the push messages stored in PushMessageDatabase under a six-column header, shows the last
 * push service start, stop and status, and lets the user export the messages to a text file or
 * delete them. The list is reloaded from the database in onResume and whenever the radio group
 * changes; records backs the adapter, while pendingRecords takes its place in getItem and getView
 * when it is not empty. Export reads the history again and compares the first record's time with
 * the last export time kept in AppLifecycle. It then writes the file on a single background thread
 * and reports success or failure through a Handler made on the calling thread. Back returns to
 * SettingActivity.
 */
package cc.quarovo.MangoPro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cc.quarovo.MangoPro.R;

import unnamed.AppLifecycle;
import unnamed.DeviceInfo2;
import unnamed.Logger2;
import unnamed.PushMessage;
import unnamed.PushMessageDatabase;
import unnamed.PushPreferences;
import unnamed.ServerConfig;

public class NotificationRecordActivity extends BaseActivity implements android.widget.RadioGroup.OnCheckedChangeListener {
    
    /**
     * Raw list of PushMessage items as getMessageHistory returns them. Export uses the time at
     * index 0 as the upper bound and the time at the last index as the lower bound of the range in
     * the file name.
     */
    private ArrayList records = new ArrayList();
    
    /**
     * When non-empty, getItem and getView index into this list instead of records.
     */
    private ArrayList pendingRecords = new ArrayList();
    
    private RecordAdapter recordAdapter;
    
    /**
     * setHeaderLabels chooses between these arrays. An empty label at index 3, as in the second
     * array, hides that header column.
     */
    private String[] allHeaderLabels = { "#", "ID", "FCM/WSKT", "1ST", "Receive Time", "Message" };
    private String[] newHeaderLabels = { "ID", "Time", "Status", "", "Network Type", "IP" };

                
    /**
     * Filled by bindHeaderViews in column order (number, id, FCM/WSKT, first flag, receive time,
     * message) to match both label arrays index for index.
     */
    private TextView[] headerViews = new TextView[6];

    
    private TextView lastStartText;
    
    private TextView lastStopText;
    
    private TextView lastStatusText;
    
    /**
     * Set in startExport on the thread that runs the export buttons, so the background writer can
     * post its result back to that thread.
     */
    private Handler handler;
    
    /**
     * Created once and reused; showExportProgress only calls show when the dialog is not already
     * showing, so repeated exports do not stack dialogs.
     */
    private ProgressDialog progressDialog;
        
    /**
     * Finishes this screen, then brings an existing SettingActivity to the front through
     * FLAG_ACTIVITY_REORDER_TO_FRONT instead of stacking a new one.
     */
    private void returnToSettings() {
        finish();
        final Intent result = new Intent(getApplicationContext(), SettingActivity.class);

        result.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);    
        navigateTo(SettingActivity.class, result);
    }
    
    /**
     * Uses the app-specific external folder "notification" and creates it when it is missing; only
     * its path string is returned.
     */
    private String getExportDirectory() {
        File dir = getExternalFilesDir("notification");
        String dirStr = dir.getPath();
        File receiptFolder = new File(dirStr);
        if (!receiptFolder.exists()) {
            receiptFolder.mkdir();
        }

        return dirStr;
    }

    /**
     * Produces a yyyyMMdd_HHmm stamp. "%02d" pads month, day, hour and minute to two digits while
     * the year prints in full, and the month gets +1 because Calendar months start at 0.
     */
    public static String buildTimestamp() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();

        return String.format("%02d%02d%02d_%02d%02d", 
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH) + 1,
                calendar.get(java.util.Calendar.DAY_OF_MONTH),
                calendar.get(java.util.Calendar.HOUR_OF_DAY),
                calendar.get(java.util.Calendar.MINUTE));
    }
    
    private void showExportProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage("Exporting...");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    private void dismissExportProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * For example, "2024-07-04 09:05:03" (the records' time stamps) becomes "20240704090503". The
     * year is kept, so the Long.parseLong comparisons order times across a new year. If parsing
     * fails, the input is returned unchanged.
     */
    private String convertDateToCompactFormat(String dateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = inputFormat.parse(dateStr);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            return outputFormat.format(date);
        } catch (ParseException e) {
            Logger2.error("ERROR", "DateParseException: " + e.getMessage(), e);
            return dateStr;
        }
    }
    
    private void onExportSuccess(File file) {
        dismissExportProgress();
        Toast.makeText(this, "export successful: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
    }

    private void onExportFailure(Exception e) {
        dismissExportProgress();
        Toast.makeText(this, "export failure " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Reloads the history into records and refreshes the list, and stops with a toast when it is
     * empty. For a new-only export with a stored last export time, the export also stops when the
     * newest record's compact time equals that time. A parse failure in that check is logged and
     * the export goes ahead.
     */
    private void startExport(boolean exportAll) {
        PushMessageDatabase db = new PushMessageDatabase(this);
        
        records.clear();
        List messages = db.getMessageHistory();
        records.addAll(messages);
        db.close();
        
        int count = records.size();
        
        if (count == 0) {
            String errMsg = "Empty!!!";
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
            return;
        }
        recordAdapter.notifyDataSetChanged();
        
        // Made here, on the thread handling the button, so that writeExportFile can post
        // onExportSuccess or onExportFailure back to it.
        handler = new Handler();
        
        String lastExportTime = AppLifecycle.getInstance().getLastExportTime();
        String now = convertDateToCompactFormat(((PushMessage)records.get(0)).getTime());
        
        Logger2.info("ERROR", "compare time: " + lastExportTime + ", " + now);
        
        if (!exportAll && !lastExportTime.isEmpty()) {
            
            try {
                long newTime = Long.parseLong(now);
                long lastTime = Long.parseLong(lastExportTime);
                                
                if (newTime == lastTime) {
                    String errMsg = "No new notification history!!!";
                    Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Exception e) {
                Logger2.error("ERROR", "compare time exception: " + e.getMessage(), e);
            }
        }
        
        showExportProgress();

        // The writer gets a copy, so reloads of records by onResume, the radio group or clear
        // cannot change the list being written.
        final List snapshot = new ArrayList(records);
        // shutdown lets the already queued write run to the end and then lets the single thread
        // stop; it cancels nothing.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> writeExportFile(snapshot, exportAll, lastExportTime, now));
        executor.shutdown();
    }
    
    /**
     * The name is "MangoPro", "PROGOOGLE", "_Notification_", a start time, "-", now, "_RW_",
     * buildTimestamp(), "_ALL" for full exports, then ".txt". The start time is lastExportTime for
     * a new-only export that has one; otherwise it is the compact time of the last record.
     */
    private void writeExportFile(List records, boolean exportAll,
            String lastExportTime, String now) {
        
        try {
            StringBuffer fileName = new StringBuffer("MangoPro");
            fileName.append("proGoogle".toUpperCase()).append("_Notification_");
            
            if (!exportAll && !lastExportTime.isEmpty()) {                
                fileName.append(lastExportTime);
            } else {
                fileName.append(convertDateToCompactFormat(((PushMessage)records.get(records.size() - 1)).getTime()));
            }
            
            fileName.append("-");
            fileName.append(now);
            fileName.append("_RW");
            fileName.append("_" + buildTimestamp());
            if (exportAll) {
                fileName.append("_ALL");
            }
            fileName.append(".txt");
            
            // An existing file with the same name is deleted and made again empty, so the seek to
            // file.length() lands at 0 and the header becomes the first line.
            final File file = new File(getExportDirectory() + "//" + fileName);

            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
            
            raf.seek(file.length());
            
            // The header names seven columns; each following row comes from PushMessage.toCsvLine.
            raf.write("#,ID,FCM/WSKT,1ST,ReceiveTime,Message,DrawerId\n".getBytes());
            
            for (Object obj : records) {
                PushMessage record = (PushMessage) obj;
                // A new-only export skips rows at or before lastExportTime, comparing compact
                // times as longs. A row whose time cannot be parsed leaves
                // convertDateToCompactFormat unchanged, fails Long.parseLong, is logged and is
                // still written.
                if (!exportAll) {
                    // Filter by lastExportTime if not exporting all records
                    try {
                        if (!lastExportTime.isEmpty()) {
                            String receiveTime = convertDateToCompactFormat(record.getTime());
                            long recordTime = Long.parseLong(receiveTime);
                            long lastTime = Long.parseLong(lastExportTime);
                            if (recordTime <= lastTime) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.error("ERROR", "compare time exception: " + e.getMessage(), e);
                    }
                }
                raf.write((record.toCsvLine() + "\n").getBytes());
            }
            
            } finally {
                raf.close();
            }

            // Saved only after the file is written and closed without an exception. It is set to
            // the newest record's time, so the next new-only export starts after it.
            AppLifecycle.getInstance().setLastExportTime(now);

            // Toast and dialog work must run on the handler's thread, not the executor thread.
            handler.post(() -> onExportSuccess(file));
        } catch (Exception e) {
            e.printStackTrace();
            // Failures in naming, creating or writing all end here, and the last export time stays
            // as it was.
            handler.post(() -> onExportFailure(e));
        }
    }
    
    @Override
    public void onBackPressed() {
        returnToSettings();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_history_activity);
        setStatusBar(true);
        
        TextView accountNumberText = findViewById(R.id.accountNumber);
        TextView versionText = findViewById(R.id.versionNumber);

        
        lastStartText = findViewById(R.id.lastStart);
        lastStopText = findViewById(R.id.lastStop);
        lastStatusText = findViewById(R.id.lastStatus);
        
        // The version line starts with L, S or D for the production, SAT development or other
        // server environment, followed by the app version.
        accountNumberText.setText("Account: " + session.getSessionId());
        String version;
        if (session.getEnvironment() == ServerConfig.Environment.PRODUCTION) {
            version = "Ver:  L";
        } else if (session.getEnvironment() == ServerConfig.Environment.SAT_DEVELOPMENT) {
            version = "Ver:  S";
        } else {
            version = "Ver:  D";
        }
        
        version += DeviceInfo2.getAppVersion();
        versionText.setText(version);
        
        RadioGroup expandGroup = this.findViewById(R.id.radioGroup);
        expandGroup.setOnCheckedChangeListener(this);

        recordAdapter = new RecordAdapter(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated from its own layout and added before setAdapter. bindHeaderViews then keeps its
        // six TextViews, which setHeaderLabels in onResume needs, so onCreate must run first.
        View headerView = inflater.inflate(R.layout.notification_record_header, null);

        ListView listView = findViewById(R.id.game_listView);
        listView.addHeaderView(headerView);
        listView.setAdapter(recordAdapter);

        bindHeaderViews(headerView);    
    }
    

    @Override
    public void onResume() {
        super.onResume();
        
        // Read again on each resume, so the service status lines match the latest stored values.
        lastStartText.setText("Last service start: " + PushPreferences.getInstance().getLastServiceStart());
        lastStopText.setText("Last service stoped: " + PushPreferences.getInstance().getLastServiceStopped());
        lastStatusText.setText("Last service status: " + PushPreferences.getInstance().getLastServiceStatus());
        
        // Both lists are emptied before the reload, so messages are not listed twice after
        // repeated resumes.
        pendingRecords.clear();
        records.clear();
        
        setHeaderLabels(true);
        
        PushMessageDatabase db = new PushMessageDatabase(this);

        List messages = db.getMessageHistory();
        records.addAll(messages);
        
        recordAdapter.notifyDataSetChanged();
    }
    
    private class RecordAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public RecordAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Sums both lists; the ListView accounts for the header row itself, so positions here
         * start at the first record.
         */
        public int getCount() {
            return getPendingRecords(NotificationRecordActivity.this).size() + getRecords(NotificationRecordActivity.this).size();
        }

        /**
         * Chooses the list the same way getView does, so the item and the row shown for a position
         * come from the same list.
         */
        public Object getItem(int position) {
            if (getPendingRecords(NotificationRecordActivity.this).size() > 0) {
                return getPendingRecords(NotificationRecordActivity.this).get(position);
            } else {
                return getRecords(NotificationRecordActivity.this).get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled: a new row gets its six TextViews cached in an ItemViewHolder tag, and
         * a reused row reads them back instead of searching again.
         */
        public View getView(int position, View convertView, ViewGroup parentViewGroup) {
            ItemViewHolder holder = null;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.notification_record, null);

                holder.number = convertView.findViewById(R.id.rec_number);
                holder.id = convertView.findViewById(R.id.rec_id);
                holder.fcmWskt = convertView.findViewById(R.id.rec_fcmWskt);
                holder.firstFlag = convertView.findViewById(R.id.rec_firstFlag);
                holder.receiveTime = convertView.findViewById(R.id.rec_receiveTime);
                holder.message = convertView.findViewById(R.id.rec_message);
                
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();

            }

            if (getPendingRecords(NotificationRecordActivity.this).size() > 0) {
                // Nothing fills pendingRecords yet; an entry would show as text in the message column.
                holder.message.setText(String.valueOf(getPendingRecords(NotificationRecordActivity.this).get(position)));
            } else  if (getRecords(NotificationRecordActivity.this).size() > 0) {
                PushMessage record = (PushMessage) getRecords(NotificationRecordActivity.this).get(position);
                holder.number.setText(String.valueOf(record.getId()));
                holder.id.setText(record.getKeyId());
                holder.fcmWskt.setText(record.getFromType());
                holder.firstFlag.setText(record.getFirst());
                holder.firstFlag.setVisibility(View.VISIBLE);
                holder.receiveTime.setText(record.getTime());
                // The message column shows the message text followed by the drawer id in square
                // brackets.
                holder.message.setText(record.getMessage() + "[" + record.getDrawerId() + "]");
            }

            return convertView;
        }

        class ItemViewHolder {
            private TextView number;
            private TextView id;
            private TextView fcmWskt;
            private TextView firstFlag;
            private TextView receiveTime;
            private TextView message;
        }

    }
    
    /**
     * Whichever button is checked, the same full reload runs with the first set of header labels.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) { 
        pendingRecords.clear();
        records.clear();
        
        setHeaderLabels(true);
        PushMessageDatabase db = new PushMessageDatabase(this);

        List messages = db.getMessageHistory();
        records.addAll(messages);
        recordAdapter.notifyDataSetChanged();
    }
    
    /**
     * Writes one label per header view, so a label array can hold at most six entries. Only column
     * 3 can be hidden, and only when its label is empty.
     */
    private void setHeaderLabels(boolean isAll) {
        String[] labels;
        if (isAll) {
            labels = allHeaderLabels;
        } else {
            labels = newHeaderLabels;
        }
        
        for (int i = 0; i < labels.length; i++) {
            headerViews[i].setText(labels[i]);
            if (i == 3 && labels[i].equals("")) {
                headerViews[i].setVisibility(View.GONE);
            } else {
                headerViews[i].setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void bindHeaderViews(View headerView) {
        headerViews[0] = headerView.findViewById(R.id.rec_number);
        headerViews[1] = headerView.findViewById(R.id.rec_id);
        headerViews[2] = headerView.findViewById(R.id.rec_fcmWskt);
        headerViews[3] = headerView.findViewById(R.id.rec_firstFlag);
        headerViews[4] = headerView.findViewById(R.id.rec_receiveTime);
        headerViews[5] = headerView.findViewById(R.id.rec_message);
    }
    
    /**
     * Static accessors that the inner adapter uses to reach the activity's lists.
     */
    private static ArrayList getPendingRecords(NotificationRecordActivity ref) {
        return ref.pendingRecords;
    }

    private static ArrayList getRecords(NotificationRecordActivity ref) {
        return ref.records;
    }
    
    /**
     * Writes every stored record, without the lastExportTime filter.
     */
    public void exportAll(View v) {
        startExport(true);
    }
    
    /**
     * Writes only the records newer than the stored last export time, or all of them when none is
     * stored yet.
     */
    public void exportNew(View v) {
        startExport(false);
    }
    
    /**
     * Deletes every stored message and empties the list. The stored last export time is kept, so a
     * later new-only export still filters by it.
     */
    public void clear(View v) {
        PushMessageDatabase db = new PushMessageDatabase(this);
        db.clearMessages();
        db.close();
        
        records.clear();
        recordAdapter.notifyDataSetChanged();
        
        String errMsg = "Clear!!!";
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }
}
