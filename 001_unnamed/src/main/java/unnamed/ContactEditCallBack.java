package unnamed;

/**
 * The contact editor screen as the receiver of its lists' row events (onViewEvent) and of the
 * default events (onEventDefault).
 */
public interface ContactEditCallBack extends EditItemCallBack {
    void onViewEvent(int eventId, Object data);

    void onEventDefault(int eventId);

    @Override
    default void onItemEvent(int eventType, Object eventParam) {
        onViewEvent(eventType, eventParam);
    }
}
