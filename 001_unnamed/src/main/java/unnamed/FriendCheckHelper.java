/*
 * Sends contacts to the server in batches to learn which are friends, and stores what comes back.
 * checkFriends builds SegmentBatch messages of phone and match-value pairs, and doScene wraps each
 * in a MatchRequestScene queued on NetSceneQueue. The constructor registers this object for scene
 * type 303, the type MatchRequestScene reports, so the queue calls onResult with each answer. A
 * key read from the per-account match key file goes out with every batch, and onResult writes the
 * returned payload back to that file before handing the result slots to ContactEngine2.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.List;

public class FriendCheckHelper
	implements ResultCallback
{
	/**
	 * Created on first call, which is also when the registration for type 303 happens.
	 */
	public static FriendCheckHelper getInstance()
	{
		if (instance == null) {
			instance = new FriendCheckHelper();
		}
		return instance;
	}

	private FriendCheckHelper()
	{
		NetSceneQueue.getInstance().register(303, this);
	}

	public void checkFriends(List<ContactAbstract> paramList)
	{
		Log.d("FriendCheckHelper", new Object[] { "doCheckFriendFullReq()...." });
		if (WxAccountManager.getAccountId() < 1) {
			return;
		}
		if ((paramList == null) || (paramList.size() == 0)) {
			return;
		}
		// One timestamp is shared by every batch of this call.
		long l = System.currentTimeMillis();
		// Number of 100-contact batches, rounded up: 250 contacts gives 1 + 249 / 100 = 3, and 100
		// gives 1.
		int i = 1 + (-1 + paramList.size()) / 100;
		byte[] arrayOfByte = FileUtil.readPhoneFile(CacheFilePaths.getMatchKeyPath(WxAccountManager.getAccountId()));
		NetProto.SegmentBatch localSegmentBatch = new NetProto.SegmentBatch();
		localSegmentBatch.type = 2;
		if (arrayOfByte != null) {
			localSegmentBatch.payload = arrayOfByte;
		}
		localSegmentBatch.timestamp = l;
		localSegmentBatch.count = i;
		localSegmentBatch.offset = 1;
		localSegmentBatch.mode = 1;
		if (paramList != null)
		{
			localSegmentBatch.entries = new NetProto.KeyValue3[paramList.size()];
			int j = 1;
			for (int k = 0; k < paramList.size(); k++)
			{
				ContactAbstract localContactAbstract = paramList.get(k);
				if (localContactAbstract != null)
				{
					NetProto.KeyValue3 localKeyValue3 = new NetProto.KeyValue3();
					// A contact lacking a phone or a match value leaves its slot null rather than
					// being dropped from the array.
					if ((!StringUtils.isTrimmedEmpty(localContactAbstract.getPhone())) && (!StringUtils.isTrimmedEmpty(localContactAbstract.getMatchValue()))){
						localKeyValue3.key = localContactAbstract.getPhone();
						localKeyValue3.value = localContactAbstract.getMatchValue();
						localSegmentBatch.entries[k] = localKeyValue3;
					}
					j++;
					// send the collected batch every 100 contacts and start a new one
					if (j % 100 == 0)
					{
						doScene(localSegmentBatch);
						localSegmentBatch = new NetProto.SegmentBatch();
						localSegmentBatch.type = 2;
						if (arrayOfByte != null) {
							localSegmentBatch.payload = arrayOfByte;
						}
						localSegmentBatch.timestamp = l;
						localSegmentBatch.count = i;
						// The next batch records the number of non-null contacts counted so far,
						// plus one, as its offset.
						localSegmentBatch.offset = j;
						localSegmentBatch.mode = 1;
					}
				}
			}
		}
		// The last batch is always sent, even when the loop has just flushed one.
		doScene(localSegmentBatch);
	}

	private void doScene(NetProto.SegmentBatch paramSegmentBatch)
	{
		MatchRequestScene localMatchRequestScene = new MatchRequestScene(this);
		localMatchRequestScene.setRequest(137, paramSegmentBatch);
		NetSceneQueue.getInstance().enqueue(localMatchRequestScene);
		Log.d("FriendCheckHelper", new Object[] { "doScene ", Long.valueOf(paramSegmentBatch.timestamp), Integer.valueOf(paramSegmentBatch.count), Integer.valueOf(paramSegmentBatch.offset), Integer.valueOf(paramSegmentBatch.type) });
	}

	@Override
	public void onResult(int paramInt1, int paramInt2, String paramString, NetSceneRequest paramNetRequest)
	{
		Log.d("FriendCheckHelper", new Object[] { "onNetSceneEnd : errCode=" + paramInt2, Integer.valueOf(paramInt1), paramString });
		// paramInt2 is the error code; any failure is dropped without touching the stored key.
		if (paramInt2 != 0) {
			return;
		}
		NetProto.DataBundle localDataBundle = (NetProto.DataBundle)paramNetRequest.getResponse();
		// MatchRequestScene also yields a null response when parsing fails.
		if (localDataBundle == null) {
			return;
		}
		Log.d("FriendCheckHelper", new Object[] { "onNetSceneEnd ", Long.valueOf(localDataBundle.timestamp), Integer.valueOf(localDataBundle.hits), Integer.valueOf(localDataBundle.misses), Integer.valueOf(localDataBundle.type) });
		String str = CacheFilePaths.getMatchKeyPath(WxAccountManager.getAccountId());
		if (localDataBundle.payload != null) {
			// The returned payload replaces the stored key only when present, and is what the next
			// checkFriends call sends.
			FileUtil.writePhoneFile(str, localDataBundle.payload);
		}
		ContactEngine2.getInstance().matchFriendChanged2(localDataBundle.slots);
	}

	private static FriendCheckHelper instance;
}
