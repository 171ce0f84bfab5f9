/*
 * A screen where the user picks a host from a spinner and runs a traceroute to it, with each hop
 * listed as it arrives. The spinner listener stores the chosen host in pingIp. The start button
 * clears the list and passes pingIp to the presenter. The presenter reports back through the
 * IVTraceActivity callbacks: progress show and hide, and updataTrace for each hop. updataTrace
 * posts to the UI thread, so it may be called from a background thread.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.uni.s668w.opensdk.adapter.TraceListAdapter;
import com.uni.s668w.opensdk.bean.TracerouteBean;
import com.uni.s668w.opensdk.interfaces.IVTraceActivity;
import com.uni.s668w.opensdk.presenter.PTraceActivity;
import com.uni.s668w.opensdk.utils.CommOpenUtils;

import java.util.ArrayList;
import java.util.List;

public class TraceActivity extends Activity implements IVTraceActivity {

    /**
     * The adapter is given this same list instance in initData, so it is changed in place and
     * never reassigned; otherwise the adapter would keep showing the old list.
     */
    private List<TracerouteBean> traces = new ArrayList<>();
    private TraceListAdapter traceListAdapter;
    private PTraceActivity pTraceActivity;
    private View tvOutCheck;
    private View tvStartCheck;
    private View ralProgress;
    private ListView lVTraceroute;
    private Spinner spinner;
    /**
     * Empty means no host is chosen, and the start button refuses to run while it is empty.
     */
    String pingIp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name at runtime through CommOpenUtils.
        int layoutId = CommOpenUtils.getLyoutId(this, "s668uni_activity_trace_layout");
        setContentView(layoutId);
        // initView must run first, because initData and initListener use the views it finds.
        initView();
        initData();
        initListener();


    }

    private void initView() {
        tvOutCheck = findViewById(CommOpenUtils.getVId(this, "tv_out_check"));
        tvStartCheck = findViewById(CommOpenUtils.getVId(this, "tv_start_check"));
        ralProgress = findViewById(CommOpenUtils.getVId(this, "ral_item_pro_loading"));
        lVTraceroute = findViewById(CommOpenUtils.getVId(this, "lv_traceroute"));
        spinner = findViewById(CommOpenUtils.getVId(this, "spinner_itme_ym"));
    }

    private void initData() {
        pTraceActivity = new PTraceActivity(this);

        traceListAdapter = new TraceListAdapter(this, traces);
        lVTraceroute.setAdapter(traceListAdapter);
        ArrayList<String> strings = new ArrayList<>();
        // Position 0 is a prompt entry; the selection listener maps it to an empty pingIp, so it
        // cannot start a trace.
        strings.add("请选择测试域名");
        strings.add("百度");
        strings.add("当前游戏");
        int layoutId = CommOpenUtils.getLyoutId(this, "s668uni_item_spinner_dropdown_layout");
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this, layoutId,
                strings);
        spinner.setAdapter(stringArrayAdapter);
    }

    private void initListener() {
        tvStartCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(pingIp)) {
                    Toast.makeText(TraceActivity.this, "请先选择要检测的域名", Toast.LENGTH_SHORT).show();
                } else {
                    // Clearing and notifying before the new run drops the hops of an earlier
                    // trace, so the list shows only the current one.
                    traces.clear();
                    traceListAdapter.notifyDataSetChanged();
                    pTraceActivity.executeTraceroute(pingIp);
                }
            }
        });
        tvOutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which entries were added in initData: 1 and 2 pick
                // a host, and any other position clears it.
                if (position == 1) {
                    pingIp = "www.baidu.com";
                } else if (position == 2) {
                    pingIp = "init.game.example";
                } else {
                    pingIp = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public Activity getAcContext() {
        return this;
    }

    @Override
    public void setProgressShow() {
        ralProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProgressHide() {
        ralProgress.setVisibility(View.GONE);
    }

    @Override
    public void updataTrace(TracerouteBean trace) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is changed here on the UI thread, with notify called right after, so
                // the adapter never sees a list out of step with its last notification.
                traces.add(trace);
                traceListAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back only hides the progress view and does not finish the activity; the exit button is
        // what closes the screen.
        ralProgress.setVisibility(View.GONE);

    }


}
