/*
 * Network request that asks the server to match contacts and parses the reply as a DataBundle for
 * FriendCheckHelper.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class MatchRequestScene
	extends NetSceneRequest
{
	MatchRequestScene(FriendCheckHelper paramFriendCheckHelper)
	{
		this.helper = paramFriendCheckHelper;
	}

	@Override
	protected Object parseResponse(int paramInt, byte[] paramArrayOfByte)
	{
		try
		{
			NetProto.DataBundle localDataBundle = NetProto.DataBundle.parseFrom(paramArrayOfByte);
			return localDataBundle;
		}
		catch (Exception localException)
		{
			Log.w("MicroMsg.Voip", "Exception:" + localException.getMessage());
		}
		// A reply that cannot be parsed yields null, which FriendCheckHelper treats as no result.
		return null;
	}

	@Override
	public int getType()
	{
		return 303;
	}

	@Override
	protected String getCmdName()
	{
		return "CsCmd.Cmd_V_CSMatchReq";
	}

	final FriendCheckHelper helper;
}
