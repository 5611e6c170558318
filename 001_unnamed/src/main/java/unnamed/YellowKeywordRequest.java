/*
 * Holds one keyword query and its outcome: the constructor fills a MixedRecord from keyword,
 * category, location and type, updateData swaps in a new data blob, and parseResponse keeps a
 * successful reply for hasNoResults. getKey rebuilds the cache key from the same field the
 * constructor chose for the keyword. The inProgress flag is only stored here, for callers to set
 * and read.
 */
package unnamed;

/**
 * Sends a keyword to the server for downloading the matched yellow page
 * content.
 */
public class YellowKeywordRequest extends NetSceneRequest {
    private MixedRecord request = null;
    private BrowseResponse response = null;
    private boolean inProgress = false;
    private int type = 0;

    public YellowKeywordRequest(String keyword, String category, double lat,
            double lng, int type) {
        request = new MixedRecord();
        this.type = type;
        request.firstString = category == null ? "" : category;
        // For TYPE_MATCH the keyword goes in secondString, otherwise in thirdString; a null
        // keyword or category becomes an empty string.
        if (type == YellowPageEngine.TYPE_MATCH) {
            request.secondString = keyword == null ? "" : keyword;
        } else {
            request.thirdString = keyword == null ? "" : keyword;
        }
        if (type == YellowPageEngine.TYPE_SEARCH) {
            request.intValue = 1;
        }

        request.firstDouble = lat;
        request.secondDouble = lng;

        request.data = new byte[0];

        setMode(3);
        setBody(229, request);
    }

    public void updateData(byte[] upData) {
        if (request != null) {
            request.data = upData;
            setBody(229, request);
        }
    }

    public String getKey() {
        if (request == null) {
            return null;
        }
        return YellowPageEngine.buildCacheKey(
                (type == YellowPageEngine.TYPE_MATCH) ? request.secondString
                        : request.thirdString, type);
    }

    public int getKeyType() {
        return type;
    }

    /**
     * True when no successful reply was kept, since the null response makes the access throw, or
     * when its resultCount is zero or below.
     */
    public boolean hasNoResults() {
        try {
            return response.resultCount > 0 ? false : true;
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public int getType() {
        return 701;
    }

    @Override
    protected Object parseResponse(int resultCode, byte[] payload) {
        BrowseResponse resp = null;
        try {
            resp = BrowseResponse.parseFrom(payload);
            // A reply is kept only when it parses and resultCode is 0, but the parsed reply is
            // returned even on a nonzero code.
            if (resp != null && resultCode == 0) {
                response = resp;
            }
            return resp;
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    protected String getCmdName() {
        return "CsCmd.Cmd_Y_CS_Keyword2YellowReq";
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

}
