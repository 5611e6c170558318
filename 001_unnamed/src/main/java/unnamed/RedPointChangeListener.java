package unnamed;

/**
 * The family-contact operations were updated by the server (data item 10050): when the count of
 * unseen ones changed, the contact screens refresh their "new" marks.
 */
public class RedPointChangeListener extends ChangeObserverBase {
    final FamilyContactEngine engine;

    public RedPointChangeListener(FamilyContactEngine engine) {
        this.engine = engine;
    }

    @Override
    protected void onChange(boolean selfChange) {
        if (engine.checkNewOperationsChanged()) {
            ((EventCenter) ServiceLocator.getService("EventCenter")).dispatchEvent("contact_event", 0, 0, 0, null);
        }
    }
}
