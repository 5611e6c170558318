/*
 * Sends a PriorityValue request with value 1 as command 247 and decodes the reply as a MetricsBox.
 * Errors while building or parsing are logged, and a null or unparsable reply makes parseResponse
 * return null.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class NetSceneCSGetFlowInfo extends NetSceneRequest
{
	public NetSceneCSGetFlowInfo()
	{
		CsProto.PriorityValue request = new CsProto.PriorityValue();
		try
		{
			request.value = 1;
			setSendFlags(3);
			setRequest(247, request);
		} catch (Exception e)
		{
			Log.w(TAG, "constructor", e.getMessage());
		}
	}

	@Override
	protected Object parseResponse(int cmd, byte[] data)
	{
		CsProto.MetricsBox resp = null;
		if (data != null)
		{
			try
			{
				resp = CsProto.MetricsBox.parseFrom(data);
			} catch (Exception e)
			{
				Log.w(TAG, "data2Resp", e.getMessage());
			}
		}

		return resp;
	}

	@Override
	public int getType()
	{
		return 801;
	}

	@Override
	protected String getCmdName()
	{
		return "CsCmd.Cmd_CSGetFlowInfoReq";
	}
}
