package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.pb.common.util.Log;

/**
 * A link of a message that opens its intent when tapped, drawn in the highlight colour (the
 * pressed colour as its background while it is pressed).
 */
public class IntentLinkSpan extends ClickableSpan {
    private final Intent intent;
    private final String name;
    private final Integer color;
    private final Integer pressedColor;
    private boolean pressed;

    public IntentLinkSpan(Intent intent, String name, Integer color, Integer pressedColor) {
        this.intent = intent;
        this.name = name;
        this.color = color;
        this.pressedColor = pressedColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(View widget) {
        if (this.intent == null) {
            return;
        }
        Context context = widget.getContext();
        Intent launch = new Intent(this.intent);
        if (!(context instanceof Activity)) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(launch);
        } catch (Exception e) {
            Log.w("IntentLinkSpan", "open link ", this.name, e);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (this.color != null) {
            ds.setColor(this.color);
        }
        if (this.pressed && this.pressedColor != null) {
            ds.bgColor = this.pressedColor;
        }
    }
}
