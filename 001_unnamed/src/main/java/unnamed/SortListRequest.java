/*
 * Builds the server request that sends a data blob with a version number, and parses the reply as
 * a CatagoryResponse, returning null when the payload does not parse.
 */
package unnamed;

public class SortListRequest extends NetSceneRequest {

	public SortListRequest(byte[] data, int version) {
		BytesWithCount request = new BytesWithCount();
		request.data = data;
		request.count = version;

		setMode(3);
		setBody(225, request);

	}

	@Override
	public int getType() {
		return 700;
	}

	@Override
	protected Object parseResponse(int resultCode, byte[] payload) {
		try {
			return CatagoryResponse.parseFrom(payload);
		} catch (Throwable e) {

		}
		return null;
	}

	@Override
	protected String getCmdName() {
		return "CsCmd.Cmd_Y_CS_GetSortListReq";
	}

}
