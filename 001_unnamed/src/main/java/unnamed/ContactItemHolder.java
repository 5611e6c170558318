/*
 * Holds the views of one call-log row together with the CallLogAdapter it was made for. The view
 * fields start null, and the class has no logic of its own.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.pb.common.view.DrawableTextView;
import com.tencent.pb.common.view.MiddleEllipsizeTextView;

class ContactItemHolder {
        ContactItemHolder(CallLogAdapter adapter) {
            this.adapter = adapter;
        }

        TextView nameView;
        TextView statusView;
        TextView timeView;
        MiddleEllipsizeTextView titleView;
        VoiceMailButtonBinder detailHolder;
        DrawableTextView badgeView;
        final CallLogAdapter adapter;
    }
