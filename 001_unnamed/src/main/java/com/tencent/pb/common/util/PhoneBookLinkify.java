/*
 * Turns plain text inside a Spannable into tappable links for web addresses, e-mail addresses,
 * phone numbers, postal addresses and, in the date-aware entry point, dates and times, each chosen
 * by a bit of linkMask. Each public entry point first strips any existing URLSpans and may rewrite
 * the text through prepareTextStyle. Each requested gatherer then appends LabelEntry records
 * (address, start, end) to one shared list. removeOverlappingLinks sorts that list and drops
 * clashing entries, and each survivor becomes a ColoredURLSpan that carries its own link and
 * pressed-background colours. The date-aware variant also returns the earliest future event time
 * it found, for use as a reminder.
 */
package com.tencent.pb.common.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Pair;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.text.TextPaint;
import android.util.Patterns;

import java.util.Comparator;

import unnamed.CalendarLog;
import unnamed.IntentMsgUtil;
import unnamed.ParsedLinks;
import unnamed.SpanTouchHelper;
import unnamed.TimeSpanMatch;
public class PhoneBookLinkify {
    /**
     * Shared stateless instances that the add methods pass to the gatherers: the URL filter
     * rejects domains of e-mail addresses, the phone filter needs five digits, and the replacer
     * strips phone numbers down to dialable characters.
     */
    public static final CharFilter urlMatchFilter = new NotAfterAtFilter();
    public static final CharFilter phoneMatchFilter = new LongDigitFilter();
    public static final MatchReplacer phoneTextTransform = new PhoneMatchReplacer();

    /** A calendar date such as 2013-05-06, 2013/5/6 or 2013.05.06: not a phone number. */
    private static final Pattern PHONE_EXCLUDE_A = Pattern.compile("\\d{4}\\s*[-/.]\\s*\\d{1,2}\\s*[-/.]\\s*\\d{1,2}");
    /** A clock time or a time range such as 9:30 or 10:00-12:00: not a phone number. */
    private static final Pattern PHONE_EXCLUDE_B = Pattern.compile("\\d{1,2}\\s*[:\uff1a]\\s*\\d{2}");

    /** One link found in the text: the link address, start offset in typeId, end offset in labelId. */
    static final class LabelEntry {
        String value;
        int typeId;
        int labelId;
    }

    /** Orders links by start offset, longer first on equal starts. */
    static final class ItemComparator implements Comparator<LabelEntry> {
        @Override
        public int compare(LabelEntry a, LabelEntry b) {
            if (a.typeId != b.typeId) {
                return a.typeId < b.typeId ? -1 : 1;
            }
            // On equal starts the later end sorts first, so [3,10) comes before [3,6).
            // removeOverlappingLinks relies on this to treat the shorter entry as contained.
            // Offsets are never negative, so the subtraction cannot overflow.
            return b.labelId - a.labelId;
        }
    }

    /** Decides whether the match at start..end of the text becomes a link. */
    public interface CharFilter {
        boolean accept(CharSequence text, int start, int end);
    }

    /** Rewrites the matched text before the scheme is added. */
    public interface MatchReplacer {
        String replace(Matcher matcher, String url);
    }

    /** A web address right after '@' is the domain of an e-mail address, not a link of its own. */
    static final class NotAfterAtFilter implements CharFilter {
        @Override
        public boolean accept(CharSequence text, int start, int end) {
            // A match at offset 0 has no character before it and is always accepted.
            return start == 0 || text.charAt(start - 1) != '@';
        }
    }

    /** A phone link needs at least five digits. */
    static final class LongDigitFilter implements CharFilter {
        @Override
        public boolean accept(CharSequence text, int start, int end) {
            // Digits need not be adjacent, so "12 34 5" passes. "12-34" has only four digits and
            // is rejected. The loop returns as soon as the fifth digit is seen.
            int digits = 0;
            for (int i = start; i < end; i++) {
                if (Character.isDigit(text.charAt(i))) {
                    digits++;
                    if (digits >= 5) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Keeps only the digits and a plus sign of a phone number: "+86 (10) 1234-5678" gives "+861012345678". */
    static final class PhoneMatchReplacer implements MatchReplacer {
        @Override
        public String replace(Matcher matcher, String url) {
            StringBuilder buffer = new StringBuilder(url.length());
            for (int i = 0; i < url.length(); i++) {
                char c = url.charAt(i);
                if (c == '+' || Character.isDigit(c)) {
                    buffer.append(c);
                }
            }
            return buffer.toString();
        }
    }
    
    /**
     * A null colour falls back to the resource defaults. Those can themselves be null when the
     * resource lookup throws, because null is passed as the fallback.
     */
    private static final boolean applyStyledLinks(ParsedLinks linkGroup, Spannable mSpannable, Integer linkColor, Integer bgColor) {
      return IntentMsgUtil.applyLinkSpans(linkGroup, mSpannable, linkColor != null ? linkColor : getDefaultLinkColor(null), bgColor != null ? bgColor : getDefaultBackgroundColor(null));
    }
    
    /**
     * Returns true only when the text holds more than 21 digits. The length test skips the scan
     * for text too short to hold that many. Digits need not be adjacent.
     */
    private static final boolean hasTooManyDigits(CharSequence text) {
        if (text.length() > 21) {
            int i = 0;
            int digitCount = 0;
            for (int length = text.length(); i < length; ++i) {
                if (Character.isDigit(text.charAt(i))) {
                    ++digitCount;
                    if (digitCount > 21) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    private static final String buildLinkAddress(String group0, String[] scheme, Matcher matcher, MatchReplacer MatchReplacer) {
      String linkAddr = group0;
      if (MatchReplacer != null) {
        linkAddr = MatchReplacer.replace(matcher, group0);
      }
      boolean containsIt = false;
      for (int idx = 0; idx < scheme.length; idx++) {
        if (linkAddr.regionMatches(true, 0, scheme[idx], 0, scheme[idx].length())) {
          containsIt = true;
          if (!linkAddr.regionMatches(false, 0, scheme[idx], 0, scheme[idx].length())) {
            // Only the prefix is normalised; the rest of the address keeps its original case.
            linkAddr = scheme[idx] + linkAddr.substring(scheme[idx].length());
          }
          break;
        }
      }
      if (!containsIt) {
        linkAddr = scheme[0] + linkAddr;
      }
      return linkAddr;
    }

    /**
     * Used only for phone matches. A match is skipped when any exclusion pattern finds a date or
     * clock time anywhere inside it, e.g. "2013-05-06" or "10:30", or when it holds more than 21
     * digits.
     */
    private static final boolean shouldSkipLink(CharSequence link, Pattern[] filters) {
      for (int i = 0; i < filters.length; i++) {
        if (filters[i].matcher(link).find()) {
          return true;
        }
      }
      return hasTooManyDigits(link);
    }

    /**
     * Asks CalendarLog.parseEvents for start/end pairs, with now as the reference time. Events
     * that begin before the current system time are logged and skipped. Each entry is wrapped in
     * its own try, so one bad pair does not stop the rest. Returns the earliest future begin time,
     * or 0 when there is none.
     */
    private static final long gatherDateTimeLinks(ArrayList<LabelEntry> linkOut, Spannable text, String queryText, long now, long reminder) {
      long nextRemindTime = 0;
      long current = System.currentTimeMillis();
      String text_str = String.valueOf(text);
      Pair<TimeSpanMatch, TimeSpanMatch>[] parseEvents = CalendarLog.parseEvents(now, text_str);
      for (Pair<TimeSpanMatch, TimeSpanMatch> matchedTimes : parseEvents) {
        try {
          TimeSpanMatch psrTextWithType = matchedTimes.first;
          TimeSpanMatch psrEndTextWithType = matchedTimes.second;
          if (psrTextWithType == null || psrTextWithType.text == null || psrTextWithType.sourceTime < 0) {
            Log.w("tagorewang:gatherDateTimeLinks", "gatherDateTimeLinks: null or invalid ParseResult");
          } else {
            long eventBeginTime = psrTextWithType.sourceTime;
            // nextRemindTime is updated before the isExcluded check, so an event that gets no link
            // can still set the reminder time.
            if (eventBeginTime >= current) {
              if (0 == nextRemindTime) {
                nextRemindTime = eventBeginTime;
              } else if (eventBeginTime < nextRemindTime) {
                nextRemindTime = eventBeginTime;
              }
              String meetingSubject = text_str.substring(psrTextWithType.start, psrTextWithType.end);
              if (!CalendarLog.isExcluded(meetingSubject)) {
                LabelEntry linkEntry = new LabelEntry();
                long eventEndTime = -1;
                // With an end match the link spans from the start text to the end of the end text,
                // and the label combines both trimmed texts through a string resource. Without
                // one, eventEndTime stays -1.
                boolean hasEndTime = psrEndTextWithType != null && psrEndTextWithType.text != null;
                String timeText = psrTextWithType.text;
                int labelStart = psrTextWithType.start;
                int labelEnd = psrTextWithType.end;
                if (hasEndTime) {
                  eventEndTime = psrEndTextWithType.sourceTime;
                  labelEnd = psrEndTextWithType.end;
                  timeText = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.phone_book_events_time_desp, psrTextWithType.text.trim(), psrEndTextWithType.text.trim());
                } 
                // Packs the fields into one '&'-separated address: query text, reference time,
                // begin, end, label, reminder, full message. The message is not escaped and may
                // itself contain '&', so whatever reads this address must take everything after
                // the seventh '&' as the text.
                StringBuffer tmpBuf = new StringBuffer();
                tmpBuf.append("smartmsgdatetime:&");
                tmpBuf.append(queryText);
                tmpBuf.append("&");
                tmpBuf.append(now);
                tmpBuf.append("&");
                tmpBuf.append(eventBeginTime);
                tmpBuf.append("&");
                tmpBuf.append(eventEndTime);
                tmpBuf.append("&");
                tmpBuf.append(timeText);
                tmpBuf.append("&");
                tmpBuf.append(reminder);
                tmpBuf.append("&");
                // the whole message text goes last
                tmpBuf.append(text_str);
                linkEntry.value = tmpBuf.toString();
                linkEntry.typeId = labelStart;
                linkEntry.labelId = labelEnd;
                linkOut.add(linkEntry);
              }
            } else {
              Log.d("tagorewang:gatherDateTimeLinks", "gatherDateTimeLinks igored, current: ", CalendarLog.formatTime(current), " eventBeginTime: ", CalendarLog.formatTime(eventBeginTime));
            }
          }
        } catch (Exception e) {
          Log.w("tagorewang:gatherDateTimeLinks", "gatherDateTimeLinks err:", e);
        }
      }

      return nextRemindTime;
    }

    /**
     * WebView.findAddress returns only the first address in the string it is given. The loop
     * therefore searches the remaining tail after each hit. baseOffset maps tail offsets back to
     * the full text. For example, a first address at 5..20 leaves a tail starting at 20, and a hit
     * at tail index 3 becomes 23.
     */
    private static final void gatherAddressLinks(ArrayList<LabelEntry> linksOut, Spannable spanned) {
      String text = spanned.toString();
      int baseOffset = 0;
      while (true) {
        String addressString = WebView.findAddress(text);
        if (addressString == null) {
          break;
        }
        // Uses the first occurrence of the returned string. If the same text appears earlier in
        // the tail, the offsets point there.
        int index = text.indexOf(addressString);
        if (index < 0) {
          break;
        }
        LabelEntry linkEntry = new LabelEntry();
        int end = index + addressString.length();
        linkEntry.typeId = baseOffset + index;
        linkEntry.labelId = baseOffset + end;
        text = text.substring(end);
        baseOffset += end;
        String encodedAddress = null;
        try {
          encodedAddress = URLEncoder.encode(addressString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          continue;
        }
        // Encoded in UTF-8, the address becomes a map query with 0,0 coordinates, e.g. "1 Main St"
        // gives "geo:0,0?q=1+Main+St".
        linkEntry.value = ("geo:0,0?q=" + encodedAddress);
        linksOut.add(linkEntry);
      }
    }

    /**
     * Runs the pattern over the whole text. Every match that passes the optional filter becomes an
     * entry whose address comes from buildLinkAddress. Overlapping matches are kept here and
     * sorted out later.
     */
    private static final void gatherPatternLinks(ArrayList<LabelEntry> linksOut, Spannable spanned, Pattern pattern, String[] schemes, CharFilter checkFilter, MatchReplacer urlReplacer) {
      Matcher m = pattern.matcher(spanned);
      while (m.find()) {
        int start = m.start();
        int end = m.end();
        if ((checkFilter != null) && (!checkFilter.accept(spanned, start, end))) {
          continue;
        }
        LabelEntry linkEntry = new LabelEntry();
        linkEntry.value = buildLinkAddress(m.group(0), schemes, m, urlReplacer);
        linkEntry.typeId = start;
        linkEntry.labelId = end;
        linksOut.add(linkEntry);
      }
    }

    private static final void gatherPhoneLinks(ArrayList<LabelEntry> linksOut, Spannable text, Pattern pattern, Pattern[] excludingFilter, String[] schemes, CharFilter checkFilter, MatchReplacer urlReplacer) {
      Matcher m = pattern.matcher(text);
      while (m.find()) {
        // The cheap whole-match exclusions run before the position filter. A match must pass both,
        // e.g. "+86 138 0000 0000" gives "telephonenumber:+8613800000000".
        if (shouldSkipLink(m.group(), excludingFilter)) {
          continue;
        }
        int start = m.start();
        int end = m.end();
        if ((checkFilter != null) && (!checkFilter.accept(text, start, end))) {
          continue;
        }
        LabelEntry linkEntry = new LabelEntry();
        linkEntry.value = buildLinkAddress(m.group(0), schemes, m, urlReplacer);
        linkEntry.typeId = start;
        linkEntry.labelId = end;
        linksOut.add(linkEntry);
      }
    }

    /**
     * After sorting, each entry is compared only with its next neighbour. An entry that fully
     * contains its neighbour, or overlaps it and is longer, wins. On an overlap the shorter one is
     * removed, and i stays put so the survivor is compared with its new neighbour. Example: [0,10)
     * and [5,12) overlap, and 10 > 7 drops [5,12). [0,4) and [2,10) drop [0,4). Partly overlapping
     * entries of equal length are both kept.
     */
    private static final void removeOverlappingLinks(ArrayList<LabelEntry> linksOut) {
      int i = 0, count = 0;
      Collections.sort(linksOut, new ItemComparator());
      for (count = linksOut.size(), i = 0; i < count - 1;) {
        boolean filtered = false;
        LabelEntry f = linksOut.get(i);
        LabelEntry s = linksOut.get(i + 1);
        int remove = -1;

        if ((f.typeId <= s.typeId)
            && (f.labelId > s.typeId)) {
          if (s.labelId <= f.labelId) {
            // second contained in first
            remove = i + 1;
          } else if ((f.labelId - f.typeId) > (s.labelId - s.typeId)) {
            remove = i + 1;
          } else if ((f.labelId - f.typeId) < (s.labelId - s.typeId)) {
            remove = i;
          }
          if (remove != -1) {
            linksOut.remove(remove);
            count --;
            filtered = true;
          }
        }

        if (!filtered) {
          i++;
        }
      }
    }



    private static final void applyLinkSpan(String linkUrl, int matchBegin, int matchEnd, Spannable spanned, final Integer linkColor, final Integer bgColor) {
        spanned.setSpan(new PhoneBookLinkify.ColoredURLSpan(linkUrl, linkColor, bgColor), matchBegin, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    
    public static final boolean addLinks(Spannable spannable, int linkMask, Integer linkColor, Integer bgColor) {
        if (linkMask == 0){
            return false;
        }
        // Existing URL spans are removed first so that repeated calls do not stack link spans.
        // Spans added by the styled-link step are not touched here.
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (int i = urlSpans.length - 1; i >= 0; i--) {
            spannable.removeSpan(urlSpans[i]);
        }
        
        // Must run before gathering. It can replace the whole text, and every offset found below
        // refers to the text as it stands afterwards.
        ParsedLinks linkGroup = prepareTextStyle(spannable, linkMask);
       
        ArrayList<LabelEntry> links = new ArrayList<LabelEntry>();
        // Bits: 0x1 web, 0x2 e-mail, 0x4 phone, 0x8 postal address. Bit 0x100 is read only by
        // prepareTextStyle. The web pattern is recompiled on each call to make it
        // case-insensitive.
        if ((linkMask & 0x1) != 0) {
            gatherPatternLinks(links, spannable, Pattern.compile(Patterns.WEB_URL.toString(), Pattern.CASE_INSENSITIVE), new String[]{ "http://", "https://", "rtsp://" }, urlMatchFilter, null);
        }
        if ((linkMask & 0x2) != 0) {
            gatherPatternLinks(links, spannable, Patterns.EMAIL_ADDRESS, new String[]{ "mailto:" }, null, null);
        }
        if ((linkMask & 0x4) != 0) {
            gatherPhoneLinks(links, spannable, Patterns.PHONE, new Pattern[]{ PHONE_EXCLUDE_A, PHONE_EXCLUDE_B }, new String[]{ "telephonenumber:" }, phoneMatchFilter, phoneTextTransform);
        }
        if ((linkMask & 0x8) != 0) {
            gatherAddressLinks(links, spannable);
        }
        // Drop links that overlap another one.
        removeOverlappingLinks(links);

        // Styled links are applied even when no other link was found. In that case their result
        // alone decides the return value.
        boolean linkUsed = applyStyledLinks(linkGroup, spannable, linkColor, bgColor);
        if (0 == links.size()) {
            return linkUsed;
        }
        linkUsed = true;

        // Entries were pruned of overlaps, so the spans set here do not clash with each other.
        for (LabelEntry linkEntry : links) {
            applyLinkSpan(linkEntry.value, linkEntry.typeId, linkEntry.labelId, spannable, linkColor, bgColor);
        }
        
        return true;
    }

    public static final boolean addLinks(Spannable spannable, int linkMask, boolean useColors)
    {
      // True picks the phone colour pair and false the URL colour pair. A colour whose resource
      // lookup fails is null and falls back to the defaults when applied.
      return addLinks(spannable, linkMask, useColors ? getPhoneLinkColor(null) : getUrlLinkColor(null), useColors ? getPhoneBackgroundColor(null) : getUrlBackgroundColor(null));
    }

    /**
     * Same as addLinks, plus bit 0x10 for date/time links. Those need baseTime > 0 and a
     * non-null queryText. The second value is the next reminder time, 0 when there is none.
     */
    public static final Pair<Boolean, Long> addLinksWithDateTime(Spannable spannable, String queryText, long baseTime, long subBaseTime, int linkMask, Integer linkColor, Integer bgColor) {
      if (linkMask == 0) {
        Log.w("PhoneBookLinkify", "addLinks_invalid_mask");
        return new Pair<Boolean, Long>(false, 0L);
      }

      boolean ret = false;
      long nextRemindTime = 0;
      long now = 0;
      // The current time read here is separate from baseTime; the date gatherer reads the clock
      // again itself.
      now = System.currentTimeMillis();
      URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
      for (int i = urlSpans.length - 1; i >= 0; i--) {
        spannable.removeSpan(urlSpans[i]);
      }

      ParsedLinks linkGroup = prepareTextStyle(spannable, linkMask);
      
      ArrayList<LabelEntry> links = new ArrayList<LabelEntry>();
      if ((linkMask & 0x1) != 0) {
        gatherPatternLinks(links, spannable, Pattern.compile(Patterns.WEB_URL.toString(), Pattern.CASE_INSENSITIVE), new String[]{ "http://", "https://", "rtsp://" }, urlMatchFilter, null);
      }
      if ((linkMask & 0x2) != 0) {
        gatherPatternLinks(links, spannable, Patterns.EMAIL_ADDRESS, new String[]{ "mailto:" }, null, null);
      }
      if ((linkMask & 0x4) != 0) {
        gatherPhoneLinks(links, spannable, Patterns.PHONE, new Pattern[]{ PHONE_EXCLUDE_A, PHONE_EXCLUDE_B }, new String[]{ "telephonenumber:" }, phoneMatchFilter, phoneTextTransform);
      }
      if ((linkMask & 0x8) != 0) {
        gatherAddressLinks(links, spannable);
      }
      // Date-time entries join the same list before overlap removal. A date that overlaps a phone
      // or web match competes with it by length.
      if (((linkMask & 0x10) != 0) && (baseTime > 0) && (queryText != null)) {
        // baseTime is the parse reference and is written into each address. subBaseTime is written
        // as the reminder field.
        nextRemindTime = gatherDateTimeLinks(links, spannable, queryText, baseTime, subBaseTime);
      }
      removeOverlappingLinks(links);
      ret = applyStyledLinks(linkGroup, spannable, linkColor, bgColor);

      if (0 == links.size()) {
        return new Pair<Boolean, Long>(ret, nextRemindTime);
      }
      ret = true;
      for (LabelEntry linkEntry : links) {
        applyLinkSpan(linkEntry.value, linkEntry.typeId, linkEntry.labelId, spannable, linkColor, bgColor);
      }
      return new Pair<Boolean, Long>(ret, nextRemindTime);
    }

    /**
     * Chooses the phone or URL colour pair from useColors in the same way as the boolean addLinks
     * overload.
     */
    public static final Pair<Boolean, Long> addLinksWithDateTime(Spannable spannable, String queryText, long baseTime, long subBaseTime, int linkMask, boolean useColors)
    {
      return addLinksWithDateTime(spannable, queryText, baseTime, subBaseTime, linkMask, useColors ? getPhoneLinkColor(null) : getUrlLinkColor(null), useColors ? getPhoneBackgroundColor(null) : getUrlBackgroundColor(null));
    }
    
    /**
     * Acts only when bit 0x100 is set and the Spannable is a SpannableStringBuilder, since only
     * that type can be cleared and refilled. When IntentMsgUtil.parseLinks yields non-empty text,
     * that text replaces the whole content, dropping existing spans, and the parsed group is
     * returned. In every other case the result is null.
     */
    private static final ParsedLinks prepareTextStyle(Spannable spannable, int linkMask) {
        ParsedLinks extractLinkGroup = null;
        boolean withLinkStyle = ((linkMask & 0x100) != 0) && (spannable instanceof SpannableStringBuilder);
        if (withLinkStyle) {
            extractLinkGroup = IntentMsgUtil.parseLinks(spannable);
            if (extractLinkGroup != null) {
                String strTitle = extractLinkGroup.getText();
                if (!TextUtils.isEmpty(strTitle)) {
                    SpannableStringBuilder strBuilder = (SpannableStringBuilder)spannable;
                    strBuilder.clear();
                    strBuilder.append(strTitle);
                } else {
                    extractLinkGroup = null;
                }
            }
        }
        return extractLinkGroup;
    }
    
    /**
     * Returns the link colour resource, or defaultColor when the lookup throws, e.g. when the
     * application context is not set yet. The other colour getters below follow the same rule.
     */
    static Integer getDefaultLinkColor(Integer defaultColor) {
        Integer color = defaultColor;
        try {
            color = Integer.valueOf(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.link));
        } catch (Exception exce) {}
        return color;
    }

    static Integer getDefaultBackgroundColor(Integer defaultColor) {
        Integer color = defaultColor;
        try {
            color = Integer.valueOf(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.from_google));
        } catch (Exception exce) {}
        return color;
    }

    private static Integer getUrlLinkColor(Integer defaultColor) {
        Integer color = defaultColor;
        try {
            color = Integer.valueOf(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.smart_link_url));
        } catch (Exception exce) {}
        return color;
    }

    private static Integer getUrlBackgroundColor(Integer defaultColor) {
        Integer color = defaultColor;
        try {
            color = Integer.valueOf(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.smart_link_url_bg));
        } catch (Exception exce) {}
        return color;
    }

    private static Integer getPhoneLinkColor(Integer defaultColor) {
        Integer color = defaultColor;
        try {
            color = Integer.valueOf(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.smart_link_phone));
        } catch (Exception exce) {}
        return color;
    }

    private static Integer getPhoneBackgroundColor(Integer defaultColor) {
        Integer color = defaultColor;
        try {
            color = Integer.valueOf(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(R.color.smart_link_phone_bg));
        } catch (Exception exce) {}
        return color;
    }

    abstract static class StyleableURLSpan extends URLSpan
      implements SpanTouchHelper.PressableSpan
    {
      /**
       * Set through setPressed. The subclass reads it when drawing to decide whether to paint a
       * background.
       */
      protected boolean highlighted = false;

      public StyleableURLSpan(String url)
      {
        super(url);
      }

      @Override
      public void setPressed(boolean pressed)
      {
        this.highlighted = pressed;
      }
    }

    /**
     * Holds per-link colours. Either may be null, and a null colour is resolved at draw time from
     * the defaults.
     */
    final static class ColoredURLSpan extends PhoneBookLinkify.StyleableURLSpan
    {
      final Integer linkColor;
      final Integer bgColor;

      ColoredURLSpan(String url, Integer linkColor, Integer bgColor)
      {
        super(url);
        this.linkColor = linkColor;
        this.bgColor = bgColor;
      }

      @Override
      public int getHighlightColor()
      {
        // This colour is what the touch helper uses while the span is pressed.
        // SpanTouchHelper.defaultColor applies when no background colour was given.
        return this.bgColor != null ? this.bgColor.intValue() : SpanTouchHelper.defaultColor;
      }

      @Override
      public void updateDrawState(TextPaint paint)
      {
        // The link colour is set on every draw. The background is painted only while the span is
        // pressed. super.updateDrawState then applies paint.linkColor as the text colour and
        // underlines the link.
        paint.linkColor = (this.linkColor != null ? this.linkColor : PhoneBookLinkify.getDefaultLinkColor(paint.linkColor));
        if (this.highlighted)
          paint.bgColor = (this.bgColor != null ? this.bgColor : PhoneBookLinkify.getDefaultBackgroundColor(paint.bgColor));
        super.updateDrawState(paint);
      }
    }
}
