package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import unnamed.DetailPayload;
import unnamed.PeerInfo2;

/**
 * Response with a result code, a list of SMSSummary entries, a timeStamp and two totals.
 */
public final class GetSMSSummaryResp extends JceStruct {
	static ArrayList cache_SMSSummaryList;
	static int cache_result;

	public int result = 0;
	public ArrayList SMSSummaryList = null;
	public int timeStamp = 0;
	public int totalSMSNum = 0;
	public int totalSessionNum = 0;

	public GetSMSSummaryResp() {
	}

	public GetSMSSummaryResp(int result, ArrayList list,
			int timeStamp, int totalSMSNum, int totalSessionNum) {
		this.result = result;
		this.SMSSummaryList = list;
		this.timeStamp = timeStamp;
		this.totalSMSNum = totalSMSNum;
		this.totalSessionNum = totalSessionNum;
	}

	@Override
	public void readFrom(DetailPayload input) {
		this.result = input.readInt(this.result, 0, true);
		// Built only on the first decode and shared by all instances. The single SMSSummary in it
		// is the element passed to readList.
		if (cache_SMSSummaryList == null) {
			cache_SMSSummaryList = new ArrayList();
			SMSSummary smssum = new SMSSummary();
			cache_SMSSummaryList.add(smssum);
		}
		this.SMSSummaryList = ((ArrayList) input.readList(
				cache_SMSSummaryList, 1, true));
		this.timeStamp = input.readInt(this.timeStamp, 2, true);
		// Tags 3 and 4 are read with false, unlike tags 0 to 2, yet writeTo always writes them.
		this.totalSMSNum = input.readInt(this.totalSMSNum, 3, false);
		this.totalSessionNum = input.readInt(this.totalSessionNum, 4,
				false);
	}

	@Override
	public void writeTo(PeerInfo2 output) {
		output.writeInt(this.result, 0);
		output.writeList(this.SMSSummaryList, 1);
		output.writeInt(this.timeStamp, 2);
		output.writeInt(this.totalSMSNum, 3);
		output.writeInt(this.totalSessionNum, 4);
	}
}
