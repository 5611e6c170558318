/*
 * Feeds a message list view. setData sorts the items, and applyData turns them into rows,
 * inserting time-header or SIM-slot rows before messages, then hands the rows to the base adapter.
 * Each row is drawn by the ItemRenderer registered for its view type, with DefaultItemRenderer as
 * the fallback. bindView also runs a one-shot blink on the row whose id was passed to
 * setHighlightId. highlightId and highlightView are shared with StartAnimationTask, which starts
 * the blink, and HighlightAnimationListener, which resets them when it ends.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MsgListAdapter extends BaseViewAdapter<Object> {

	/**
	 * The message list last applied, without header rows; it is non-null after any applyData call.
	 */
	private List<MsgItem> data;

	/**
	 * Renderers keyed by view type; Hashtable iteration does not follow insertion order.
	 */
	private Map<Integer,ItemRenderer> renderers = new Hashtable<Integer,ItemRenderer>();
	private DefaultItemRenderer defaultRenderer;
	/**
	 * Read from DualSimManager in applyData; when true, SIM-slot headers show slots 0 and 1
	 * swapped.
	 */
	private boolean smsSlotRevert = false;
	private boolean selectMode = false;

	public MsgListAdapter(Context context) {
		super(context);
		initRenderers();
	}
	
	/**
	 * Items before the first one with msgId go to list1, and that item and every later one go to
	 * list2. If no item matches, list2 stays empty.
	 */
	private void splitByMsgId(List<MsgItem> items, long msgId, List<MsgItem> list1, List<MsgItem> list2) {
		boolean isCut = false;
		for (int i = 0; i < items.size(); i++) {
			MsgItem item = items.get(i);
			if (isCut) {
				list2.add(item);
			} else if (item.getId() == msgId){
				isCut = true;
				list2.add(item);
			} else {
				list1.add(item);
			}
		}
	}

	/**
	 * 插入所有需要显示的时间/卡片行
	 * @param items list of msgs
	 * @return list
	 */
	private List<Object> buildRows(List<MsgItem> items) {
		List<Object> rows = new ArrayList<Object>();
		if (items == null || items.size()<=0) {
			return rows;
		}
		// 第一个item决定时间消息是否按普通消息插入时间/卡片
		MsgItem item0 = items.get(0);
		// If the first item is a time message, time messages get headers like any other item;
		// otherwise each time message is added bare and skips the header checks.
		boolean always = item0.isTimeMsg();
		boolean trivalIfHasSimSlot = DualSimManager.getInstance().hasDualSimAdapter();
		int lastSimSlot = 0;
		RecentInterceptGuard msgTimeGuard = new RecentInterceptGuard();
		
		for (int i = 0; i < items.size(); i++) {
			MsgItem item = items.get(i);
			if (!always && item.isTimeMsg()) {
				rows.add(item);
				continue;
			}
			// On a dual-SIM device, a message the user did not send gets a MsgWrapper header when
			// its SIM slot differs from the last one or its date is no longer recent per the
			// guard. Own messages, and all messages without dual SIM, use a plain
			// RecentInterceptGuard header instead.
			if(trivalIfHasSimSlot && !item.isOwnMsg()){
				 if(item.getSimSlotPos() != lastSimSlot 
						 || !msgTimeGuard.isRecent(item.getDate())){
					 MsgWrapper mw = new MsgWrapper();
					 lastSimSlot = item.getSimSlotPos();
					 // With slots reversed, slot 1 or higher shows as 0 and slot 0 shows as 1;
					 // negative slots are kept as they are.
					 if (smsSlotRevert && lastSimSlot >= 0) {
						 if (lastSimSlot > 0) {
							 mw.setCount(0);
						 } else {
							 mw.setCount(1);
						 }
					 } else {
						 mw.setCount(lastSimSlot);
					 }
					 mw.setDate(item.getDate());
					 // The wrapper's info becomes the guard, so later messages are checked against
					 // this header's date.
					 msgTimeGuard = mw.getInfo();
					 rows.add(mw);
				 }
			} else if (!msgTimeGuard.isRecent(item.getDate())) {
				// The new guard both sets the reference date and is added as a header row itself.
				msgTimeGuard = new RecentInterceptGuard();
				msgTimeGuard.date = item.getDate();
				rows.add(msgTimeGuard);
			}
			rows.add(item);
		}
		return rows;
	}

	public void setData(List<MsgItem> items) {
		sort(items);
		applyData(items, -1);
	}
	
	/**
	 * A list whose first item is an own message keeps its given order; other lists are sorted by
	 * TimeMsgEngine.
	 */
	private void sort(List<MsgItem> data) {
		if (data == null || data.isEmpty()) {
			return;
		}
		MsgItem item = data.get(0);
		if (item != null && item.isOwnMsg()) {
			return;
		}
		TimeMsgEngine.sortMsgItems(data);
	}
	
	public void applyData(List<MsgItem> items, long msgId) {
		if (items != null && items.size() > 0) {
			if (DualSimManager.getInstance().hasDualSimAdapter()) {
				this.smsSlotRevert = DualSimManager.getInstance().isSmsSlotRevert();
			}
			List<Object> rows = null;
			// A negative msgId builds the whole list at once. Otherwise each half is built
			// separately, so the second half starts with fresh header state and its own
			// time-message rule.
			if (msgId < 0) {
				rows = buildRows(items);
			} else {
				List<MsgItem> fItems, sItems;
				fItems = new ArrayList<MsgItem>();
				sItems = new ArrayList<MsgItem>();
				splitByMsgId(items, msgId, fItems, sItems);
				rows = new ArrayList<Object>();
				rows.addAll(buildRows(fItems));
				rows.addAll(buildRows(sItems));
			}
			this.data = items;
			setItems(rows);
			notifyDataSetChanged();
		} else {
			// Null or empty input clears both the data and the rows.
			this.data = new ArrayList<MsgItem>();
			setItems(new ArrayList<Object>());
			notifyDataSetChanged();
		}
	}
	
	public List<MsgItem> getData() {
		return this.data;
	}
	
	/**
	 * Types 0 to 7 are always registered, and type 8 only with a dual-SIM adapter; each renderer
	 * is keyed by its own getType().
	 */
	private void initRenderers() {
		defaultRenderer = new DefaultItemRenderer(mContext);
		renderers.clear();
		
		ItemRenderer incomingText = new IncomingTextHolder(mContext, 0);
		renderers.put(incomingText.getType(), incomingText);
		ItemRenderer outgoingText = new MessageListAdapter(mContext, 1);
		renderers.put(outgoingText.getType(), outgoingText);
		ItemRenderer photo = new ImageBubbleRenderer(mContext, 2);
		renderers.put(photo.getType(), photo);
		ItemRenderer incomingCard = new IncomingCardHolder(mContext, 3);
		renderers.put(incomingCard.getType(), incomingCard);
		ItemRenderer outgoingCard = new BusinessCardAdapter(mContext, 4);
		renderers.put(outgoingCard.getType(), outgoingCard);
		ItemRenderer outgoingMms = new MmsAdapter(mContext, 5);
		renderers.put(outgoingMms.getType(), outgoingMms);
		ItemRenderer incomingMms = new IncomingMmsHolder(mContext, 6);
		renderers.put(incomingMms.getType(), incomingMms);
		ItemRenderer timeItem = new TimeMessageAdapter(mContext, 7);
		renderers.put(timeItem.getType(), timeItem);
		if(DualSimManager.getInstance().hasDualSimAdapter()){
			ItemRenderer simItem = new SimSlotRenderer(mContext, 8);
			renderers.put(simItem.getType(), simItem);
		}
	}
	
	/**
	 * Does nothing when the mode is unchanged; otherwise every renderer gets the new mode and the
	 * list redraws.
	 */
	public void setSelectMode(boolean isSelect) {
		if (selectMode == isSelect) {
			return;
		}
		this.selectMode = isSelect;
		for (Map.Entry<Integer, ItemRenderer> entry : renderers.entrySet()) {
			entry.getValue().setSelectMode(selectMode);
		}
		notifyDataSetChanged();
	}
	
	public boolean isSelectMode() {
		return selectMode;
	}
	
	/**
	 * A negative start is clamped to 0. Returns the first message row at or after it, skipping
	 * header rows, or -1 if there is none.
	 */
	public int findMsgItemPosition(int startPosition) {
		startPosition = startPosition<0 ? 0 : startPosition;
		for (int i = startPosition; i < getCount(); i++) {
			Object obj = getItem(i);
			if (obj instanceof MsgItem) {
				return i;
			}
		}
		return -1;
	}
	
	public MsgItem getMsgItem(int position) {
		Object obj = getItem(position);
		if (!(obj instanceof MsgItem)) {
			return null;
		}
		return (MsgItem) obj;
	}

	/**
	 * Returns the position of the first message row with this id, or -1 for a null id or no match.
	 */
	public int getPositionById(Long msgId) {
		if (msgId == null) {
			return -1;
		}
		for (int position = 0; position < getCount(); position++) {
			Object obj = getItem(position);
			if (obj instanceof MsgItem) {
				if (((MsgItem) obj).getId() == msgId)
					return position;
			}
		}
		return -1;
	}
	
	@Override
	public int getViewTypeCount() {
		// Types 0 to 8 for the renderers (8 only with a dual-SIM adapter) and 9 for the default
		// renderer; a view type must stay below this count.
		return 10;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		Object item = getItem(position);
		ItemRenderer render = null;
		// If more than one renderer accepts an item, the winner depends on Hashtable iteration
		// order.
		for (Map.Entry<Integer, ItemRenderer> entry: renderers.entrySet()) {
			//找第一个accepts当前item的renderer
			if (entry.getValue().accepts(item)) {
				render = entry.getValue();
				break;
			}
		}
		
		if (render == null) {
			render = defaultRenderer;
		}
		return render.getType();
	}
	
	@Override
	protected View newView(int position, ViewGroup parent, int type) {
		ItemRenderer render = null;
		// Finds the renderer by its type key and falls back to the default renderer for a type
		// with no entry.
		for (Map.Entry<Integer, ItemRenderer> entry: renderers.entrySet()) {
			if (entry.getKey() == type) {
				render = entry.getValue();
				break;
			}
		}
		
		if (render == null) {
			render = defaultRenderer;
		}
		return render.createView(getItem(position), parent);
	}
	
	long highlightId;
	View highlightView;
	@Override
	protected void bindView(View view, int position, int type) {

		ItemRenderer render = null;
		for (Map.Entry<Integer, ItemRenderer> entry: renderers.entrySet()) {
			if (entry.getKey() == type) {
				render = entry.getValue();
				break;
			}
		}
		
		if (render == null) {
			render = defaultRenderer;
		}

		Object item = getItem(position);
		if (item instanceof MsgItem) {
			MsgItem msgItem = (MsgItem)item;
			// The favorite flag is cleared on any message that the conversation engine does not
			// report as a draft, before the renderer binds it.
			if (msgItem.isFavorite()) {
				if (!ConversationMsgEngine.getInstance().isDraft(msgItem)) {
					msgItem.setFavorite(false);
				}
			}
		}
		render.bindView(view, item);
		
		// A recycled view that held the blink now shows another message, so its animation is
		// stopped and the highlight is dropped rather than moved.
		if (view == highlightView
				&& item instanceof MsgItem && ((MsgItem)item).getId() != highlightId) {
			view.clearAnimation();
			highlightView = null;
			highlightId = -1;
		}
		// Only text and business-card renderers blink, and only while no view is already blinking.
		if (highlightId > 0
				&& (render instanceof MessageListAdapter 
					|| render instanceof IncomingTextHolder
					|| render instanceof BusinessCardAdapter
					|| render instanceof IncomingCardHolder)
				&& item instanceof MsgItem
				&& ((MsgItem)item).getId() == highlightId
				&& highlightView == null) {
			final AnimationSet animation = new AnimationSet(true);
			// Alpha goes from 1.0 to 0.1 over 800 ms with 3 reversed repeats: four runs (fade out,
			// in, out, in), about 3.2 s in total, ending fully opaque.
			Animation alphaAnim = new AlphaAnimation(1.0f, 0.1f);
			alphaAnim.setDuration(800);
			alphaAnim.setRepeatCount(3);
			alphaAnim.setRepeatMode(Animation.REVERSE);
			animation.addAnimation(alphaAnim);
			animation.setAnimationListener(new HighlightAnimationListener(this));
			// The start is posted to run 100 ms later, while highlightView is set at once, so
			// further binds do not start a second blink.
			view.postDelayed(new StartAnimationTask(this, view, animation), 100);
			highlightView = view;
		}
	}
	
	/**
	 * Takes effect on the next bind of that row; an id of 0 or below never blinks.
	 */
	public void setHighlightId(long id) {
		highlightId = id;
	}

}
