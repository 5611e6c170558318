package unnamed;

/**
 * Provider for black list interception rules
 */
public interface BlackListRuleProvider {
    /**
     * Find rule for a record
     *
     * @param contact the record
     * @return matching intercept rule
     */
    public InterceptRule findByContact(MsgRecord contact);

    /**
     * Find rule by phone number
     *
     * @param number the phone number
     * @return matching intercept rule
     */
    public InterceptRule findByNumber(String number);
}
