/*
 * Sets up the sync settings screen. onCreate inflates the layout, then configures the top bar,
 * then looks up the status icon and texts and registers the activity as click listener on three
 * rows. Top bar clicks go to a separate listener object, and a handler is kept for later messages;
 * both are built from this activity when it is constructed.
 */
package com.tencent.pb.belnonor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import unnamed.SyncSettingHandler;
import unnamed.SyncSettingClickListener;

public class SyncMainSettingActivity extends SuperActivity implements View.OnClickListener {

    private ImageView syncIcon;
    private TextView syncStatusText;
    private TextView syncTimeText;
    /**
     * Field initializers run during construction, before onCreate. So the handler and the top bar
     * listener get this activity before any view is set up.
     */
    private Handler handler = new SyncSettingHandler(this);
    private View.OnClickListener topBarListener = new SyncSettingClickListener(this);
    
    /**
     * This must run after setContentView, because findViewById only searches the inflated layout.
     * Called earlier, the lookups return null and setOnClickListener throws.
     */
    private void initViews() {
        syncIcon = (ImageView) findViewById(R.id.sync_main_icon);
        syncStatusText = (TextView) findViewById(R.id.sync_main_status_text);
        syncTimeText = (TextView) findViewById(R.id.sync_main_lastime_text);
        findViewById(R.id.sync_main_first_item_layout).setOnClickListener(this);
        findViewById(R.id.sync_main_auto_layout).setOnClickListener(this);
        findViewById(R.id.more_sync_main).setOnClickListener(this);
    }

    /**
     * Passes status mode 1, the logo, -1, the title and topBarListener. Top bar clicks therefore
     * reach that listener, not this activity's onClick.
     */
    private void initTopBar() {
        ((TopBarView) findViewById(R.id.top_bar)).setTopBarToStatus(
                1, 
                R.drawable.bar_logo, 
        	    -1, 
        	    R.string.sync_activity_title, 
        	    topBarListener
        );
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTopBar and initViews, because both look up views
        // inside it.
        setContentView(R.layout.sync_main_setting);
        initTopBar();
        initViews();
    }

}
