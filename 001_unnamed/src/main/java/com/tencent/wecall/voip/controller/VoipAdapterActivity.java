/*
 * An audio adaptation test screen: picking a usage scene from a spinner sets whether playback
 * forces the speaker on or off, and shows or hides the record and play buttons. It also renders an
 * HTML description and labels the scene's stored audio mode and source. The next button walks a
 * static list of every mode/source pair and stores each pair for the current scene through
 * AudioAdaptionTestInfo. The record button records into a cache directory through RecordEngine,
 * and the play button plays that file through PlayerEngine. One RecordCallback per action feeds
 * elapsed time and level into the dialog's RecordingView, gated by the isPlaying and isRecording
 * flags. Pausing stops both actions and deletes the cache directory, and resuming recreates it.
 */
package com.tencent.wecall.voip.controller;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.wecall.setting.view.RecordingView;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo.EmAudioAdaptScene;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateUtil;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.ViewUtils;
import unnamed.CommonDialog;
import unnamed.WxAccountManager;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.CacheFilePaths;
import unnamed.VoiceCallListener;
import unnamed.PlayerEngine;
import unnamed.RecordEngine;
import unnamed.VoipMainEngine;
import unnamed.TopBarListener;
import unnamed.VoipAdapterItemSelectedListener;
import unnamed.MiuiGuideChecker;
import unnamed.PlayDialogListener;
import unnamed.PlayCancelListener;
import unnamed.RecordCancelListener;
import unnamed.ModeSpinnerListener;
import unnamed.VideoStateRunnable;
import unnamed.MuteRunnable;
import unnamed.ErrorCodeRunnable;

/**
 * 录音测试界面。
 */
public class VoipAdapterActivity extends SuperActivity implements
        View.OnClickListener, EventListener2 {

    /**
     * Looked up from ServiceLocator in onCreate, where it registers for topics, and fetched again
     * in onDestroy to unregister.
     */
    private EventCenter mEventCenter;
    /**
     * Keyed by AudioManager mode constant and filled in the static block; SparseArray keeps keys
     * ascending, so index order is key order and indexOfKey turns a stored mode into a spinner
     * position.
     */
    public static SparseArray<String> modeNames = new SparseArray<String>();
    public static SparseArray<String> sourceNames;
    public static SparseArray<String> streamNames;
    /**
     * Cross product of modeNames and sourceNames built in the static block, mode-major: 3 modes
     * times 3 sources gives 9 pairs, (0,0), (0,1), (0,7), (2,0) and so on.
     */
    static List<Pair<Integer, Integer>> modeSourcePairs;
    /**
     * All scenes in declaration order; setupSceneSpinner uses this order for the spinner
     * positions, so position i is scenes[i].
     */
    private EmAudioAdaptScene[] scenes = EmAudioAdaptScene.values();
    /**
     * Changed by the scene spinner's listener through accessSetCurrentScene; applyNextPreset
     * stores each pair against this scene.
     */
    private EmAudioAdaptScene currentScene = EmAudioAdaptScene.RECORD_VOIP_PHONE;
    /**
     * Index of the next pair in modeSourcePairs to apply; after a press it is one past the pair
     * just applied, which generateRecordFileName relies on.
     */
    private int presetIndex = 0;
    /**
     * Three states: true or false force the speaker for playback and recording, and null leaves
     * the engines' own speaker state untouched.
     */
    private Boolean speakerOn = null;
    private TextView descText;
    private TextView modeText;
    private TextView sourceText;
    private View recordButton;
    private View playButton;
    private Spinner sceneSpinner;
    private ListView optionList;
    /**
     * The same array is passed to register in onCreate and to unregister in onDestroy, so both
     * cover the same topics.
     */
    private final String[] topics = new String[] { "TOPIC_RECORD_GUILD_ERROR" };
    /**
     * Replaced with a new RECORD callback on every startRecord.
     */
    private RecordCallback recordCallback;
    /**
     * One PLAY callback reused for every playback.
     */
    private RecordCallback playbackCallback = new RecordCallback(
            UpdateType.PLAY);
    /**
     * Set by the playback callback once playback reports in, cleared by onPlayRecordStopped; it
     * blocks a second startPlayback and lets time updates through.
     */
    private boolean isPlaying = false;
    /**
     * True from startRecord until stopRecord; it guards against starting twice and lets time
     * updates through.
     */
    private boolean isRecording = false;
    /**
     * Empty until the first recording starts; startPlayback plays it and discardRecord deletes it,
     * and the path stays set after the file is deleted.
     */
    private String recordFilePath = "";
    private CommonDialog playDialog;
    /**
     * Replaced by each dialog with its new RecordingView; held weakly, so callbacks must check
     * get() for null.
     */
    private WeakReference<RecordingView> recordingViewRef;
    /**
     * Created fresh by every showRecordDialog and dismissed by stopRecordAndDismiss.
     */
    CommonDialog recordDialog = null;
    /**
     * Ends in "/adapt/", so a file name can be appended directly to build a recording path.
     */
    private String cacheDir;

    /**
     * Tells a RecordCallback whether its end events close playback or recording.
     */
    public enum UpdateType {
        PLAY, RECORD
    }

    /**
     * Handed to stopRecord; END is what stopRecordAndDismiss passes when a recording finishes or
     * is closed.
     */
    public enum EmStopRecordReason {
        END, CANCEL, NO_PERM
    }

    // Accessors used by the listeners and runnables outside this class.

    public static EmAudioAdaptScene accessSetCurrentScene(
            VoipAdapterActivity activity, EmAudioAdaptScene scene) {
        // Stores the scene chosen in the spinner and returns it, so a caller can use the
        // assignment as a value.
        activity.currentScene = scene;
        return scene;
    }

    public static void accessShowAdvancedOptions(VoipAdapterActivity activity) {
        activity.showAdvancedOptions();
    }

    public static void accessUpdateRecordingViewInSec(
            VoipAdapterActivity activity, long sec) {
        activity.updateRecordingViewInSec(sec);
    }

    public static void accessStopRecord(VoipAdapterActivity activity,
            EmStopRecordReason reason) {
        activity.stopRecord(reason);
    }

    public static void accessApplyScene(VoipAdapterActivity activity,
            EmAudioAdaptScene scene) {
        activity.applyScene(scene);
    }

    public static EmAudioAdaptScene[] accessScenes(VoipAdapterActivity activity) {
        // Returns the array itself, so a listener can map a spinner position back to a scene.
        return activity.scenes;
    }

    public static void accessReset(VoipAdapterActivity activity) {
        activity.reset();
    }

    public static EmAudioAdaptScene accessCurrentScene(
            VoipAdapterActivity activity) {
        return activity.currentScene;
    }

    public static void accessStopPlayback(VoipAdapterActivity activity) {
        activity.stopPlayback();
    }

    public static void accessDiscardRecord(VoipAdapterActivity activity) {
        activity.discardRecord();
    }

    public static void accessOnPlayRecordStopped(VoipAdapterActivity activity) {
        activity.onPlayRecordStopped();
    }

    public static WeakReference accessRecordingViewRef(
            VoipAdapterActivity activity) {
        // Returns the field as it is now; a later dialog replaces the field, not the returned
        // reference.
        return activity.recordingViewRef;
    }

    public static Intent createIntent() {
        // Built from the application context rather than an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added; CLEAR_TOP brings an existing instance forward and
        // removes activities above it.
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                VoipAdapterActivity.class);
        // switch task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }

    @Override
    public boolean isEnableRightSlideGesture() {
        // Opts this screen out of SuperActivity's right-slide gesture.
        return false;
    }

    private void init() {
        // The layout must be set before bindView looks up views, and the spinner is set up last
        // because its listener reaches the text views and buttons that bindView stores.
        setContentView(R.layout.activity_voip_adapter);
        bindView();
        setupTopBar();
        setupSceneSpinner();
    }

    private void bindView() {
        sceneSpinner = (Spinner) this.findViewById(R.id.spinner_scene);
        descText = (TextView) this.findViewById(R.id.label_scene);
        // Lets the long HTML scene description scroll inside its TextView.
        descText.setMovementMethod(new ScrollingMovementMethod());
        modeText = (TextView) this.findViewById(R.id.label_mode);
        sourceText = (TextView) this.findViewById(R.id.label_source);
        recordButton = this.findViewById(R.id.btn_record);
        playButton = this.findViewById(R.id.btn_playback);
        // One click listener serves all three buttons; onClick tells them apart by view id.
        ViewUtils.setClickListeners(this.findViewById(android.R.id.content), this,
                R.id.btn_record, R.id.btn_playback, R.id.btn_next);
    }

    private void setupTopBar() {
        TopBarView topBar = (TopBarView) this.findViewById(R.id.top_bar);
        // TopBarListener receives this activity and handles the top bar's buttons.
        topBar.setTopBarToStatus(1, R.drawable.back_btn_bg,
                getString(R.string.adaptation_test_activity_title),
                getString(R.string.complete),
                new TopBarListener(this));
    }

    private void showAdvancedOptions() {
        Log.w("VoipAdapterActivity", "showAdvancedOpt");
        // The list is built once; later calls only make it visible again.
        if (optionList != null) {
            optionList.setVisibility(View.VISIBLE);
            return;
        }
        optionList = (ListView) this.findViewById(R.id.list_option);
        // Ten rows: four mode rows, two source rows, then four stream rows, per the two flags.
        // Each number is used both as the row's title text and as the key passed to
        // AudioAdaptionTestInfo.getValue in getView.
        ModeOption[] items = { 
                new ModeOption(true, false, 2131625894), 
                new ModeOption(true, false, 2131625892),
                new ModeOption(true, false, 2131625888), 
                new ModeOption(true, false, 2131625887),
                new ModeOption(false, false, 2131625890),
                new ModeOption(false, false, 2131625885), 
                new ModeOption(false, true, 2131625893),
                new ModeOption(false, true, 2131625895),
                new ModeOption(false, true, 2131625886),
                new ModeOption(false, true, 2131625889) 
        };
        optionList.setAdapter(new OptionAdapter(this, items));
        optionList.setVisibility(View.VISIBLE);
    }

    /**
     * getView checks isModeOption before isStreamOption, so a row with both true shows modes, and
     * a row with both false shows sources.
     */
    public static class ModeOption {
        public final boolean isModeOption;
        public final boolean isStreamOption;
        public final int titleRes;

        public ModeOption(boolean isModeOption, boolean isStreamOption,
                int titleRes) {
            this.isModeOption = isModeOption;
            this.isStreamOption = isStreamOption;
            this.titleRes = titleRes;
        }
    }

    /**
     * Backs the advanced option list: each row is a title plus a spinner, and all rows of one kind
     * share one of three ArrayAdapters built once in the constructor.
     */
    public static class OptionAdapter extends BaseAdapter {
        private final Context mContext;
        private final ModeOption[] options;
        private ArrayAdapter<String> modeAdapter;
        private ArrayAdapter<String> sourceAdapter;
        private ArrayAdapter<String> streamAdapter;
        private String[] modeItems;
        private String[] sourceItems;
        private String[] streamItems;
        private AdapterView.OnItemSelectedListener itemSelectedListener;

        public static ArrayAdapter accessModeAdapter(OptionAdapter adapter) {
            return adapter.modeAdapter;
        }

        public static ArrayAdapter accessStreamAdapter(OptionAdapter adapter) {
            return adapter.streamAdapter;
        }

        public static ArrayAdapter accessSourceAdapter(OptionAdapter adapter) {
            return adapter.sourceAdapter;
        }

        public OptionAdapter(Context context, ModeOption[] options) {
            this.mContext = context;
            this.options = options;

            // Mode spinner
            int size = modeNames.size();
            modeItems = new String[size];
            // Copies names in SparseArray index order, so adapter position i holds the name of key
            // keyAt(i); this makes indexOfKey usable as a spinner position.
            for (int i = 0; i != size; i++) {
                modeItems[i] = modeNames.valueAt(i);
            }
            modeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                    modeItems);
            modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Source spinner
            size = sourceNames.size();
            sourceItems = new String[size];
            for (int i = 0; i != size; i++) {
                sourceItems[i] = sourceNames.valueAt(i);
            }
            sourceAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                    sourceItems);
            sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Stream spinner
            size = streamNames.size();
            streamItems = new String[size];
            for (int i = 0; i != size; i++) {
                streamItems[i] = streamNames.valueAt(i);
            }
            streamAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_item, streamItems);
            streamAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // One listener serves every row's spinner; each spinner carries its ModeOption as its
            // tag, set in getView, so the listener can tell the rows apart.
            itemSelectedListener = new ModeSpinnerListener(this);
        }

        @Override
        public int getCount() {
            return options.length;
        }

        @Override
        public Object getItem(int position) {
            return options[position];
        }

        @Override
        public long getItemId(int position) {
            // The title resource doubles as the row id, and the ten values in showAdvancedOptions
            // differ from one another.
            return options[position].titleRes;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a newly inflated row gets a holder and the listener; a recycled row keeps both
            // from its first use.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_adaption_option, null);
                // create spinner holder
                ViewHolder holder = new ViewHolder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.item_title);
                holder.spinner = (Spinner) convertView
                        .findViewById(R.id.item_spinner);
                holder.spinner.setOnItemSelectedListener(itemSelectedListener);
                convertView.setTag(holder);
            }
            ModeOption opt = options[position];
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.title.setText(opt.titleRes);
            // Set on every bind because a recycled spinner may now stand for a different row.
            holder.spinner.setTag(opt);
            if (opt.isModeOption) {
                holder.spinner.setAdapter(modeAdapter);
                // The stored value, or MODE_NORMAL when none, is turned into a position: with mode
                // keys 0, 2 and 3, a stored MODE_IN_COMMUNICATION (3) selects position 2.
                holder.spinner.setSelection(modeNames
                        .indexOfKey(AudioAdaptionTestInfo.getValue(opt.titleRes,
                                AudioManager.MODE_NORMAL)));
            } else if (opt.isStreamOption) {
                holder.spinner.setAdapter(streamAdapter);
                // Same lookup against stream keys 0, 2 and 3, with STREAM_VOICE_CALL as the
                // default.
                holder.spinner.setSelection(streamNames
                        .indexOfKey(AudioAdaptionTestInfo.getValue(opt.titleRes,
                                AudioManager.STREAM_VOICE_CALL)));
            } else {
                holder.spinner.setAdapter(sourceAdapter);
                // Same lookup against source keys 0, 1 and 7, with DEFAULT as the default.
                holder.spinner.setSelection(sourceNames
                        .indexOfKey(AudioAdaptionTestInfo.getValue(opt.titleRes,
                                MediaRecorder.AudioSource.DEFAULT)));
            }
            return convertView;
        }
    }

    /**
     * Caches a row's title and spinner in the row's tag so getView skips findViewById on recycled
     * rows.
     */
    static class ViewHolder {
        public TextView title;
        public Spinner spinner;
    }

    private void setupSceneSpinner() {
        // The spinner shows the enum names as labels, in the order of scenes.
        String[] items = new String[scenes.length];
        int defaultItem = 0;
        for (int i = 0; i != items.length; i++) {
            items[i] = scenes[i].name();
            // Finds the position of RECORD_VOIP_PHONE, which matches the starting value of
            // currentScene.
            if (EmAudioAdaptScene.RECORD_VOIP_PHONE == scenes[i]) {
                defaultItem = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sceneSpinner.setAdapter(adapter);
        sceneSpinner.setOnItemSelectedListener(new VoipAdapterItemSelectedListener(this));
        // Selecting the default makes the spinner call its listener, which is how the first scene
        // gets applied.
        sceneSpinner.setSelection(defaultItem);
    }

    private void applyScene(EmAudioAdaptScene scene) {
        // VoIP scenes hide the record and play buttons and normal scenes show them, so local
        // recording and playback are only offered for normal scenes.
        switch (scene) {
        case RECORD_VOIP_PHONE:
        case RECORD_VOIP_SPEAKER:
        case RECORD_VIOP_BT_PHONE:
        case RECORD_VIOP_BT_SPEAKER:
            ViewUtils.setVisibility(recordButton, View.GONE);
            ViewUtils.setVisibility(playButton, View.GONE);
            break;
        case RECORD_NORMAL_PHONE:
        case RECORD_NORMAL_SPEAKER:
        case RECORD_NORMAL_BT_PHONE:
        case RECORD_NORMAL_BT_SPEAKER:
            ViewUtils.setVisibility(recordButton, View.VISIBLE);
            ViewUtils.setVisibility(playButton, View.VISIBLE);
            break;
        default:
            break;
        }

        switch (scene) {
        case RECORD_NORMAL_PHONE:
        case RECORD_NORMAL_BT_PHONE:
            // Earpiece scenes force the speaker off; startPlayback and showRecordDialog apply
            // this.
            speakerOn = false;
            break;
        case RECORD_NORMAL_SPEAKER:
        case RECORD_NORMAL_BT_SPEAKER:
            speakerOn = true;
            break;
        case RECORD_VIOP_BT_PHONE:
        case RECORD_VIOP_BT_SPEAKER:
        case RECORD_VOIP_PHONE:
        case RECORD_VOIP_SPEAKER:
            speakerOn = null; // Using default speaker state
            break;
        default:
            break;
        }

        // Every case fills the same template and the same glossary of mode, source and stream
        // values; only the scene sentence in %1$s differs. A scene not listed leaves s empty and
        // so clears the description.
        String descFormat;
        String s = "";
        switch (scene) {
        case RECORD_NORMAL_BT_PHONE:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "听筒录音。当您在录制留言，或没有进行网络通话的场景下，连接蓝牙耳机并关闭免提", 
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" + 
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" + 
                    "<p><b>STREAM_RING [2]</b></p>" + 
                    "<p>电话振铃的音频数据流</p>" + 
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        case RECORD_NORMAL_BT_SPEAKER:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "外放录音。当您在录制留言，或没有进行网络通话的场景下，连接蓝牙耳机并开启免提",
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" +
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" +
                    "<p><b>STREAM_RING [2]</b></p>" +
                    "<p>电话振铃的音频数据流</p>" +
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        case RECORD_NORMAL_PHONE:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "听筒录音。当您在录制留言，或没有进行网络通话的场景下，关闭免提",
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" + 
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" + 
                    "<p><b>STREAM_RING [2]</b></p>" + 
                    "<p>电话振铃的音频数据流</p>" + 
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        case RECORD_NORMAL_SPEAKER:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "外放录音。当您在录制留言，或没有进行网络通话的场景下，开启免提",
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" + 
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" + 
                    "<p><b>STREAM_RING [2]</b></p>" + 
                    "<p>电话振铃的音频数据流</p>" + 
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        case RECORD_VIOP_BT_PHONE:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "网络通话听筒录音。当您在免费通话中，连接蓝牙耳机并关闭免提", 
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" + 
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" + 
                    "<p><b>STREAM_RING [2]</b></p>" + 
                    "<p>电话振铃的音频数据流</p>" + 
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        case RECORD_VIOP_BT_SPEAKER:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "网络通话外放录音。当您在免费通话中，连接蓝牙耳机并开启免提",
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" + 
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" + 
                    "<p><b>STREAM_RING [2]</b></p>" + 
                    "<p>电话振铃的音频数据流</p>" + 
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        case RECORD_VOIP_PHONE:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "网络通话听筒录音。当您在免费通话中关闭免提",
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" + 
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" + 
                    "<p><b>STREAM_RING [2]</b></p>" + 
                    "<p>电话振铃的音频数据流</p>" + 
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        case RECORD_VOIP_SPEAKER:
            descFormat = "<p><b>请先选择<i>使用场景</i>，点击<i>修复</i>进行纠正。您可以参考适配值的具体含义进行组合尝试。</b></p><h2>当前选择的使用场景</h2><p>%1$s，您处于这个场景。</p><h2>适配值含义描述</h2>%2$s";
            s = String.format(descFormat, "网络通话外放录音。当您在免费通话中开启免提",
                    "<h4>音频模式</h4>" +
                    "<p><b>MODE_NORMAL [0]</b></p>" +
                    "<p>平常的音频模式，没有振铃或通话</p>" + 
                    "<p><b>MODE_IN_CALL [2]</b></p>" + 
                    "<p>电话音频模式，正在拨打电话</p>" + 
                    "<p><b>MODE_IN_COMMUNICATION [3]</b></p>" + 
                    "<p>会话音频模式，音视频网络通话</p>" + 
                    "<h4>音频源</h4>" + 
                    "<p><b>DEFAULT [0]</b></p>" + 
                    "<p>默认音频源</p>" + 
                    "<p><b>MIC [1]</b></p>" + 
                    "<p>麦克风音频源</p>" + 
                    "<p><b>VOICE_COMMUNICATION [7]</b></p>" + 
                    "<p>网络通话中使用麦克风通道作为音频源。如果设备支持，它会充分利用回声消除（EC）或自动增益补偿（AGC）技术进行优化。当没有进行语音处理时，其他行为和默认音频源相同。</p>" + 
                    "<h4>音频流</h4>" + 
                    "<p><b>STREAM_VOICE_CALL [0]</b></p>" +
                    "<p>语音通话的音频数据流</p>" + 
                    "<p><b>STREAM_RING [2]</b></p>" + 
                    "<p>电话振铃的音频数据流</p>" + 
                    "<p><b>STREAM_MUSIC [3]</b></p>" +
                    "<p>音乐播放的数据流</p>");
            break;
        default:
            break;
        }
        // Html.fromHtml turns the headings, paragraphs, bold and italic tags into styled text.
        descText.setText(Html.fromHtml(s));

        // Despite the names these hold mode and source values, not resources; updateLabels skips a
        // negative one and keeps that label as it was.
        int resId = AudioAdaptionTestInfo.getAudioMode(scene);
        int resId2 = AudioAdaptionTestInfo.getAudioSource(scene);
        updateLabels(resId, resId2);
    }

    private void reset() {
        // Starts the preset cycle again at the first pair and puts back the generic labels.
        presetIndex = 0;
        modeText.setText("AudioMode");
        sourceText.setText("AudioSource");
    }

    private void updateLabels(int resId, int resId2) {
        // Shows the name with its value, for example mode 3 gives "MODE_IN_COMMUNICATION[3]".
        if (resId >= 0) {
            modeText.setText(String.format("%1$s[%2$d]", modeNames.get(resId),
                    resId));
        }
        if (resId2 >= 0) {
            sourceText.setText(String.format("%1$s[%2$d]",
                    sourceNames.get(resId2), resId2));
        }
    }

    private void applyNextPreset() {
        // With 9 pairs, presses one to nine apply pairs 0 to 8 and leave presetIndex at 9; the
        // tenth press sees 9 and shows the toast, then still applies pair 0.
        if (presetIndex >= modeSourcePairs.size()) {
            ToastUtil.show(
                    R.string.advanced_setting_audio_need_notify, 0);
        }
        // Wraps after the check, so 9 becomes 0 and the cycle restarts at (MODE_NORMAL, DEFAULT).
        presetIndex %= modeSourcePairs.size();
        Pair<Integer, Integer> preset = modeSourcePairs.get(presetIndex);
        int audioMode = preset.first;
        int audioSource = preset.second;
        updateLabels(audioMode, audioSource);
        // Stores the pair for the scene currently chosen in the spinner, not for a fixed scene.
        AudioAdaptionTestInfo.setAudioModeAndSource(audioMode, audioSource, currentScene);
        // Incremented after applying, so presetIndex - 1 always names the pair just applied.
        presetIndex++;
    }

    /**
     * An inner class, so each instance reads and writes the activity's flags, dialogs and view
     * reference; updateType picks whether end events close playback or recording.
     */
    public class RecordCallback implements VoiceCallListener {
        private final UpdateType updateType;
        private boolean muted = false;

        /**
         * These take the callback as an argument instead of using this, so any instance can read
         * or set another's fields.
         */
        public UpdateType accessUpdateType(RecordCallback callback) {
            return callback.updateType;
        }

        public boolean accessSetMuted(RecordCallback callback, boolean muted) {
            callback.muted = muted;
            return muted;
        }

        public boolean accessMuted(RecordCallback callback) {
            return callback.muted;
        }

        public RecordCallback(UpdateType updateType) {
            this.updateType = updateType;
        }

        /** The recording or playback reached this second. */
        public void updateTime(long sec) {
            // Passes through updateRecordingViewInSec, which ignores the value unless playing or
            // recording.
            updateRecordingViewInSec(sec);
        }

        /** The recorder's level on the recording view. */
        public void showLevel(int amplitude) {
            // The view may already be gone, since only a weak reference holds it.
            RecordingView recordingView = recordingViewRef.get();
            if (recordingView != null) {
                recordingView.setProgressValue(amplitude);
            }
        }

        /** The recording or playback ended: its dialog goes away. */
        public void onEnded() {
            // Playback ends by clearing isPlaying and dismissing its dialog; recording ends by
            // stopping the engine and dismissing the record dialog.
            if (UpdateType.PLAY == updateType) {
                onPlayRecordStopped();
            } else {
                stopRecordAndDismiss();
            }
        }

        @Override
        public void onNetworkStateChanged(int poorCount) {
            if (UpdateType.PLAY == updateType) {
                // Playback counts as started from here, which lets the time updates reach the
                // dialog; the elapsed time is then shown as 0.
                VoipAdapterActivity.this.isPlaying = true;
            }
            updateRecordingViewInSec(0);
        }
        
        @Override
        public void onVideoStateChanged(int stateVideoShow) {
            // Handed to VideoStateRunnable via ThreadPool instead of being handled here.
            ThreadPool.post(new VideoStateRunnable(this, stateVideoShow));
        }
    
        @Override
        public void onStop() {
            try {
                Log.d("VoipAdapterActivity", "onStop: ", updateType);
                // Only playback is closed here; for a recording callback this just logs.
                if (UpdateType.PLAY == updateType) {
                    onPlayRecordStopped();
                }
            } catch (Exception e) {
                // If closing the playback dialog throws, the flag is cleared again and the
                // exception goes no further.
                if (UpdateType.PLAY == updateType) {
                    VoipAdapterActivity.this.isPlaying = false;
                }
            }
        }
    
        @Override
        public void onMuteChanged(boolean mute) {
            // The mute value itself is not passed on; MuteRunnable gets only this callback.
            ThreadPool.post(new MuteRunnable(this));
        }

        @Override
        public void onErrorCode(int code) {
            ThreadPool.post(new ErrorCodeRunnable(this, code));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_record:
            // Opens the record dialog, which starts recording right away.
            showRecordDialog();
            break;
        case R.id.btn_playback:
            showPlayDialog();
            break;
        case R.id.btn_next:
            // Applies the next mode/source pair for the current scene.
            applyNextPreset();
            break;
        default:
            break;
        }
    }

    // Life cycle
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs first because it builds the views that the scene spinner's listener later
        // uses.
        init();
        mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        mEventCenter.register(this, topics);
        // Starts as a reference to null, so get() returns null before any dialog instead of the
        // field being null.
        recordingViewRef = new WeakReference<RecordingView>(null);
        // Recordings go to an "adapt" folder under the voice message temp dir; the trailing slash
        // lets file names be appended directly.
        String recordPath = String.format("%1$s/adapt/",
                CacheFilePaths.getVoiceMsgTempDir());
        FileUtil.createDir(recordPath);
        cacheDir = recordPath;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister observer
        mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        // Unregisters the same topics array registered in onCreate; note the argument order
        // differs from register.
        mEventCenter.unregister(topics, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause deletes the cache directory, so it is created again before any recording.
        FileUtil.createDir(cacheDir);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop current playback if exists
        stopPlayback();
        // Stop current record and dismiss dialog
        stopRecordAndDismiss();
        // Runs after both stops; any recording is deleted with the folder, so recordFilePath then
        // points at a missing file until a new recording is made.
        deleteCacheDir();
    }
    
    private void deleteCacheDir() {
        try {
            // Any failure is dropped so onPause can still finish.
            FileUtil.delDir(new File(cacheDir));
        } catch (Exception e) {
        }
    }

    static {
        // Mode
        modeNames.put(AudioManager.MODE_NORMAL, "MODE_NORMAL");
        // Keys are 0, 2 and 3; the other two maps follow: sources DEFAULT 0, MIC 1 and
        // VOICE_COMMUNICATION 7, streams 0, 2 and 3.
        modeNames.put(AudioManager.MODE_IN_CALL, "MODE_IN_CALL");
        modeNames.put(AudioManager.MODE_IN_COMMUNICATION,
                "MODE_IN_COMMUNICATION");
        // Source
        sourceNames = new SparseArray<String>();
        sourceNames.put(MediaRecorder.AudioSource.DEFAULT, "DEFAULT");
        sourceNames.put(MediaRecorder.AudioSource.MIC, "MIC");
        sourceNames.put(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                "VOICE_COMMUNICATION");
        // Stream
        streamNames = new SparseArray<String>();
        streamNames.put(AudioManager.STREAM_VOICE_CALL, "STREAM_VOICE_CALL");
        streamNames.put(AudioManager.STREAM_RING, "STREAM_RING");
        streamNames.put(AudioManager.STREAM_MUSIC, "STREAM_MUSIC");

        modeSourcePairs = new ArrayList<Pair<Integer, Integer>>();
        int modeCount = modeNames.size();
        int sourceCount = sourceNames.size();
        // 这里的排列顺序会影响到修复按钮,改变的时候需要谨慎
        for (int i = 0; i != modeCount; i++) {
            for (int j = 0; j != sourceCount; j++) {
                // keyAt walks keys in ascending order, so pairs run (0,0), (0,1), (0,7), (2,0)
                // through (3,7): 9 in all.
                modeSourcePairs.add(new Pair<Integer, Integer>(modeNames
                        .keyAt(i), sourceNames.keyAt(j)));
            }
        }
    }

    @Override
    public void onTPFEvent(String topic, int arg0, int arg1, int arg2,
            Object arg3) {
        // Only this one topic is handled; the first and second ints are logged as message code and
        // extra.
        if ("TOPIC_RECORD_GUILD_ERROR".equals(topic)) {
            Log.d("VoipAdapterActivity", "onTPFEvent: TOPIC_RECORD_GUILD_ERROR msgCode: ", arg0, " arg1: ", arg1);
            // Only code 32 with arg1 equal to 3 posts a MiuiGuideChecker, which gets this
            // activity, arg3 and arg1.
            if (arg0 == 32 && arg1 == 3) {
                ThreadPool.post(new MiuiGuideChecker(this, arg3, arg1));
            }
        }
    }

    private void showPlayDialog() {
        RecordingView recordView = (RecordingView) LayoutInflater.from(this)
                .inflate(R.layout.recording_dialog, null);
        // Every dialog gets a new view, and the callbacks write to whichever view this reference
        // now holds.
        recordingViewRef = new WeakReference<RecordingView>(recordView);
        if (playDialog != null) {
            playDialog.cancel(); // 保持只有一个实例
            playDialog = null;
        }
        playDialog = new CommonDialog(this);
        playDialog.setView(recordView);
        playDialog.setPositiveButton(R.string.lbl_cancel, new PlayDialogListener(this));
        // Cancelling, including by touching outside, goes to PlayCancelListener.
        playDialog.setOnCancelListener(new PlayCancelListener(this));
        playDialog.setCanceledOnTouchOutside(true);
        playDialog.setTitleVisible(false);
        playDialog.show();
        // Started after the dialog is shown, so the dialog's view is in place for the first time
        // update.
        startPlayback();
    }

    private void startPlayback() {
        if (isPlaying) {
            // A second press while playing still shows a new dialog but does not restart playback.
            return; // 播放中
        }
        // Plays the last recording with the shared playbackCallback, passing the engine's own
        // isProximityIdle result as the second argument.
        PlayerEngine.getInstance().playFileWithCallback(recordFilePath,
                PlayerEngine.getInstance().isProximityIdle(), playbackCallback);
        // The speaker is set only after playback starts, and only for normal scenes, where
        // speakerOn is not null.
        if (speakerOn != null) {
            PlayerEngine.getInstance().setSpeakerOn(speakerOn);
        }
    }

    private void stopPlayback() {
        PlayerEngine.getInstance().stopPlayer(true);
    }

    private void onPlayRecordStopped() {
        // The log only tells a normal end from one that came before playback reported in; both
        // paths clear the flag and dismiss the dialog.
        if (isPlaying) {
            Log.d("VoipAdapterActivity", "onPlayRecordStopped");
        } else {
            Log.w("VoipAdapterActivity", "onPlayRecordStopped: not started yet");
        }
        isPlaying = false;
        if (playDialog != null) {
            playDialog.dismiss();
            playDialog = null;
        }
    }

    private void showRecordDialog() {
        RecordingView recordView = (RecordingView) LayoutInflater.from(this)
                .inflate(R.layout.recording_dialog, null);
        // Points the callbacks' weak reference at this dialog's view.
        recordingViewRef = new WeakReference<RecordingView>(recordView);
        recordDialog = new CommonDialog(this);
        recordDialog.setView(recordView);
        recordDialog.setPositiveButton(R.string.lbl_cancel, new RecordCancelListener(this));
        // Not cancelable, so the dialog closes through its cancel button, RecordCancelListener, or
        // stopRecordAndDismiss.
        recordDialog.setCancelable(false);
        recordDialog.setTitleVisible(false);
        recordDialog.show();
        // Recording starts after the dialog is shown, and the speaker state is pushed to
        // VoipMainEngine only for normal scenes.
        startRecord();
        if (speakerOn != null) {
            VoipMainEngine.getInstance().onAudioStateChanged(speakerOn, false);
        }
    }

    private void stopRecordAndDismiss() {
        // stopRecord only logs when no recording is running, so the dialog is still dismissed in
        // that case.
        stopRecord(EmStopRecordReason.END);
        try {
            // A dismiss that throws is logged, not passed up, so onPause and the end callback can
            // finish.
            if (recordDialog != null && recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
        } catch (Exception e) {
            Log.w("VoipAdapterActivity", e);
        }
    }

    private void startRecord() {
        // Guards against a second engine start while one recording runs.
        if (isRecording) {
            Log.w("VoipAdapterActivity",
                    "startRecord: record has started already");
            return; // 正在录制
        }
        // 未开启录音权限，自动打开
        if (!PhoneBookUtils.isRecordPermissionEnabled()) {
            PhoneBookUtils.setRecordPermission();
        }

        // Playback is stopped first so the file is not played and recorded at once.
        stopPlayback();
        // 开始录制
        String filePath = cacheDir + generateRecordFileName();
        recordCallback = new RecordCallback(UpdateType.RECORD);
        // The path is stored and the flag set only after the engine call returns; the last
        // argument is passed to the engine as is.
        RecordEngine.getInstance().startRecord(filePath, recordCallback, 3);
        recordFilePath = filePath;
        isRecording = true;
    }

    private String generateRecordFileName() {
        try {
            // presetIndex names the next pair, so the applied pair is one before it. Before any
            // fix press it is 0, so this get throws. The catch then falls back to the engine's
            // generic file name, and the name no longer carries mode and source.
            Pair<Integer, Integer> modeSource = modeSourcePairs
                    .get(presetIndex - 1);
            int mode = modeSource.first;
            int source = modeSource.second;
            // Builds "<uin>_<mode>_<source>_<yyyyMMddHHmmss>.amr", for example mode 2 and source 1
            // give "<uin>_2_1_<timestamp>.amr", so each file names the pair it was recorded under.
            return String.format("%1$s_%2$d_%3$d_%4$s.amr",
                    WxAccountManager.getUin(), mode, source,
                    DateUtil.formatDate(new Date(), "yyyyMMddHHmmss"));
        } catch (Exception e) {
            return RecordEngine.generateFileName();
        }
    }

    private void updateRecordingViewInSec(final long sec) {
        // Time updates are dropped when neither playback nor recording is running.
        if (!isPlaying && !isRecording) {
            return;
        }
        RecordingView recordingView = recordingViewRef.get();
        // The dialog's view may have been freed, since only a weak reference holds it.
        if (recordingView == null) {
            Log.w("VoipAdapterActivity",
                    "updateRecordingViewInSec: RecordingView is null");
            return;
        }
        recordingView.setElapsedTime(sec);
    }

    public static void stopRecord(VoipAdapterActivity activity, EmStopRecordReason reason) {
        // Same as accessStopRecord: a static route into the private stopRecord.
        activity.stopRecord(reason);
    }

    private void stopRecord(EmStopRecordReason reason) {
        // Calling this with no recording running only logs, so it can be called more than once.
        if (!isRecording) {
            Log.w("VoipAdapterActivity", "stopRecord: not started yet");
            return;
        }
        RecordEngine.getInstance().stop();
        // Cleared after the engine stops, which lets a new recording start and stops time updates.
        isRecording = false;
    }

    private void discardRecord() {
        // Closes the recording and dialog first so the engine is no longer writing when the file
        // is deleted; recordFilePath keeps the deleted path.
        stopRecordAndDismiss();
        FileUtil.deleteFile(recordFilePath);
    }
}
