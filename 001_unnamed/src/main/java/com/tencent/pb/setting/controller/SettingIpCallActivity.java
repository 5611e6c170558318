/*
 * Shows and edits the IP dialing settings for one SIM slot, chosen in onCreate from the
 * PARAM_IS_CARD2 extra. updateSimView reads the stored state for that slot from IpDialingManager
 * and fills the enable switch, the number row, the prefix row and the long-distance switch.
 * Turning dialing off hides the detail block. Clicks and dialog results go to listener and
 * callback objects built with this activity, and those objects reach its private methods through
 * the static ...Of bridges at the end. Every read and write uses the simSlot field, so it must be
 * set before initViews runs or any callback fires.
 */
package com.tencent.pb.setting.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DialogUtil;
import unnamed.CallNumberHelper;
import unnamed.IpCallClickListener;
import unnamed.IpCallFinishClickListener;
import unnamed.IpCallNumberCallback;
import unnamed.IpCallInputCallback;
import unnamed.IpCallSimChoiceListener;
import unnamed.IpCallToggleClickListener;
import unnamed.IpDialingManager;
import unnamed.PhoneLocationFinder;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.WxAccountManager;
import unnamed.DualSimManager;

public class SettingIpCallActivity extends SuperActivity implements View.OnClickListener {
    private LinearLayout detailLayout;
    private DetaillistItem enableItem;
    private DetaillistItem numberItem;
    private DetaillistItem prefixItem;
    private DetaillistItem ipCallSwitchItem;
    /**
     * Fixed value handed to DialogUtil.showInputDialog when the prefix input dialog opens.
     */
    private final int maxCount = 10;
    private boolean isCard2 = false;
    /**
     * 0 for the first card and 1 for the second. It is the slot for every IpDialingManager read
     * and write, and the index into the available-SIM list in applySimEnabled.
     */
    public int simSlot = 0;// sim slot

    /**
     * Operator prefixes for the slot, wrapped by Arrays.asList, so the list has a fixed size. It
     * stays null until updateSimView finds a non-empty prefix array, and refreshPrefixItem does
     * nothing while it is null.
     */
    private List<String> prefixList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() must return a bundle here. A missing key gives false, which selects slot 0.
        isCard2 = getIntent().getExtras().getBoolean("PARAM_IS_CARD2");
        simSlot = isCard2 ? 1 : 0; // 1,2卡sim卡位置

        initViews();
        updateSimView(simSlot);
    }

    @Override
    protected void onStart() {
        super.onStart();

        this.setDefaultOpacityBackground();
    }

    private void initViews() {
        setContentView(2130903258);
        setupTopBar();

        detailLayout = (LinearLayout) findViewById(R.id.linear_ip_call_detail);
        enableItem = (DetaillistItem) findViewById(R.id.ip_call_enable);
        enableItem.getCheckedView().setOnClickListener(new IpCallToggleClickListener(this));

        numberItem = (DetaillistItem) findViewById(R.id.ip_call_number);
        numberItem.setOnClickListener(this);
        prefixItem = (DetaillistItem) findViewById(R.id.ip_call_prefix);
        prefixItem.setOnClickListener(this);
        ipCallSwitchItem = (DetaillistItem) findViewById(R.id.ip_call_long_distance);
        ipCallSwitchItem.getCheckedView().setOnClickListener(new IpCallClickListener(this));

    }

    private void setupTopBar() {
        TopBarView topBarView = (TopBarView) findViewById(R.id.top_bar);
        topBarView.setTopBarToStatus(1, 2130838818,
                -1, 2131427922, new IpCallFinishClickListener(this));
        topBarView.getLeftButton().setId(R.id.title_btn_left);
    }

    @Override
    protected Set<View> getReturnInvalidAreaView() {
        // A HashSet keeps one entry per view, so the result holds the enable row and the
        // long-distance row.
        Set<View> invalidArea = new HashSet<View>();
        invalidArea.add(enableItem);
        invalidArea.add(ipCallSwitchItem);
        invalidArea.add(enableItem);
        return invalidArea;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ip_call_number: // 编辑号码
                showNumberInputDialog(null);
                break;
            case R.id.ip_call_prefix: // 选择前缀
                showPrefixChoiceDialog(this, IpDialingManager.getInstance().getIpPrefix(simSlot), prefixList);
                break;
            default:
                break;
        }
    }

    private void updateSimView(int simPos) {
        // When dialing is off, only the detail block is hidden; the switch states are left as they
        // are.
        if (!IpDialingManager.getInstance().isIpDialingEnabled(simPos)) {
            detailLayout.setVisibility(View.GONE);// 隐藏详细信息
        }
        else {
            detailLayout.setVisibility(View.VISIBLE);// 显示详细信息
            enableItem.setChecked(true);// 启用开关

            String callNumber = IpDialingManager.getInstance().getIpPhone(simPos);
            String ipPrefix[] = IpDialingManager.getInstance().getOperatorPrefixes(simPos);

            // A null or empty prefix array leaves prefixList and the prefix row unchanged.
            if (ipPrefix != null && ipPrefix.length > 0) {
                prefixList = Arrays.asList(ipPrefix);
                refreshPrefixItem();
            }

            String areaStr = PhoneLocationFinder.getInstance().getCityName(callNumber);
            numberItem.setInfoText(callNumber + " " + areaStr, false);

            StringBuilder carrierStr = new StringBuilder();
            carrierStr.append(getString(2131427937));
            carrierStr.append(PhoneLocationFinder.getInstance().getIspName(callNumber));

            if (!IpDialingManager.getInstance().isLongDistanceOnly(simPos)) {// 默认关闭开关
                ipCallSwitchItem.setChecked(false);
            }
            else {// 默认开启开关
                ipCallSwitchItem.setChecked(true);
            }
        }
    }

    private void showNumberInputDialog(String chooseNumber) {
        String defaultText = null;
        // A caller-supplied number wins. Null or empty falls back to the stored IP number for the
        // slot, so onClick, which passes null, pre-fills the stored value.
        if (!StringUtils.isEmpty(chooseNumber)) {
            defaultText = chooseNumber;
        }
        else {
            defaultText = IpDialingManager.getInstance().getIpPhone(simSlot);
        }
        DialogUtil.showNumberDialog(this, 2131427932, 0, defaultText,
                2131427579, 2131427576, false, new IpCallInputCallback(this), null);
    }

    private void showPrefixInputDialog(Context context, String prefix) {
        String prefixStr = prefix;
        // When the current prefix is one of the operator prefixes the field starts empty, so only
        // a custom prefix is pre-filled.
        if (prefixList.contains(prefix))
            prefixStr = null;
        DialogUtil.showInputDialog(context, context.getResources().getString(2131427934),
                null, prefixStr, maxCount, -1, 2131427579, 2131427576,
                InputType.TYPE_CLASS_PHONE, false, new IpCallNumberCallback(this), null);
    }

    /**
     * 选择ip前缀（自动，手动）
     * 
     * @param context
     * @param prefix
     * @param prefixList
     */
    public void showPrefixChoiceDialog(Context context, String prefix, List<String> prefixList) {
        // The array is one longer than the list: operator prefixes first, then one extra entry.
        // With prefixes [A, B] the array is [A, B, extra].
        String prefixArray[] = new String[prefixList.size() + 1];
        for (int i = 0; i < prefixList.size(); i++) {
            prefixArray[i] = prefixList.get(i);
        }
        // If the current prefix is in prefixList, the extra entry is the bare default label;
        // otherwise it is the current prefix tagged by labelWithDefault.
        if (this.prefixList.contains(prefix))
            prefixArray[prefixList.size()] = getString(2131427936);
        else
            prefixArray[prefixList.size()] = labelWithDefault(prefix);
        DialogUtil.showListDialog(context, context.getResources().getString(2131427934),
                prefixArray, new IpCallSimChoiceListener(this, prefixList, context, prefix));
    }

    /**
     * ip 开关实现
     */
    private void toggleIpCallSwitch() {
        // Flips the row and stores the new long-distance-only flag for the current slot, so the
        // view and the stored setting stay in step.
        if (ipCallSwitchItem.isChecked()) {
            ipCallSwitchItem.setChecked(false);
            IpDialingManager.getInstance().setLongDistanceOnly(simSlot, false);
        }
        else {
            ipCallSwitchItem.setChecked(true);
            IpDialingManager.getInstance().setLongDistanceOnly(simSlot, true);
        }
    }

    /**
     * ip 手动主号 启用/停用
     * 
     * @param simPos
     */
    private void applySimEnabled(boolean simPos) {
        // Here simPos is the requested enable state. Turning off hides the details, unchecks the
        // switch and disables dialing for the slot.
        if (!simPos) {
            detailLayout.setVisibility(View.GONE);
            enableItem.setChecked(false);
            IpDialingManager.getInstance().disableIpDialing(simSlot);
        }
        else {
            String sysNumber = IpDialingManager.getInstance().getIpPhone(simSlot);
            // A stored number that passes isLongDigitNumber turns dialing on at once and refreshes
            // the view. Otherwise the user is asked for a number first.
            if (IpDialingManager.getInstance().isLongDigitNumber(sysNumber)) {// ip主号可用
                IpDialingManager.getInstance().enableIpDialing(simSlot);
                updateSimView(simSlot);
            }
            else {// ip主号不可用，弹出输入框
                // 1. 读当前sim卡的号码
                // 2. 读当前aid的微信帐号
                List<Integer> simSlot = DualSimManager.getInstance().getAvailableSimPosList();
                String systemNumber = "";
                // The local list shadows the field, and this.simSlot indexes into it. A null list,
                // or one too short, leaves the number empty.
                if (simSlot != null && simSlot.size() > this.simSlot) {
                    systemNumber = DualSimManager.getInstance().getSimPhoneNumber(simSlot.get(this.simSlot));
                }
                systemNumber = CallNumberHelper.normalizeNumber(systemNumber);// 规范化电 话号码
                // A leading 86 is dropped only when more digits follow: 86123456 becomes 123456,
                // while 86 alone stays as is. If nothing is left, the dialog below is pre-filled
                // with WxAccountManager.getWxAccount() instead.
                if (null != systemNumber && systemNumber.length() > 2 && systemNumber.startsWith("86")) {
                    // 以+86打头的号码
                    systemNumber = systemNumber.substring(2);
                }

                // 弹出input
                showNumberInputDialog((systemNumber == null || systemNumber.length() <= 0)
                        ? WxAccountManager.getWxAccount() : systemNumber);
            }
        }
    }

    // 给前缀加上默认标签
    private String labelWithDefault(String ipPrefix) {
        int defLableId = 2131427936;
        // Blank prefixes show only the default label; others get it in parentheses. For example,
        // prefix 123 with label L gives 123(L).
        return StringUtils.isBlank(ipPrefix) ? getString(defLableId) : (ipPrefix + "(" + getString(defLableId) + ")");
    }

    /**
     * 刷新前缀item
     */
    private void refreshPrefixItem() {
        // Does nothing until updateSimView has loaded operator prefixes. An operator prefix is
        // shown as it is; any other value, blank included, goes through labelWithDefault.
        if (prefixList != null) {
            String prefix = IpDialingManager.getInstance().getIpPrefix(simSlot);
            if (!prefixList.contains(prefix)) {
                prefixItem.setInfoText(labelWithDefault(prefix), false);
            }
            else {
                prefixItem.setInfoText(prefix, false);
            }
        }
    }

    /**
     * Static bridges that let the listener and callback objects created with this activity reach
     * its private fields and methods. Each one forwards to the given instance.
     */
    public static DetaillistItem getEnableItem(SettingIpCallActivity ipCallActivity) {
        return ipCallActivity.enableItem;
    }

    public static void applySimEnabledOf(SettingIpCallActivity ipCallActivity, boolean simPos) {
        ipCallActivity.applySimEnabled(simPos);
    }

    public static void updateSimViewOf(SettingIpCallActivity ipCallActivity, int simPos) {
        ipCallActivity.updateSimView(simPos);
    }

    public static void refreshPrefixItemOf(SettingIpCallActivity ipCallActivity) {
        ipCallActivity.refreshPrefixItem();
    }

    public static void showPrefixInputDialogOf(SettingIpCallActivity ipCallActivity, Context context, String prefix) {
        ipCallActivity.showPrefixInputDialog(context, prefix);
    }

    public static void toggleIpCallOf(SettingIpCallActivity ipCallActivity) {
        ipCallActivity.toggleIpCallSwitch();
    }
}
