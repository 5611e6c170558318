package unnamed;

/**
 * Supplies the fixed resources for the MMS display entry. Every method returns a constant, so
 * results never vary between calls.
 */
public class MsgResourceIds implements ResourceIdProvider {
    @Override
    public int getTitleResId() {
        return R.string.display_mms_title;

    }

    @Override
    public int getIconResId() {
        // Unlike the others, this id is a literal rather than an R reference.
        return 2131428183;

    }

    @Override
    public int getSummaryResId() {
        return R.string.display_mms_summary;

    }

    @Override
    public int getButtonResId() {
        return R.string.display_mms_button;

    }

    @Override
    public int getLabelResId() {
        return R.string.display_mms_label;

    }

    @Override
    public int getHintResId() {
        return R.string.display_mms_hint;

    }

    @Override
    public int getMessageResId() {
        return R.string.display_mms_message;

    }

    @Override
    public int getDescResId() {
        return R.string.display_mms_desc;

    }
}
