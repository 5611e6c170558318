/*
 * Renders contact search hits as rows with name, detail, match and flag text views.
 * setSearchResult stores the list and fixes the row count. newView inflates a row and keeps its
 * TextViews in a ViewHolder tag, and bindView fills them according to each hit's state. States 1
 * and 2 highlight a matched name or detail line; states 3 and 4 show the plain name, the first
 * number and a highlighted match line. Detail strings pass through formatDetail, which appends a
 * location lookup only for contacts with more than one number.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.pb.contact.model.ContactAbstract;

/**
 * Adapter over a GeneralContactSearchList. The row count is captured when a result is set, not read live
 * from the list.
 */
public class SearchResultAdapter extends BaseListAdapter {

    private final PhoneLocationFinder pinyinHelper;
    private GeneralContactSearchList searchResult;
    private final int highlightColor;
    /**
     * getItem and getItemId check the live getFooterCount instead, so a position below itemCount
     * can still yield null and an unbound row.
     */
    private int itemCount;
    private final LayoutInflater inflater;

    public void setSearchResult(GeneralContactSearchList newResult) {
        searchResult = newResult;
        if (searchResult != null) {
            itemCount = searchResult.getFooterCount();
        } else {
            itemCount = 0;
        }
        notifyDataSetChanged();
    }

    public SearchResultAdapter(Context context) {
        pinyinHelper = PhoneLocationFinder.getInstance();
        searchResult = null;
        itemCount = 0;
        inflater = LayoutInflater.from(context);
        highlightColor = context.getResources().getColor(R.color.namecard_highlight_font);
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions or an absent result return null, and bindView then leaves that
        // row as it was.
        if (searchResult != null && position > -1 && position < searchResult.getFooterCount()) {
            return searchResult.getContact(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the position itself: with no result, position 5 gives id 5. For an
        // in-range position, the id comes from getSectionIndex.
        int result = position;
        if (searchResult != null) {
            int count = searchResult.getFooterCount();
            if (position > -1 && position < count) {
                result = searchResult.getSectionIndex(position);
            }
        }
        return result;
    }

    @Override
    protected View newView(int position, ViewGroup parent, int layoutId) {
        View view = inflater.inflate(R.layout.search_result_item, null);
        ViewHolder viewHolder = new ViewHolder(this);
        viewHolder.nameView = (TextView) view.findViewById(R.id.contact_name_txt);
        viewHolder.detailView = (TextView) view.findViewById(R.id.contact_detail_txt);
        viewHolder.matchView = (TextView) view.findViewById(R.id.name_match_txt);
        viewHolder.flagView = (TextView) view.findViewById(R.id.contact_flag_txt);
        DimenConfig.getInstance();
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(View view, int position, int layoutId) {
        // A view without a ViewHolder tag, which newView always sets, is left unbound.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder != null) {
            ContactAbstract contact = (ContactAbstract) getItem(position);
            if (contact != null) {
                ContactListSelection.ContactListItem result = searchResult.getListItem(position);
                boolean isMultiNum = false;
                // The number count comes from the contact looked up by id in ContactEngine2, not
                // from the hit itself. isMultiNum is true only when that contact has two or more
                // numbers.
                ContactAbstract fullContact = ContactEngine2.getInstance().getContactById(contact.mContactId);
                if (fullContact != null && fullContact.getPhoneNumbers().length > 1) {
                    isMultiNum = true;
                }
                if (contact != null && result != null) {
                    String name = contact.getDisplayName();
                    // States other than 1 to 4 set no text, so the row keeps whatever it last
                    // showed.
                    switch (result.state) {
                        case 1:
                        case 2:
                            viewHolder.matchView.setVisibility(View.GONE);
                            boolean isMatchingName = bindNameView(name, result, viewHolder);
                            // If the name was not highlighted, bindDetailLine handles the detail
                            // line and highlights it only for state 2. Otherwise the first phone
                            // number is shown.
                            if (!isMatchingName) {
                                viewHolder.flagView.setVisibility(contact.isFlagged ? View.VISIBLE : View.GONE);
                                bindDetailLine(result, viewHolder, isMultiNum);
                            } else {
                                bindContactDetail(contact, viewHolder, isMultiNum);
                            }
                            break;
                        case 3:
                        case 4:
                            viewHolder.nameView.setText(name);
                            bindContactDetail(contact, viewHolder, isMultiNum);
                            CharSequence buf = null;
                            // A match line is built only when rowType is at least 0 and rowIndex
                            // is above 0; without it, matchView keeps its current visibility and
                            // text.
                            if (result.displayName != null && result.getRowType() >= 0 && result.getRowIndex() > 0) {
                                buf = StringUtils.setColorSpan(result.displayName, result.getRowType(),
                                        result.getRowIndex(), highlightColor);
                            }
                            if (buf != null) {
                                viewHolder.matchView.setVisibility(View.VISIBLE);
                                viewHolder.matchView.setText(buf);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Null gives "" and a single-number contact gets the detail unchanged. For multi-number
     * contacts, detail D with a non-empty lookup L becomes "D  L", and an empty lookup leaves just
     * D.
     */
    private String formatDetail(String detail, boolean isMultiNum) {
        String resultDetail = "";
        if (detail != null) {
            resultDetail = detail;
            if (isMultiNum) {
                StringBuilder builder = new StringBuilder();
                String pinyin = pinyinHelper.getFullLocation(detail);
                builder.append(detail);
                if (!TextUtils.isEmpty(pinyin)) {
                    builder.append("  ");
                    builder.append(pinyin);
                }
                resultDetail = builder.toString();
            }
        }
        return resultDetail;
    }

    /*
     * If the 'name' item has not matched, check if 'detail' item
     * has matched.
     */
    private void bindDetailLine(ContactListSelection.ContactListItem name, ViewHolder viewHolder, boolean isMultiNum) {
        // When the state 2 condition fails, or displayName is null, detailView is not touched and
        // keeps its previous text.
        String detail = null;
        boolean matched = false;
        if (name != null && (name.state == 2) && name.getRowType() >= 0 && name.getRowIndex() > 0) {
            if (name.getRowIndex() > 0 && name.getRowType() >= 0) {
                matched = true;
            }
            detail = name.displayName;
        }

        if (detail != null) {
            String fmt = formatDetail(detail, isMultiNum);
            if (matched) {
                viewHolder.detailView.setText(StringUtils.setColorSpan(fmt, name.getRowType(), name.getRowIndex(),
                        highlightColor));
            } else {
                viewHolder.detailView.setText(fmt);
            }
        }
    }

    /**
     * Flag visibility and detail text are set only when the first number exists and is non-null;
     * otherwise the row keeps its earlier values.
     */
    private void bindContactDetail(ContactAbstract contact, ViewHolder viewHolder, boolean isMultiNum) {
        if (contact != null && viewHolder != null) {
            String[] details = contact.getPhoneNumbers();
            if (details != null && details.length > 0) {
                // Only the first entry is displayed in the item.
                String detail = details[0];
                if (detail != null) {
                    if (contact.isFlagged) {
                        viewHolder.flagView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.flagView.setVisibility(View.GONE);
                    }

                    String fmt = formatDetail(detail, isMultiNum);
                    viewHolder.detailView.setText(fmt);
                }
            }
        }
    }

    /*
     * Returns true if name item has matched.
     */
    private boolean bindNameView(String name, ContactListSelection.ContactListItem hit, ViewHolder viewHolder) {
        // A highlight needs state 1, rowType of at least 0 and rowIndex above 0. An empty name
        // shows the platform's unknownName string but still returns true when those conditions
        // held.
        boolean nameMatched = false;
        boolean needHighlight = false;
        CharSequence buf = "";

        if (hit != null && (hit.state == 1) && hit.getRowType() >= 0 && hit.getRowIndex() > 0) {
            buf = StringUtils.setColorSpan(name, hit.getRowType(), hit.getRowIndex(), highlightColor);
            needHighlight = true;
            nameMatched = true;
        }

        if (!TextUtils.isEmpty(name)) {
            if (needHighlight) {
                viewHolder.nameView.setText(buf);
            } else {
                viewHolder.nameView.setText(name);
            }
        } else {
            viewHolder.nameView.setText(android.R.string.unknownName);
        }
        return nameMatched;
    }

}
