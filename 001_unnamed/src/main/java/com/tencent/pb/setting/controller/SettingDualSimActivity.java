/*
 * Runs the dual-SIM settings screen. Three mutually exclusive mode rows pick the default SIM, two
 * name rows open an input dialog to rename a SIM, and two switches reverse the call slot and the
 * SMS slot. A mode change is written to DualSimManager at once. The revert switches and SIM names
 * are saved only in onDestroy by saveSettings, which compares each switch with the value read when
 * the screen opened and reads the names back from the rows' info texts.
 */
package com.tencent.pb.setting.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.DualSimInfoCallback;
import unnamed.DualSimItemClickListener;
import unnamed.DualSimBackClickListener;
import unnamed.SettingDualSimFirstListener;
import unnamed.DualSimManager;
import unnamed.SettingDualSimSecondListener;
import unnamed.StatReporter;
import unnamed.ToastUtil;

public class SettingDualSimActivity
        extends SuperActivity
{
    /**
     * Indexed by SIM slot, 0 or 1.
     */
    public DetaillistItem[] simNameItems = new DetaillistItem[2];
    /**
     * Indexed by the value passed to setDefaultSim: 0 and 1 for the two slots, 2 for the remaining
     * row.
     */
    DetaillistItem[] simModeItems = new DetaillistItem[3];
    private ViewGroup settingLayout;
    private DetaillistItem revertCallSimItem = null;
    /**
     * Switch state read from storage at creation; saveSettings writes to DualSimManager only when
     * the final state differs from it.
     */
    private boolean revertCallSimInitial = false;
    private DetaillistItem revertSmsSimItem = null;
    private boolean revertSmsSimInitial = false;
    private View.OnClickListener clickListener = new DualSimItemClickListener(this);
    
    /**
     * Runs from onDestroy, so changes made on this screen reach DualSimManager only then. For
     * example, if the call switch starts false and is toggled twice, it ends false and
     * setCallSlotRevert is not called. Both SIM names are written every time.
     */
    private void saveSettings()
    {
        boolean bool1 = revertCallSimItem.isChecked();
        boolean bool2 = revertSmsSimItem.isChecked();
        if (revertCallSimInitial != bool1) {
            DualSimManager.getInstance().setCallSlotRevert(bool1);
        }
        if (revertSmsSimInitial != bool2) {
            DualSimManager.getInstance().setSmsSlotRevert(bool2);
        }
        DualSimManager.getInstance().setSimName(simNameItems[0].getInfoText(), 0);
        DualSimManager.getInstance().setSimName(simNameItems[1].getInfoText(), 1);
    }
    
    private void showSimNameDialog(View paramView)
    {
        // Finds which name row was tapped; i ends as -1 when the view is not one of them, and then
        // no dialog opens.
        int i = 0;
        while (true)
        {
            if (i >= simNameItems.length)
            {
                i = -1;
                break;
            }
            if (paramView == simNameItems[i]) {
                break;
            }
            i++;
        }
        if (i >= 0)
        {
            // The dialog is prefilled with the slot's current SIM name, and DualSimInfoCallback
            // receives the activity and the slot index.
            DialogUtil.showInputDialog(this, getString(2131427460), null, DualSimManager.getInstance().getSimName(i), 4, -1, 2131427579, 2131427576, -1, false, new DualSimInfoCallback(this, i), null);
        }
    }

    public static void handleRevertCallSimClick(SettingDualSimActivity activity)
    {
        activity.toggleRevertCallSim();
    }

    public static void handleSimNameClick(SettingDualSimActivity activity, View view)
    {
        activity.showSimNameDialog(view);
    }
    
    private void initViews()
    {
        settingLayout = (ViewGroup)findViewById(2131296809);
        // All mode rows start unchecked; the default SIM read below then checks at most one of
        // them.
        simModeItems[2] = ((DetaillistItem)findViewById(2131297149));
        simModeItems[2].setOnClickListener(clickListener);
        simModeItems[2].setChecked(false);
        simModeItems[0] = ((DetaillistItem)findViewById(2131297150));
        simModeItems[0].setOnClickListener(clickListener);
        simModeItems[0].setChecked(false);
        simModeItems[1] = ((DetaillistItem)findViewById(2131297151));
        simModeItems[1].setOnClickListener(clickListener);
        simModeItems[1].setChecked(false);
        simNameItems[0] = ((DetaillistItem)findViewById(2131297152));
        simNameItems[0].setOnClickListener(clickListener);
        simNameItems[1] = ((DetaillistItem)findViewById(2131297153));
        simNameItems[1].setOnClickListener(clickListener);
        int i = DualSimManager.getInstance().getDefaultSim();
        // A default outside 0..2 leaves all three mode rows unchecked.
        if ((i >= 0) && (i < simModeItems.length)) {
            simModeItems[i].setChecked(true);
        }
        String slotPrefix = getString(2131427459);
        // Only rows 0 and 1 get SIM-name titles; mode row 2 keeps the title from the layout.
        for (i = 0; i < 2; i++)
        {
            String str = DualSimManager.getInstance().getSimName(i);
            simModeItems[i].setTitleText(slotPrefix + str);
            simNameItems[i].setTitleText(str);
            simNameItems[i].setInfoText(DualSimManager.getInstance().getSimName(i), true);
        }
        revertCallSimItem = ((DetaillistItem)findViewById(2131297154));
        revertCallSimItem.getCheckedView().setOnClickListener(new SettingDualSimFirstListener(this));
        revertCallSimInitial = ConfigFactory.getInstance().getCommonConfig().getBoolean("REVERTSIM_CALL_SWITCH", false);
        revertCallSimItem.setChecked(revertCallSimInitial);
        revertSmsSimItem = ((DetaillistItem)findViewById(2131297155));
        revertSmsSimItem.getCheckedView().setOnClickListener(new SettingDualSimSecondListener(this));
        revertSmsSimInitial = ConfigFactory.getInstance().getCommonConfig().getBoolean("REVERTSIM_SMS_SWITCH", false);
        revertSmsSimItem.setChecked(revertSmsSimInitial);
    }
    
    private void selectSimMode(View paramView)
    {
        // Checks the tapped row and unchecks the rest. Because i starts at 2, a view that matches
        // no row leaves all rows unchecked and still calls setDefaultSim(2). For example, tapping
        // simModeItems[1] counts stat 247 and calls setDefaultSim(1).
        int i = 2;
        for (int j = 0; j < simModeItems.length; j++) {
            if (paramView != simModeItems[j])
            {
                simModeItems[j].setChecked(false);
            }
            else
            {
                simModeItems[j].setChecked(true);
                i = j;
            }
        }
        if (i == 0) {
            StatReporter.addCount(246, 17, 1);
        } else if (i == 1) {
            StatReporter.addCount(247, 17, 1);
        }
        DualSimManager.getInstance().setDefaultSim(i);
    }

    public static void handleRevertSmsSimClick(SettingDualSimActivity activity)
    {
        activity.toggleRevertSmsSim();
    }

    public static void handleSimModeClick(SettingDualSimActivity activity, View view)
    {
        activity.selectSimMode(view);
    }
    
    private void toggleRevertCallSim()
    {
        // Only flips the switch and shows a toast; the value is saved later by saveSettings.
        revertCallSimItem.toggle();
        ToastUtil.showToastRes(2131427465, 0);
        Log.d("DualSimSettingActivity", "RevertCallSimSwitch", revertCallSimItem.isChecked());
    }
    
    private void toggleRevertSmsSim()
    {
        revertSmsSimItem.toggle();
        ToastUtil.showToastRes(2131427465, 0);
        Log.d("DualSimSettingActivity", "RevertSmsSimSwitch", revertSmsSimItem.isChecked());
    }
    
    private void initTopBar()
    {
        TopBarView localTopBarView = (TopBarView)findViewById(2131296812);
        localTopBarView.setTopBarToStatus(1, 2130838818, -1, 2131427457, new DualSimBackClickListener(this));
        localTopBarView.getLeftButton().setId(com.tencent.pb.R.id.header_back_lay);
    }
    
    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // The content view must be set before initViews, which looks up every row by id.
        setContentView(2130903252);
        initViews();
        initTopBar();
    }
    
    @Override
    protected void onDestroy()
    {
        // Settings are saved before the base class teardown runs.
        saveSettings();
        super.onDestroy();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        SettingMainActivity.findAndMarkFirstItem(this.settingLayout);
    }
}
