/*
 * Drives the SDK from an Android activity through callbacks: onCreate registers this activity as
 * the adapter's listener and starts init, onInitSDK starts login, and onLoginSDK reports a fixed
 * role and then pays for a fixed order. onCreate, onResume, onPause, onDestroy and
 * onActivityResult each pass the event to the same adapter after the superclass call. The back key
 * hands leaving the game to adapter.exit.
 */
package com.s668.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.adapter.SDKmenghuAdapter;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

/**
 * An example game that embeds the SDK through the fusion adapter: it sets the adapter up, logs in
 * once init succeeds, reports its role, pays for an order and exits on back. Each step and each
 * result it gets is printed.
 */
public class GameActivity extends Activity implements BaseAdapter.AdapterListener {
    /**
     * One adapter per activity instance; every call below goes to it, and its results come back
     * through the AdapterListener methods.
     */
    private final SDKmenghuAdapter adapter = new SDKmenghuAdapter();

    /**
     * The "[game]" prefix separates these lines from the "[page]", "[player]" and "[host]" lines
     * the test prints.
     */
    static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set before onCreate and initSDK, so it is already in place when init
        // reports back.
        adapter.setAdapterListener(this);
        adapter.onCreate(this);
        print("initSDK (the privacy page shows first)");
        adapter.initSDK(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        print("exit");
        adapter.exit(this);
    }

    @Override
    public void onInitSDK() {
        print("init succeeded; login");
        adapter.login(this, "");
    }

    @Override
    public void onLoginSDK(ApiLoginAccount account) {
        print("login succeeded: account " + account.getId() + " " + account.getSdkInfo());
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(1);
        role.setServerName("一区");
        role.setRoleID("role-1");
        role.setRoleName("勇者");
        role.setRoleLevel(1);
        role.setRolePower("100");
        role.setDataType(1);
        print("report role " + role.getRoleName() + " (new role)");
        adapter.submitGameRoleInfo(this, role);
        // The print gives the 600 passed below as 6.00, so the amount is in hundredths; the role
        // just reported goes with the order.
        print("pay 6.00 for 60 gold, order bill-1");
        adapter.pay(this, new FsOrderInfo("bill-1", 600, "gold_60", "60 gold"), role, null);
    }

    @Override
    public void onLoginSDKFailed(int code, String msg) {
        print("login failed: " + code + " " + msg);
    }

    @Override
    public void onLogoutSDK() {
        print("logged out");
    }

    @Override
    public void onExitSDK() {
        print("exit from the privacy page");
    }
}
