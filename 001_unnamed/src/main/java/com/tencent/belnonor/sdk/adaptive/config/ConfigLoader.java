/*
 * Works out five configuration strings for this device (contact, group, sms, calllog, utils) from
 * bundled XML assets, and keeps them in an app-private cache file so later runs can skip the asset
 * parsing. initiallize() first tries loadCache(); if there is no cache, or its version differs
 * from XML_VERSION, it clears the fields and calls parseConfig(), then saveConfigCache() writes
 * the result back. parseConfig() picks an asset through chooseXmlName()/findXmlName() using the
 * lowercased manufacturer, finds the dao element for Build.MODEL, and hands the same parser
 * position to parseRom() and parseDaoElements(). Those fill either the live fields or pending
 * copies; the pending copies are used only when no rom element matches. The getters are meant to
 * be read after initiallize().
 */
package com.tencent.belnonor.sdk.adaptive.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.FileLogger;

public class ConfigLoader {
    private static final String TAG = "ConfigLoader";

    /**
     * Written into the cache file's verson tag. initiallize() re-parses the assets whenever the
     * cached number differs, so changing this value makes every cache written earlier stale.
     */
    private static final int XML_VERSION = 8;
    /**
     * Written by saveConfigCache() through openFileOutput and read back by loadCache() through
     * openFileInput.
     */
    private static final String PARSE_CACHE_FILE_NAME = "adaptive_config_cache.wxm";// 文件名

    /**
     * Taken from Build.MODEL, or null when that is empty; null makes initiallize() return without
     * doing anything.
     */
    private final String model;
    /**
     * Build.DISPLAY, compared against the value attribute of rom elements; null only if reading
     * the field failed.
     */
    private final String rom;
    /**
     * Lowercased; findXmlName() checks whether it contains the attribute text of each config
     * element.
     */
    private final String manufacturer;
    /**
     * Set by chooseXmlName() at the start of every parseConfig() and opened as an asset.
     */
    private String xmlName;
    // =============以下为配置信息
    private String contactDaoString;
    private String groupDaoString;
    private String smsDaoString;
    private String calllogDaoString;
    private String utilsDaoString;
    /**
     * Pending copies are filled from a rom element that has no attributes; parseRom() moves them
     * into the live fields only when no rom element matched this device.
     */
    private String pendingContactDaoString;
    private String pendingGroupDaoString;
    private String pendingSmsDaoString;
    private String pendingCalllogDaoString;
    private String pendingUtilsDaoString;
    /**
     * Stays true only when the cache file opened and parseCache() read a version from it.
     */
    private boolean hasCache = false;
    /**
     * -1 means no version was read; any other value comes from the cache file's verson tag.
     */
    private int cacheVersion = -1;
    /**
     * Milliseconds spent in the last initiallize() call, shown only by toString().
     */
    private long durationTime = 0;

    // 获取属性
    private String getSystemProperty(String name) {
        // A blank name or any reflection failure yields the empty string, never null, so callers
        // can compare the result without a null check.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String value = "";
        try {
            // Reaches android.os.SystemProperties.get(String) by reflection; the name is trimmed
            // before the lookup.
            Class<?> sysProp = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = sysProp.getMethod("get", String.class);
            Object result = method.invoke(sysProp, name.trim());
            if (result != null) {
                value = (String) result;
            }
        } catch (Exception ignore) {
            // ignore
        }
        return value;
    }

    /**
     * Expects the parser to sit on the matched dao start tag and reads only up to that dao's end
     * tag. A rom element whose value attribute equals this.rom goes into the live fields; a rom
     * element with no attributes goes into the pending fields. Example: rom "R1" with children rom
     * value="R2" and a bare rom gives no match, so the bare rom's values apply. If both a match
     * and a bare rom exist, the pending values are ignored, whatever their order.
     */
    private void parseRom(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type = parser.next();
        boolean isFindRom = false;// 用来记录，是否找到与rom对应的配置
        boolean isFindDefaultDao = false;// 用来记录，是否找到默认的Dao
        boolean isFindSetRom = false;
        // this.rom is null when Build.DISPLAY could not be read, so this flag keeps rom.equals
        // from being reached in that case.
        if (!TextUtils.isEmpty(rom)) {
            isFindSetRom = true;
        }
        // Resets both live and pending fields, so values from an earlier attempt cannot survive
        // into this dao's result.
        clearDaoStrings();
        while (XmlPullParser.END_DOCUMENT != type) {
            // Stopping at the closing dao tag keeps rom elements that belong to other models' dao
            // blocks from being read.
            if (XmlPullParser.END_TAG == type && "dao".equals(parser.getName())) {// 读到dao的结束标签就退出Rom的解析
                break;
            }
            if (XmlPullParser.START_TAG == type && "rom".equals(parser.getName())) {
                int valueCount = parser.getAttributeCount();
                if (valueCount != 0) {// 如果有属性rom的属性值，且设备的rom正好也设置了，就加载配置
                    // If several rom elements match, later ones overwrite only the fields they
                    // contain.
                    if (isFindSetRom && rom.equals(parser.getAttributeValue(null, "value"))) {
                        parseDaoElements(parser, false, "rom");
                        isFindRom = true;
                    }
                } else {// 如果没有rom属性值，就加载默认配置，但不保存
                    isFindDefaultDao = true;
                    parseDaoElements(parser, true, "rom");
                }
            }
            type = parser.next();
        }
        if (!isFindRom && isFindDefaultDao) {
            applyPendingDao();
        }
    }

    /**
     * Consumes events until the closing tag named rootElement or the end of the document. Each
     * contact, group, sms, calllog or utils child has its text read through getNodeText2();
     * isHoloding sends it to a pending field, otherwise to the live setter. Other tags are passed
     * over. An empty rootElement returns without moving the parser.
     */
    private final void parseDaoElements(XmlPullParser parser, boolean isHoloding, String rootElement) throws IOException, XmlPullParserException {
        if (TextUtils.isEmpty(rootElement)) {
            return;
        }
        int type;
        while (true) {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && rootElement.equals(parser.getName()))) {
                break;
            }
            if (type == XmlPullParser.START_TAG) {
                if ("contact".equals(parser.getName())) {
                    // An empty child element yields null here, and that null overwrites any value
                    // already stored for that kind.
                    String daoString = getNodeText2(parser);
                    if (isHoloding) {
                        pendingContactDaoString = daoString;
                    } else {
                        setContactDaoString(daoString);
                    }
                } else if ("group".equals(parser.getName())) {
                    String daoString = getNodeText2(parser);
                    if (isHoloding) {
                        pendingGroupDaoString = daoString;
                    } else {
                        setGroupDaoString(daoString);
                    }
                } else if ("sms".equals(parser.getName())) {
                    String daoString = getNodeText2(parser);
                    if (isHoloding) {
                        pendingSmsDaoString = daoString;
                    } else {
                        setSmsDaoString(daoString);
                    }
                } else if ("calllog".equals(parser.getName())) {
                    String daoString = getNodeText2(parser);
                    if (isHoloding) {
                        pendingCalllogDaoString = daoString;
                    } else {
                        setCalllogDaoString(daoString);
                    }
                } else if ("utils".equals(parser.getName())) {
                    String daoString = getNodeText2(parser);
                    if (isHoloding) {
                        pendingUtilsDaoString = daoString;
                    } else {
                        setUtilsDaoString(daoString);
                    }
                }
            }
        }
    }

    /**
     * Reads Build.DISPLAY by reflection. Any exception is logged and gives null; a null or empty
     * value gives the literal "UNKOWN", so rom matching then needs a rom element with that exact
     * value.
     */
    private String getRomDisplay() {
        String version = null;
        try {
            Class<?> cls = Class.forName("android.os.Build");
            Field field = cls.getDeclaredField("DISPLAY");
            version = (String) field.get(cls);
        } catch (ClassNotFoundException e1) {
            FileLogger.e(TAG, "getRomMessage():" + e1.toString());
            e1.printStackTrace();
            return null;
        } catch (NoSuchFieldException e2) {
            FileLogger.e(TAG, "getRomMessage():" + e2.toString());
            e2.printStackTrace();
            return null;
        } catch (IllegalArgumentException e3) {
            FileLogger.e(TAG, "getRomMessage():" + e3.toString());
            e3.printStackTrace();
            return null;
        } catch (IllegalAccessException e4) {
            FileLogger.e(TAG, "getRomMessage():" + e4.toString());
            e4.printStackTrace();
            return null;
        } catch (Exception e1) {
            FileLogger.e(TAG, "getRomMessage():" + e1.toString());
            e1.printStackTrace();
            return null;
        }
        return ((version == null) || version.equals("")) ? "UNKOWN" : version;
    }

    /**
     * Advances the parser by exactly one event and returns the trimmed text only if that event is
     * TEXT. For example, an empty element gives END_TAG and therefore null. Either way the
     * caller's parser has moved past the start tag, which parseDaoElements() and findXmlName()
     * both rely on.
     */
    private final String getNodeText2(XmlPullParser parser) {
        try {
            int type = parser.next();
            if (XmlPullParser.TEXT == type && null != parser.getText()) {
                return parser.getText().trim();
            }
        } catch (Exception e) {
            FileLogger.e(TAG, "getNodeText():" + e.toString());
        }
        return null;
    }

    // 获取ROM manufacturer
    private String getManufacturer() {
        String manufacturer = null;
        try {
            Class<?> clz = Class.forName("android.os.Build");
            Field field = clz.getField("MANUFACTURER");
            manufacturer = (String) field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (manufacturer != null) {
            manufacturer = manufacturer.toLowerCase(Locale.US);
        }
        return manufacturer;
    }

    private final Context context;

    /**
     * Device identity is captured once here, and the final fields drive every lookup made by this
     * instance.
     */
    public ConfigLoader(Context context) {
        this.context = context;
        this.model = TextUtils.isEmpty(Build.MODEL) ? null : Build.MODEL;
        this.manufacturer = getManufacturer();
        this.rom = getRomDisplay();
    }

    /**
     * Nulls all ten strings, both live and pending.
     */
    private void clearDaoStrings() {
        contactDaoString = null;
        groupDaoString = null;
        smsDaoString = null;
        calllogDaoString = null;
        utilsDaoString = null;
        pendingContactDaoString = null;
        pendingGroupDaoString = null;
        pendingSmsDaoString = null;
        pendingCalllogDaoString = null;
        pendingUtilsDaoString = null;
    }

    /**
     * 将缓存写入文件
     */
    private void saveConfigCache() {
        // Builds a single-dao XML document tagged with the current model and XML_VERSION. Empty
        // live values are left out, so on the next load those fields stay null. Mode 0 replaces
        // any previous file. Every failure is only logged; in that case the next initiallize()
        // simply parses the assets again.
        int version = XML_VERSION;
        FileOutputStream out = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?> \n");
            sb.append("<verson num=\"").append(version).append("\"></verson> \n");
            sb.append("<!-- please do not delete this file, this file can let your app launching very fast --> \n");
            sb.append("<dao model = \"").append(model).append("\"> \n");
            if (!TextUtils.isEmpty(contactDaoString)) {
                sb.append("<contact>").append(contactDaoString).append("</contact> \n");
            }
            if (!TextUtils.isEmpty(groupDaoString)) {
                sb.append("<group>").append(groupDaoString).append("</group> \n");
            }
            if (!TextUtils.isEmpty(smsDaoString)) {
                sb.append("<sms>").append(smsDaoString).append("</sms> \n");
            }
            if (!TextUtils.isEmpty(calllogDaoString)) {
                sb.append("<calllog>").append(calllogDaoString).append("</calllog> \n");
            }
            if (!TextUtils.isEmpty(utilsDaoString)) {
                sb.append("<utils>").append(utilsDaoString).append("</utils> \n");
            }
            sb.append("</dao>");
            // 0: Context.MODE_PRIVATE
            out = context.openFileOutput(PARSE_CACHE_FILE_NAME, 0);
            try {
                // Tries UTF-8 first and falls back to the platform default charset if encoding
                // fails.
                out.write(sb.toString().getBytes("UTF-8"));
            } catch (Exception e) {
                out.write(sb.toString().getBytes());
                FileLogger.e(TAG, "daoString2LocalFile():" + e.toString());
            }
            out.flush();
        } catch (Throwable t) {
            FileLogger.e(TAG, "daoString2LocalFile():" + t.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    FileLogger.e(TAG, "daoString2LocalFile():" + e.toString());
                }
            }
        }
    }

    /**
     * 读取缓存
     */
    private void loadCache() throws FileNotFoundException {
        // openFileInput throws FileNotFoundException when the file is absent; that reaches
        // initiallize(), which treats it as having no cache.
        InputStream in;
        in = context.openFileInput(PARSE_CACHE_FILE_NAME);
        if (in != null) {
            hasCache = true;
            parseCache(in);
        } else {
            hasCache = false;
            cacheVersion = -1;
        }
        // A file that gave no readable version counts as having no cache, which forces a fresh
        // asset parse.
        if (cacheVersion == -1) {
            hasCache = false;
        }
        FileLogger.i(TAG, " initFile hasFile? -> " + hasCache);
    }

    /**
     * Copies all five pending values, nulls included, into the live fields.
     */
    private void applyPendingDao() {
        setContactDaoString(pendingContactDaoString);
        setGroupDaoString(pendingGroupDaoString);
        setSmsDaoString(pendingSmsDaoString);
        setCalllogDaoString(pendingCalllogDaoString);
        setUtilsDaoString(pendingUtilsDaoString);
    }

    // 给xmlName赋值
    private void chooseXmlName() {
        // This default asset is used unless findXmlName() finds a config element matching the
        // manufacturer.
        xmlName = "adaptive_config_default.xml";
        if (this.manufacturer != null) {
            findXmlName();
        }
        FileLogger.i(TAG, "manufacturer = " + manufacturer + "||  xmlName = " + xmlName);
    }

    // 给xmlName赋值
    private void findXmlName() {
        // Scans the config.xml asset for config elements and takes the first attribute's value,
        // whatever its name, lowercased. If the manufacturer contains that value, the element's
        // text becomes xmlName. Example: an attribute "abc" matches manufacturer "abc mobile". The
        // first match ends the scan even when its text is empty, in which case the default name
        // stays. Errors are logged and also leave the default in place.
        String tag = "config";
        InputStreamReader inputReader = null;
        XmlPullParser parser = null;
        InputStream in = null;
        try {
            in = context.getAssets().open("config.xml");
            parser = XmlPullParserFactory.newInstance().newPullParser();
            if (in == null) {
                return;
            }
            try {
                parser.setInput(in, "UTF-8");
            } catch (Exception e2) {
                // The fallback reader uses the default charset; it is kept in a field so that
                // finally can close it.
                inputReader = new InputStreamReader(in);
                parser.setInput(inputReader);
                FileLogger.e(TAG, "parseXMLName():" + e2.toString());
            }
            int type = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != type) {
                if (XmlPullParser.START_TAG == type) {
                    String tagName = parser.getName();
                    if (tag.equals(tagName)) {
                        String tagValue = parser.getAttributeValue(0).toLowerCase(Locale.US);
                        if (!TextUtils.isEmpty(tagValue) && manufacturer.indexOf(tagValue) != -1) {
                            String xmlNameTemp = getNodeText2(parser);
                            if (!TextUtils.isEmpty(xmlNameTemp)) {
                                xmlName = xmlNameTemp;
                            }
                            return;
                        }
                    }
                }
                type = parser.next();
            }
            return;
        } catch (XmlPullParserException e) {
            FileLogger.e(TAG, "parseXMLName()" + e.toString());
        } catch (Exception e1) {
            FileLogger.e(TAG, "parseXMLName()" + e1.toString());
        } finally {
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                FileLogger.e(TAG, "parseXMLName():" + e.toString());
            }
        }
    }

    private void parseConfig() {
        // Opens the chosen asset and looks for the first dao element whose first attribute equals
        // model. A dao with only that attribute matches at once. Otherwise each further attribute
        // name is read as a system property, and its value must equal the attribute value.
        // Example: dao model="M" x.y="1" matches only when property x.y reads "1". On a match the
        // parser is handed to parseRom(); with no match the fields stay as initiallize() cleared
        // them.
        chooseXmlName();
        InputStreamReader inputReader = null;
        XmlPullParser parser = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(xmlName);
            parser = XmlPullParserFactory.newInstance().newPullParser();
            if (in == null) {
                return;
            }
            try {
                parser.setInput(in, "UTF-8");
            } catch (Exception e2) {
                inputReader = new InputStreamReader(in);
                parser.setInput(inputReader);
                FileLogger.e(TAG, "parse()" + e2.toString());
            }
            int eventType = parser.getEventType();
            boolean hasModel = false;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                if (XmlPullParser.START_TAG == eventType) {
                    String tagName = parser.getName();
                    // model is non-null here because initiallize() returns early when it is null.
                    if (("dao".equals(tagName) && model.equals(parser.getAttributeValue(0)))) {// 找到model对应的dao
                        int valueCount = parser.getAttributeCount();
                        // 没有其他属性的dao直接匹配
                        if (valueCount <= 1) {
                            hasModel = true;
                            break;
                        }
                        // 其他属性都与系统属性一致才匹配，否则继续查找下一个dao
                        boolean isBreak = false;
                        // isBreak ends true only if every extra attribute matched; the first
                        // mismatch resets it and moves on to the next dao element.
                        for (int i = 1; i < valueCount; i++) {
                            String expectedRom = getSystemProperty(parser.getAttributeName(i));
                            if (expectedRom != null && expectedRom.equals(parser.getAttributeValue(i))) {
                                isBreak = true;
                            } else {
                                isBreak = false;
                                break;
                            }
                        }
                        if (isBreak) {
                            hasModel = true;
                            break;
                        }
                    }
                }
                eventType = parser.next();
            }
            if (hasModel) {
                parseRom(parser);
            }
        } catch (XmlPullParserException e1) {
            FileLogger.e(TAG, "parse():" + e1.toString());
        } catch (Exception e1) {
            FileLogger.e(TAG, "parse():" + e1.toString());
        } finally {
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                FileLogger.e(TAG, "parse():" + e.toString());
            }
        }
    }

    /**
     * Reads the cache written by saveConfigCache(). The verson tag sets cacheVersion, and the
     * first dao whose first attribute equals model fills the live fields and ends the read. src is
     * closed on every path.
     */
    private void parseCache(InputStream src) {
        XmlPullParser parser = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            try {
                parser.setInput(src, "UTF-8");
            } catch (Exception e2) {
                parser.setInput(new InputStreamReader(src));
                FileLogger.e(TAG, "parse():" + e2.toString());
            }
            int eventType = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                if (XmlPullParser.START_TAG == eventType) {
                    String tagName = parser.getName();
                    if ("dao".equals(tagName)) {
                        String daoModel = parser.getAttributeValue(0);
                        // 如果找到model对应的，
                        if (model.equals(daoModel)) {
                            parseDaoElements(parser, false, "dao");
                            return;
                        }
                    } else if ("verson".equals(tagName)) {
                        try {
                            // A version that does not parse is logged and leaves cacheVersion at
                            // -1, which later discards the cache.
                            cacheVersion = Integer.parseInt(parser.getAttributeValue(0));
                        } catch (Exception e2) {
                            FileLogger.e(TAG, "parse():" + e2.toString());
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e1) {
            FileLogger.e(TAG, "parse():" + e1.toString());
        } catch (Exception e1) {
            FileLogger.e(TAG, "parse():" + e1.toString());
        } finally {
            try {
                if (src != null) {
                    src.close();
                }
            } catch (IOException e) {
                FileLogger.e(TAG, "parse():" + e.toString());
            }
        }
    }

    /**
     * The setters overwrite live values directly; a later saveConfigCache() writes whatever values
     * are present at that time.
     */
    public void setUtilsDaoString(String utilsDaoString) {
        this.utilsDaoString = utilsDaoString;
    }

    public void setContactDaoString(String contactDaoString) {
        this.contactDaoString = contactDaoString;
    }

    /* initiallize */
    public void initiallize() {
        // With no model nothing is loaded, and every getter keeps returning null.
        if (this.model == null) {
            return;
        }
        long begin = System.currentTimeMillis();
        // Any exception here, including a missing cache file, is treated as having no cache.
        try {
            loadCache();
        } catch (Exception e) {
            hasCache = false;
            FileLogger.e(TAG, "start2ParseXML()" + e.toString());
        }
        if (!hasCache || cacheVersion != XML_VERSION) {// 如果没有cache或者版本不一样
            // 清空dao strings
            clearDaoStrings();
            // The cache is written even if nothing matched, so later runs load that empty cache
            // and skip the assets until XML_VERSION changes.
            parseConfig();
            saveConfigCache();
        }
        durationTime = System.currentTimeMillis() - begin;
    }

    public void setGroupDaoString(String groupDaoString) {
        this.groupDaoString = groupDaoString;
    }

    public void setSmsDaoString(String smsDaoString) {
        this.smsDaoString = smsDaoString;
    }

    public void setCalllogDaoString(String calllogDaoString) {
        this.calllogDaoString = calllogDaoString;
    }

    /**
     * The getters return null until initiallize() has found a value for that kind.
     */
    public String getUtilsDaoString() {
        return utilsDaoString;
    }

    public String getContactDaoString() {
        return contactDaoString;
    }

    public String getGroupDaoString() {
        return groupDaoString;
    }

    public String getSmsDaoString() {
        return smsDaoString;
    }

    public String getCalllogDaoString() {
        return calllogDaoString;
    }

    @Override
    public String toString() {
        // A null rom is shown as "UNKNOW"; cacheVersion is labelled verson.
        return "model=" + model + "--rom=" + (rom == null ? "UNKNOW" : rom) + "--manufacturer=" + manufacturer + "--contactDaoString=" + contactDaoString + "--groupDaoString="
                + groupDaoString + "--sMSDaoString=" + smsDaoString + "--calllogDaoString=" + calllogDaoString + "--utilsDaoString=" + utilsDaoString + "--verson=" + cacheVersion
                + "--durationTime=" + durationTime;
    }
}
