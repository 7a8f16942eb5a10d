/*
 * Routes a click to one of three actions chosen by an integer fixed at construction. The actions
 * are opening the feedback screen, opening the system locale settings, or reading the app's
 * version name and posting it in a UiTask through MainThread.handler. The owning fragment supplies
 * the context and starts the activities.
 */
package app.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.findn.yjwl.ui.activity.FeedbackActivity;

import task.UiTask;
import thread.MainThread;

/**
 * 点击事件处理器
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * 0 opens feedback, 1 opens language settings, and any other value shows the version;
     * SettingFragment passes 2 for its about row.
     */
    public final int action;
    public final SettingFragment owner;
    public ClickHandler(SettingFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:openFeedback(owner, view);
                break;
            case 1:openLanguageSettings(owner, view);
                break;
            default:showVersion(owner, view);
                break;
        }
    }

    /**
     * 反馈
     */
    private static final void openFeedback(Fragment fragment, View view) {

        Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * 版本
     */
    private static final void showVersion(Fragment fragment, View view) {

        String appVersion = "V";
        Context context = fragment.getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Prefixes the version name, so a versionName of 1.2 yields V1.2.
            appVersion = appVersion + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the posted task carries null rather than the bare V
            // prefix.
            appVersion = null;
            e.printStackTrace();
        }
        MainThread.handler.post(new UiTask(0, 1, appVersion));
    }

    //语言
    private static final void openLanguageSettings(Fragment fragment, View view) {

        fragment.startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
    }
}
