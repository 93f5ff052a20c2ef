/*
 * Shows two history lists: scanned records from the ScanResult table and created records from the
 * QrResult table, with a radio group choosing which one is visible. Every onResume clears and
 * refills both in-memory lists from the database, newest first, and works out each row's date
 * label and whether that row starts a new date group. The lists then go to two SCTHistoryAdapter
 * instances, which copy them. Swiping a row and tapping delete removes it from its adapter and
 * deletes the matching table row by id. Tapping a row opens a result activity chosen by the
 * record's type code. Loading needs mSqlHelper and mMainActivity to be set first, either by the
 * constructor or by initViews.
 */
package com.tellevik.scanart.scafeatures.history;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tellevik.scanart.scacore.base.SCTBaseFragment;
import com.tellevik.scanart.scafeatures.calendar.SCTCalendarScanResultActivity;
import com.tellevik.scanart.scafeatures.clipboard.SCTClipboardCreateResultActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactCreateResultActivity;
import com.tellevik.scanart.scafeatures.contact.SCTContactScanResultActivity;
import com.tellevik.scanart.scafeatures.email.SCTEmailScanResultActivity;
import com.tellevik.scanart.scafeatures.main.SCTMainActivity;
import com.tellevik.scanart.scafeatures.sms.SCTSmsScanResultActivity;
import com.tellevik.scanart.scafeatures.text.SCTTextCreateResultActivity;
import com.tellevik.scanart.scafeatures.text.SCTTextScanResultActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlCreateResultActivity;
import com.tellevik.scanart.scafeatures.url.SCTUrlScanResultActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiCreateResultActivity;
import com.tellevik.scanart.scafeatures.wifi.SCTWifiScanResultActivity;
import com.scan.art.barcode.qrscanner.R;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ads.AttributionTracker;
import app.db.DatabaseHelper;
import app.scan.ScanRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SCTHistoryFragment extends SCTBaseFragment {

    @Override
    public String getTitle() {
        return getString(R.string.sctstr_history_title);
    }

    /**
     * mHistoryRecyclerView holds the scanned (ScanResult) list, and mCreateRecyclerView holds the
     * created (QrResult) list. Each sits inside the holder view that the radio group shows or
     * hides.
     */
    private SwipeRecyclerView mHistoryRecyclerView;
    private SwipeRecyclerView mCreateRecyclerView;
    private RadioGroup btn_holder;
    private View scanHolder, createHolder;
    private SCTMainActivity mMainActivity;

    /**
     * The system re-creates the fragment through this constructor; initViews then takes
     * mSqlHelper and mMainActivity, which onResume needs, from the host.
     */
    public SCTHistoryFragment() {}

    /**
     * Takes the database helper and host activity straight away, so they are set before any view
     * is built.
     */
    public SCTHistoryFragment(SCTMainActivity mainActivity)
    {
        super();
        mSqlHelper = mainActivity.sqlHelper;

        mMainActivity = mainActivity;
    }

    @Override
    public void onViewInitFinished(View rootView) {
    }

    /**
     * Both lists are rebuilt on every resume. Because each adapter keeps its own copy,
     * swipe-deletes never remove rows from these lists, and a refill only reaches the screen
     * through replaceData.
     */
    private final List<ScanRecord> mHistoryBeanList = new ArrayList<>();
    private List<ScanRecord> mCreateBeanList = new ArrayList<>();

    /**
     * Both adapters are null until the first onResume. After that they are reused, and only their
     * data is replaced.
     */
    private SCTHistoryAdapter mHistoryAdapter, mCreateAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.sctlay_history_fragment;
    }

    private DatabaseHelper mSqlHelper;
    /**
     * Fills each list the same way, one table after the other. Each row becomes a ScanRecord with
     * a formatted time, its content, type, id, a date label, and a flag that is true when its date
     * differs from the row before it.
     */
    private void initHistoryData() {

        mHistoryBeanList.clear();
        mCreateBeanList.clear();

        // The same database object is used for both queries. The cursors are closed at the end,
        // but the database is not.
        SQLiteDatabase db = mSqlHelper.getWritableDatabase();

        String currentDate = null;
        // Loads every column of every row, sorted by time with the newest first. Date groups come
        // out in a block only when rows that are next to each other in time share a stored date
        // string.
        Cursor resultCursor = db.query("ScanResult", null,null,null,null,null,"time DESC");
        if (resultCursor.moveToFirst()) {

            do {

                // Today and yesterday are recomputed for each row in MM/dd/yyyy form. Yesterday is
                // the current time minus 86,400,000 ms (24 × 60 × 60 × 1000). A stored date only
                // gets the today or yesterday label if it uses the same format.
                String today = DateFormat.format("MM/dd/yyyy", new Date().getTime()).toString();
                String yesterday = DateFormat.format("MM/dd/yyyy", new Date().getTime() - 24 * 60 * 60 * 1000).toString();


                // Columns are looked up by name, so the table must have the columns id, date,
                // type, time and content.
                int id = resultCursor.getInt(resultCursor.getColumnIndex("id"));
                String date = resultCursor.getString(resultCursor.getColumnIndex("date"));
                int type = resultCursor.getInt(resultCursor.getColumnIndex("type"));
                long time = resultCursor.getLong(resultCursor.getColumnIndex("time"));
                String content = resultCursor.getString(resultCursor.getColumnIndex("content"));



                ScanRecord newBean = new ScanRecord();

                // The time column is read as epoch milliseconds and formatted with the default
                // locale's SimpleDateFormat pattern.
                newBean.timeText = new SimpleDateFormat().format(time);

                newBean.content = content;

                newBean.type = type;

                // id holds the table's row id, and the delete handlers use it. It is not the
                // index in the list.
                newBean.id = id;

                // The comparison ignores case. A date matching neither today nor yesterday is
                // shown exactly as stored.
                if (date.equalsIgnoreCase(today))
                {
                    newBean.dateLabel = mMainActivity.getString(R.string.sctstr_history_today);
                }
                else if (date.equalsIgnoreCase(yesterday))
                {
                    newBean.dateLabel = mMainActivity.getString(R.string.sctstr_history_yesterday);
                }
                else
                {
                    newBean.dateLabel = date;
                }

                // Example: stored dates A, A, B give showDateLabel true, false, true. Only the
                // first row of each run of equal dates shows the header.
                if (currentDate == null)
                {
                    newBean.showDateLabel = true;
                }
                else if (currentDate.equalsIgnoreCase(date))
                {
                    newBean.showDateLabel = false;
                }
                else
                {
                    newBean.showDateLabel = true;

                }

                // currentDate always holds the previous row's date, which the next row compares
                // against.
                currentDate = date;

                mHistoryBeanList.add(newBean);

            } while (resultCursor.moveToNext());
        }
        resultCursor.close();

        // 生成记录列表重新从第一个日期标签开始
        currentDate = null;

        // Same pass over QrResult, filling mCreateBeanList. currentDate was reset just above, so
        // the first created row always shows its header.
        Cursor qrCursor = db.query("QrResult", null,null,null,null,null,"time DESC");
        if (qrCursor.moveToFirst()) {

            do {

                String today = DateFormat.format("MM/dd/yyyy", new Date().getTime()).toString();
                String yesterday = DateFormat.format("MM/dd/yyyy", new Date().getTime() - 24 * 60 * 60 * 1000).toString();


                int id = qrCursor.getInt(qrCursor.getColumnIndex("id"));
                String date = qrCursor.getString(qrCursor.getColumnIndex("date"));
                int type = qrCursor.getInt(qrCursor.getColumnIndex("type"));
                long time = qrCursor.getLong(qrCursor.getColumnIndex("time"));
                String content = qrCursor.getString(qrCursor.getColumnIndex("content"));



                ScanRecord newBean = new ScanRecord();

                newBean.timeText = new SimpleDateFormat().format(time);

                newBean.content = content;

                newBean.type = type;

                newBean.id = id;

                if (date.equalsIgnoreCase(today))
                {
                    newBean.dateLabel = mMainActivity.getString(R.string.sctstr_history_today);
                }
                else if (date.equalsIgnoreCase(yesterday))
                {
                    newBean.dateLabel = mMainActivity.getString(R.string.sctstr_history_yesterday);
                }
                else
                {
                    newBean.dateLabel = date;
                }

                if (currentDate == null)
                {
                    newBean.showDateLabel = true;
                }
                else if (currentDate.equalsIgnoreCase(date))
                {
                    newBean.showDateLabel = false;
                }
                else
                {
                    newBean.showDateLabel = true;

                }

                currentDate = date;

                mCreateBeanList.add(newBean);

            } while (qrCursor.moveToNext());
        }
        qrCursor.close();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void initViews(View rootView) {
        // The host is cast to SCTMainActivity, so this fragment only works inside that activity.
        // It also sets mSqlHelper when the system rebuilt the fragment through the no-argument
        // constructor.
        mMainActivity = (SCTMainActivity) getActivity();
        mSqlHelper = mMainActivity.sqlHelper;

        mHistoryRecyclerView = rootView.findViewById(R.id.xrv_warn);
        mCreateRecyclerView = rootView.findViewById(R.id.create_warn);

        btn_holder = rootView.findViewById(R.id.btn_holder);
        scanHolder = rootView.findViewById(R.id.scan_holder);
        createHolder = rootView.findViewById(R.id.create_holder);

        // Only the layout managers are set here. The adapters and swipe menus are attached later,
        // in onResume.
        initRecyclerView();
    }

    @Override
    public void setViewListener(View rootView) {
        // Only btn_create shows the created list. Any other checked id, including the scan button,
        // shows the scanned list.
        btn_holder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("history", ""+checkedId);
                if (checkedId == R.id.btn_create)
                {
                    scanHolder.setVisibility(View.GONE);
                    createHolder.setVisibility(View.VISIBLE);
                }
                else
                {
                    scanHolder.setVisibility(View.VISIBLE);
                    createHolder.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data must be loaded before initSlide and initCreateSlide, which hand these lists to the
        // adapters. Reloading on every resume picks up rows added or removed while another screen
        // was open.
        initHistoryData();
        initSlide();
        initCreateSlide();
    }

    private void initRecyclerView() {
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
        mCreateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The first call builds the adapter, swipe menu, delete handler and click handler. Later calls
     * only push the reloaded list through replaceData and return.
     */
    private void initSlide() {
        if (mHistoryAdapter != null)
        {
            mHistoryAdapter.replaceData(mHistoryBeanList);
            return;
        }
        mHistoryAdapter = new SCTHistoryAdapter(getActivity(), mHistoryBeanList);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // Each row gets a single right-side swipe item: a delete icon on the theme colour,
                // 200 px wide and as tall as the row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.sctcol_theme_normal)));// 背景色。
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(200);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.sctimg_history_menu_delete_ic));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };

        mHistoryRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        // 菜单点击监听。
        OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {

                Log.e("xx", ""+position);
                // 关闭菜单。
                menuBridge.closeMenu();

                Log.e("xx", ""+menuBridge.getDirection());


                // The adapter row is removed first, and the record it returns supplies the id for
                // the database delete. The position refers to the adapter's own list, not to
                // mHistoryBeanList.
                ScanRecord scanRecord = mHistoryAdapter.delPosition(position);

                SQLiteDatabase db = mSqlHelper.getWritableDatabase();//获取数据库对象
                // Deletes by table row id, so only that one stored scan is removed, even if other
                // rows have the same content.
                db.delete("ScanResult", "id=?", new String[]{String.valueOf(scanRecord.id)});

            }
        };

        // 监听菜单点击。
        mHistoryRecyclerView.setOnItemMenuClickListener(menuItemClickListener);
        mHistoryRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position) {
                // The record is read from the adapter, which may differ from mHistoryBeanList
                // after deletes.
                ScanRecord scanRecord = mHistoryAdapter.getPositionItem(position);
                // 点击item事件
                Intent intent = new Intent();
                // Every type gets the raw content and save=false.
                intent.putExtra("content", scanRecord.content);
                intent.putExtra("save", false);
                // Codes 1 to 7 each map to their own scan result screen and tracked type name.
                // Code 8 and any other code fall back to the text screen, tracked as "Text".
                switch(scanRecord.type)
                {
                    case 1:
                        intent.setClass(getActivity(), SCTSmsScanResultActivity.class);
                        AttributionTracker.trackResultType("SMS");
                        break;
                    case 2:
                        intent.setClass(getActivity(), SCTEmailScanResultActivity.class);
                        AttributionTracker.trackResultType("Email");
                        break;
                    case 3:
                        intent.setClass(getActivity(), SCTTextScanResultActivity.class);
                        AttributionTracker.trackResultType("Text");
                        break;
                    case 4:
                        intent.setClass(getActivity(), SCTUrlScanResultActivity.class);
                        AttributionTracker.trackResultType("Url");
                        break;
                    case 5:
                        intent.setClass(getActivity(), SCTWifiScanResultActivity.class);
                        AttributionTracker.trackResultType("WiFi");
                        break;
                    case 6:
                        intent.setClass(getActivity(), SCTContactScanResultActivity.class);
                        AttributionTracker.trackResultType("Contact");
                        break;
                    case 7:
                        intent.setClass(getActivity(), SCTCalendarScanResultActivity.class);
                        AttributionTracker.trackResultType("Calendar");
                        break;
                    default:
                        intent.setClass(getActivity(), SCTTextScanResultActivity.class);
                        AttributionTracker.trackResultType("Text");
                        break;
                }
                // The screen is started through the host activity with request code 100, unlike
                // the created list, which starts its screens from the fragment with no result.
                mMainActivity.startActivityForResult(intent, 100);

            }
        });
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
    }

    /**
     * Works like initSlide, but for QrResult records and the create result screens.
     */
    private void initCreateSlide() {
        if (mCreateAdapter != null)
        {
            mCreateAdapter.replaceData(mCreateBeanList);
            return;
        }
        mCreateAdapter = new SCTHistoryAdapter(getActivity(), mCreateBeanList);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.sctcol_theme_normal)));// 背景色。
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(200);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.sctimg_history_menu_delete_ic));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };

        mCreateRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        // 菜单点击监听。
        OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {

                Log.e("xx", ""+position);
                // 关闭菜单。
                menuBridge.closeMenu();

                Log.e("xx", ""+menuBridge.getDirection());

                // Removes the row from the create adapter and returns its record, whose id selects
                // the QrResult row to delete.
                ScanRecord scanRecord = mCreateAdapter.delPosition(position);

                SQLiteDatabase db = mSqlHelper.getWritableDatabase();//获取数据库对象
                db.delete("QrResult", "id=?", new String[]{String.valueOf(scanRecord.id)});

            }
        };

        // 监听菜单点击。
        mCreateRecyclerView.setOnItemMenuClickListener(menuItemClickListener);
        mCreateRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position) {
                ScanRecord scanRecord = mCreateAdapter.getPositionItem(position);
                // 点击item事件
                Intent intent = new Intent();
                intent.putExtra("content", scanRecord.content);
                intent.putExtra("save", false);
                // The create screens expect some content to be parsed into separate extras first,
                // so the mapping here differs from the scanned list.
                switch(scanRecord.type)
                {
                    case 4:
                        intent.setClass(getActivity(), SCTUrlCreateResultActivity.class);
                        break;
                    case 5:
                        // Skips a five-character prefix, then splits the rest on semicolons.
                        // Example: "WIFI:T:WPA;S:Home;P:pw;;" gives T:WPA, S:Home and P:pw,
                        // because split drops trailing empty strings. These become the extras
                        // type=WPA, content=Home and password=pw. The SSID replaces the raw
                        // content put in earlier.
                        String[] wifiInfos = scanRecord.content.substring(5).split(";");
                        for (String info : wifiInfos)
                        {
                            if (TextUtils.isEmpty(info))
                                continue;
                            if (info.startsWith("T:") || info.startsWith("t:"))
                            {
                                intent.putExtra("type", info.substring(2));
                            }
                            else if (info.startsWith("S:") || info.startsWith("s:"))
                            {
                                intent.putExtra("content", info.substring(2));
                            }
                            else if (info.startsWith("P:") || info.startsWith("p:"))
                            {
                                intent.putExtra("password", info.substring(2));
                            }
                        }
                        intent.setClass(getActivity(), SCTWifiCreateResultActivity.class);
                        break;
                    case 6:
                        // Skips a seven-character prefix and splits the rest on semicolons.
                        // Example: "MECARD:N:Ann;TEL:123;;" gives phone=123 and content=Ann,
                        // replacing the raw content. Only the upper-case TEL: and N: prefixes are
                        // recognised.
                        String[] ctInfos = scanRecord.content.substring(7).split(";");


                        Log.e("parser", ctInfos.toString());
                        for (String info : ctInfos)
                        {
                            Log.e("check", info);
                            // Empty pieces between separators carry no field, so they are skipped.
                            if (TextUtils.isEmpty(info))
                                continue;
                            if (info.startsWith("TEL:"))
                            {
                                intent.putExtra("phone", info.substring(4));
                            }
                            else if (info.startsWith("N:"))
                            {
                                intent.putExtra("content", info.substring(2));
                            }
                        }
                        intent.setClass(getActivity(), SCTContactCreateResultActivity.class);
                        break;
                    case 8:
                        intent.setClass(getActivity(), SCTClipboardCreateResultActivity.class);
                        break;
                    // Codes 1, 2, 3 and 7, and any unknown code, all open the text create screen
                    // with the raw content.
                    case 1: // sms
                    case 2: // email
                    case 3: // text
                    case 7: // calendar
                    default:
                        intent.setClass(getActivity(), SCTTextCreateResultActivity.class);
                        break;
                }
                // Started from the fragment itself, so no result comes back to the host.
                startActivity(intent);
            }
        });
        mCreateRecyclerView.setAdapter(mCreateAdapter);
    }
}
