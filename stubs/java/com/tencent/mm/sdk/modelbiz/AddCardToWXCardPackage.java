/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): adds cards (coupons) to the
 * messenger's card package; the Resp lists the cards with the state each ended in (1 = added).
 */
package com.tencent.mm.sdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public final class AddCardToWXCardPackage {
    private AddCardToWXCardPackage() {
    }

    public static final class WXCardItem {
        public String cardId;
        public String cardExtMsg;
        public int cardState;
    }

    public static class Req extends BaseReq {
        public List<WXCardItem> cardArrary;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_ADD_CARD_TO_EX_CARD_PACKAGE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            putCards(bundle, cardArrary);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            cardArrary = getCards(bundle);
        }

        @Override
        public boolean checkArgs() {
            if (cardArrary == null || cardArrary.isEmpty() || cardArrary.size() > 40) {
                return false;
            }
            for (WXCardItem item : cardArrary) {
                if (item == null || item.cardId == null || item.cardId.length() > 1024) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class Resp extends BaseResp {
        public List<WXCardItem> cardArrary;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_ADD_CARD_TO_EX_CARD_PACKAGE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            putCards(bundle, cardArrary);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            cardArrary = getCards(bundle);
        }
    }

    static void putCards(Bundle bundle, List<WXCardItem> cards) {
        int n = cards == null ? 0 : cards.size();
        String[] ids = new String[n];
        String[] ext = new String[n];
        int[] states = new int[n];
        for (int i = 0; i < n; i++) {
            WXCardItem item = cards.get(i);
            ids[i] = item.cardId;
            ext[i] = item.cardExtMsg;
            states[i] = item.cardState;
        }
        bundle.putStringArray("_wxapi_card_ids", ids);
        bundle.putStringArray("_wxapi_card_ext", ext);
        bundle.putIntArray("_wxapi_card_states", states);
    }

    static List<WXCardItem> getCards(Bundle bundle) {
        String[] ids = bundle.getStringArray("_wxapi_card_ids");
        String[] ext = bundle.getStringArray("_wxapi_card_ext");
        int[] states = bundle.getIntArray("_wxapi_card_states");
        List<WXCardItem> list = new ArrayList<WXCardItem>();
        if (ids == null) {
            return list;
        }
        for (int i = 0; i < ids.length; i++) {
            WXCardItem item = new WXCardItem();
            item.cardId = ids[i];
            item.cardExtMsg = ext != null && i < ext.length ? ext[i] : null;
            item.cardState = states != null && i < states.length ? states[i] : 0;
            list.add(item);
        }
        return list;
    }
}
