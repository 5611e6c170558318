/*
 * Carries a summary response: a required result, a list of SMSSummary and a timeStamp at tags 0 to
 * 2, then optional totalSMSNum and totalSessionNum at tags 3 and 4. Decoding fills the public
 * fields in tag order. Encoding writes all five fields, so the optional counts are always sent.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	public void readFrom(JceInputStream input) {
		this.result = input.read(this.result, 0, true);
		// One SMSSummary in the static prototype list lets the decoder build SMSSummary elements.
		// The list is created on the first decode and reused afterwards.
		if (cache_SMSSummaryList == null) {
			cache_SMSSummaryList = new ArrayList();
			SMSSummary smssum = new SMSSummary();
			cache_SMSSummaryList.add(smssum);
		}
		this.SMSSummaryList = ((ArrayList) input.read(
				cache_SMSSummaryList, 1, true));
		this.timeStamp = input.read(this.timeStamp, 2, true);
		// For optional tags the current field value is passed as the default, so a fresh instance
		// keeps 0 when tag 3 or 4 is missing.
		this.totalSMSNum = input.read(this.totalSMSNum, 3, false);
		this.totalSessionNum = input.read(this.totalSessionNum, 4,
				false);
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.result, 0);
		output.write(this.SMSSummaryList, 1);
		output.write(this.timeStamp, 2);
		output.write(this.totalSMSNum, 3);
		output.write(this.totalSessionNum, 4);
	}
}
