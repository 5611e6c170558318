/*
 * Supplies eight fixed int ids through the ResourceIdProvider getters, holding no state, so calls
 * may come in any order.
 */
package unnamed;

public class MsgResourceIds implements ResourceIdProvider {
    @Override
    public int getFirstValue() {
        return R.string.display_mms_title;

    }

    @Override
    public int getSecondValue() {
        // Unlike the other seven getters, this one returns a bare integer literal rather than an
        // R.string field.
        return 2131428183;

    }

    @Override
    public int getThirdValue() {
        return R.string.display_mms_summary;

    }

    @Override
    public int getFourthValue() {
        return R.string.display_mms_button;

    }

    @Override
    public int getFifthValue() {
        return R.string.display_mms_label;

    }

    @Override
    public int getSixthValue() {
        return R.string.display_mms_hint;

    }

    @Override
    public int getSeventhValue() {
        return R.string.display_mms_message;

    }

    @Override
    public int getEighthValue() {
        return R.string.display_mms_desc;

    }
}
