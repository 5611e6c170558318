/*
 * List row for a voice recording that inflates its own layout with a name label, a play button and
 * a radio button. The playing state is stored as a Boolean tag on the play button, and the
 * selection lives in the radio button. The check, click and row-click handlers are separate
 * listener objects that receive this item, and they can reach the registered item listener through
 * getItemListener.
 */
package com.tencent.wecall.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import unnamed.VoiceRecordItemListener;
import unnamed.VoiceRecordItemCheckListener;
import unnamed.VoiceRecordItemClickListener;
import unnamed.VoiceRecordItemRecordListener;

public class VoiceRecordItem extends LinearLayout {

    private TextView nameText;
    private ImageView playButton;
    private RadioButton radioButton;
    private VoiceRecordItemListener itemListener;

    public VoiceRecordItem(Context context) {
        super(context);
        initView(context);
    }

    public VoiceRecordItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 供监听器类访问
    public static VoiceRecordItemListener getItemListener(VoiceRecordItem item) {
        return item.itemListener;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_voice_record_item, this);

        nameText = (TextView) findViewById(R.id.record_item_name);
        playButton = (ImageView) findViewById(R.id.record_item_play);
        radioButton = (RadioButton) findViewById(R.id.record_item_radio);

        // 默认为停止状态
        radioButton.setChecked(false);
        radioButton.setOnCheckedChangeListener(new VoiceRecordItemCheckListener(this));

        // isPlaying unboxes this tag, so it must hold a Boolean before isPlaying is first called.
        playButton.setTag(false);
        playButton.setOnClickListener(new VoiceRecordItemClickListener(this));

        setOnClickListener(new VoiceRecordItemRecordListener(this));
    }

    public String getRecordName() { // 获取语音名称
        return nameText.getText().toString();
    }

    // 设事语音的停止标记
    public void setStopped(boolean checked) {
        // The flag is the inverse of the playing tag: true stores false, so isPlaying then returns
        // false.
        if (checked) {
            playButton.setTag(false);
        } else {
            playButton.setTag(true);
        }
    }

    // 判断是否选中了语音
    public boolean isRecordChecked() {
        return radioButton.isChecked();
    }

    // 判断是否正在播放语音
    public boolean isPlaying() {
        return (Boolean) playButton.getTag();
    }

    // 停止播放该语音
    public void stop() {
        // The item listener is optional; if none is set, stop only resets the playing flag.
        if (itemListener != null) {
            itemListener.onItemPlay(this);
        }

        setStopped(true);
    }

    // 设置长按监听事件
    public void setOnLongClickListener(OnLongClickListener l) {
        // Only the name label receives this listener, not the row itself.
        nameText.setOnLongClickListener(l);
    }

    // 设置列表项监听器
    public void setOnVoiceRecordItemListener(VoiceRecordItemListener listener) {
        itemListener = listener;
    }

    // 设置语音被选中了
    public void setRecordChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    // 设置语音名称
    public void setRecordName(int resId) {
        nameText.setText(resId);
    }

    // 设置语音名称
    public void setRecordName(String title) {
        nameText.setText(title);
    }

    /**
     * For example, a checked, playing item named Greeting yields "VoiceRecordItem Greeting checked
     * playing".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder(VoiceRecordItem.class.getSimpleName());
        builder.append(' ').append(getRecordName());
        if (isRecordChecked()) {
            builder.append(" checked");
        }
        if (isPlaying()) {
            builder.append(" playing");
        }
        return builder.toString();
    }

}
