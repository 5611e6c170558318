package unnamed;

import android.util.Xml;

import com.tencent.pb.common.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;

/**
 * Reads the device-info config (ConfigKeys.VOIP_SETTING_XML, pushed by the server) into the
 * holders of DeviceInfo. Each element fills one holder, each attribute the public field of that
 * name (int, float or boolean); unknown elements and attributes are skipped:
 *
 * <pre>
 * &lt;deviceinfo&gt;
 *   &lt;network cellId="..." lac="..."/&gt;
 *   &lt;audio callingStreamType="0" audioSource="7" .../&gt;
 *   &lt;camera&gt;&lt;front rotationDegrees="270" .../&gt;&lt;back .../&gt;&lt;/camera&gt;
 *   &lt;device recordFrameTime="20" shakeThreshold="14.5" .../&gt;
 * &lt;/deviceinfo&gt;
 * </pre>
 */
public class DeviceInfoParser {

    private static final String TAG = "MicroMsg.DeviceInfoParser";

    /** False (holders partly filled) when the text is no well-formed config. */
    public boolean parse(String xml, NetworkState network, RenderState render, CallStateSnapshot audio,
            StorageInfo device) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean root = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (!root) {
                    if (!"deviceinfo".equals(tag)) {
                        Log.w(TAG, "parse: not a device info config", tag);
                        return false;
                    }
                    root = true;
                } else if ("network".equals(tag)) {
                    fill(parser, network);
                    network.valid = true;
                } else if ("audio".equals(tag)) {
                    fill(parser, audio);
                    audio.configured = true;
                } else if ("front".equals(tag)) {
                    fill(parser, render.frontCamera);
                } else if ("back".equals(tag)) {
                    fill(parser, render.backCamera);
                } else if ("device".equals(tag)) {
                    fill(parser, device);
                }
            }
            return root;
        } catch (Exception e) {
            Log.w(TAG, "parse failed", e);
            return false;
        }
    }

    private static void fill(XmlPullParser parser, Object holder) throws IllegalAccessException {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            Field field;
            try {
                field = holder.getClass().getField(parser.getAttributeName(i));
            } catch (NoSuchFieldException e) {
                continue;
            }
            String value = parser.getAttributeValue(i).trim();
            Class<?> type = field.getType();
            if (type == int.class) {
                field.setInt(holder, Integer.parseInt(value));
            } else if (type == float.class) {
                field.setFloat(holder, Float.parseFloat(value));
            } else if (type == boolean.class) {
                field.setBoolean(holder, "1".equals(value) || Boolean.parseBoolean(value));
            }
        }
    }
}
