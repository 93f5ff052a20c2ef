package com.tellevik.scanart.scafeatures.history;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.scan.ScanRecord;

import com.scan.art.barcode.qrscanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own list, separate from the caller's. The caller's later changes show only after
 * replaceData(List) is called.
 */
public class SCTHistoryAdapter extends RecyclerView.Adapter<SCTHistoryAdapter.HistoryViewHolder> {

    private List<ScanRecord> dataList;
    private LayoutInflater mInflater;

    public static class HistoryViewHolder extends RecyclerView.ViewHolder
    {
        public View labelHolder;
        public TextView labelDate;
        public ImageView scanIcon;
        public TextView scanType, scanContent;
        public TextView date;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            labelHolder = itemView.findViewById(R.id.label_holder);
            labelDate = itemView.findViewById(R.id.label_date);
            scanIcon = itemView.findViewById(R.id.scan_icon);
            scanType = itemView.findViewById(R.id.scan_type);
            date = itemView.findViewById(R.id.date);
            scanContent = itemView.findViewById(R.id.scan_content);
        }
    }

    public SCTHistoryAdapter(Context context, List<ScanRecord> data) {
        mInflater = LayoutInflater.from(context);
        // This is a copy, because the fragment clears and refills its own list on every load.
        dataList = new ArrayList<>();
        dataList.addAll(data);

    }

    /**
     * Inserts at index 0, so the new record lands on top. This matches the newest-first order the
     * fragment loads.
     */
    public void appendData(ScanRecord scanRecord)
    {
        dataList.add(0, scanRecord);
        notifyDataSetChanged();
    }
    /**
     * Replaces every row. An empty list leaves the view empty.
     */
    public void replaceData(List<ScanRecord> data)
    {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Returns the removed record so the caller can delete its database row by the record's id. A
     * pos outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public ScanRecord delPosition(int pos)
    {
        ScanRecord scanRecord = dataList.remove(pos);
        notifyDataSetChanged();
        return scanRecord;
    }

    public ScanRecord getPositionItem(int pos)
    {
        return dataList.get(pos);
    }

    /**
     * Every row reports id 0, so these ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }


    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(mInflater.inflate(R.layout.sctlay_history_item, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        ScanRecord bean = this.dataList.get(position);
        Log.e("check", bean.timeText);
        // showDateLabel marks the first record of a date group. Only that row shows the date header
        // above it.
        if (bean.showDateLabel)
        {
            holder.labelHolder.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.labelHolder.setVisibility(View.GONE);
        }
        // dateLabel holds the group label: the today or yesterday string, or the stored date as
        // it is.
        holder.labelDate.setText(bean.dateLabel);

        // type carries the record type code 1..8. Any other code leaves the type text and icon
        // as the recycled view last had them.
        switch (bean.type)
        {
            case 1: // sms
                holder.scanType.setText(R.string.sctstr_f_sms);
                holder.scanIcon.setImageResource(R.drawable.sctimg_result_sms_ic);
                break;
            case 2: // email
                holder.scanType.setText(R.string.sctstr_f_email);
                holder.scanIcon.setImageResource(R.drawable.sctimg_result_email_ic);
                break;
            case 3: // text
                holder.scanType.setText(R.string.sctstr_f_text);
                holder.scanIcon.setImageResource(R.drawable.sctimg_result_text_ic);
                break;
            case 4: // url
                holder.scanType.setText(R.string.sctstr_f_url);
                holder.scanIcon.setImageResource(R.drawable.sctimg_result_url_ic);
                break;
            case 5: // wifi
                holder.scanType.setText(R.string.sctstr_wifi_title);
                holder.scanIcon.setImageResource(R.drawable.sctimg_result_wifi_ic);
                break;
            case 6:
                holder.scanType.setText(R.string.sctstr_ct_title);
                holder.scanIcon.setImageResource(R.drawable.sctimg_history_contact_ic);
                break;
            case 7:
                holder.scanType.setText(R.string.sctstr_f_calendar);
                holder.scanIcon.setImageResource(R.drawable.sctimg_history_calendar_ic);
                break;
            case 8:
                holder.scanType.setText(R.string.sctstr_clipboard_title);
                holder.scanIcon.setImageResource(R.drawable.sctimg_history_clipboard_ic);
                break;
        }
        // timeText is the formatted scan time, and content is the raw scanned or created content.
        holder.date.setText(bean.timeText);
        holder.scanContent.setText(bean.content);
    }

    @Override
    public int getItemCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }
}
