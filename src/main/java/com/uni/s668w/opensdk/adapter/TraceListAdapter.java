/*
 * Renders each TracerouteBean as a list row showing its 1-based position, "hostname (ip)", time in
 * milliseconds, and a check or cross icon depending on success. Row backgrounds alternate by
 * position. Each row is inflated once, then reused through a ViewHolder stored in the view's tag.
 * The list reference passed to the constructor is kept as is, so the list must be non-null.
 */
package com.uni.s668w.opensdk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import java.util.List;

public class TraceListAdapter extends BaseAdapter {
    private Context context;
    private List<TracerouteBean> traces;

    public TraceListAdapter(Context context, List<TracerouteBean> traces) {
        this.context = context;
        this.traces = traces;
    }

    @Override
    public int getCount() {
        return traces.size();
    }

    @Override
    public TracerouteBean getItem(int position) {
        return traces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its child views are looked up only when no recycled view is
        // supplied; recycled rows reuse the holder from their tag.
        if (null == convertView) {
            int layoutId = CommOpenUtils.getLyoutId(context, "s668uni_item_list_trace_layout");
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    layoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.tvPos = convertView.findViewById(CommOpenUtils.getVId(context, "tv_item_pos"));
            viewHolder.tvIp = convertView.findViewById(CommOpenUtils.getVId(context, "tv_ip"));
            viewHolder.tvTime = convertView.findViewById(CommOpenUtils.getVId(context, "tv_time"));
            viewHolder.ivStatus = convertView.findViewById(CommOpenUtils.getVId(context, "iv_statue"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TracerouteBean item = getItem(position);

        Drawable drawable;
        // Position 0 gets the pair-lines background and position 1 the odd-lines one, so the
        // displayed rows 2, 4 and so on use the odd drawable.
        if (position % 2 == 1) {
            drawable = CommOpenUtils.getDrawable(context, "s668uni_table_odd_lines");
            convertView.setBackgroundDrawable(drawable);
        } else {
            drawable = CommOpenUtils.getDrawable(context, "s668uni_table_pair_lines");
            convertView.setBackgroundDrawable(drawable);
        }

        if (item.isSuccessful()) {
            drawable = CommOpenUtils.getDrawable(context, "s668uni_ip_check");
            viewHolder.ivStatus.setImageDrawable(drawable);
        } else {
            drawable = CommOpenUtils.getDrawable(context, "s668uni_ip_cross");
            viewHolder.ivStatus.setImageDrawable(drawable);
        }
        // Positions are shown starting at 1, so position 0 displays "1".
        viewHolder.tvPos.setText((position + 1) + "");
        viewHolder.tvIp.setText(item.getHostname() + " (" + item.getIp() + ")");

        // 跳转时间单位为毫秒
        viewHolder.tvTime.setText(item.getMs() + "ms");
        return convertView;
    }

    /**
     * Caches the four child views of a row so that recycled rows skip repeated findViewById
     * lookups.
     */
    static class ViewHolder {
        TextView tvPos, tvIp, tvTime;
        ImageView ivStatus;
    }
}
