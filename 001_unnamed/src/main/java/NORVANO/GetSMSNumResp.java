/*
 * Decodes and encodes a response made of an int result at tag 0 and a list of SMSNumCommonInfo at
 * tag 1, both required. readFrom and writeTo use the same tag numbers, so an encoded response
 * decodes back into the same fields.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetSMSNumResp extends JceStruct {
	static ArrayList cache_SMSNumList;
	static int cache_result;

	public int result = 0;
	public ArrayList SMSNumList = null;

	public GetSMSNumResp() {
	}

	public GetSMSNumResp(int result, ArrayList list) {
		this.result = result;
		this.SMSNumList = list;
	}

	@Override
	public void readFrom(JceInputStream input) {
		this.result = input.read(this.result, 0, true);
		// The static prototype list holds one SMSNumCommonInfo so the decoder knows which element
		// type to build. It is created on the first decode and reused after that.
		if (cache_SMSNumList == null) {
			cache_SMSNumList = new ArrayList();
			SMSNumCommonInfo ls = new SMSNumCommonInfo();
			cache_SMSNumList.add(ls);
		}
		this.SMSNumList = ((ArrayList) input.read(cache_SMSNumList, 1, true));
	}

	@Override
	public void writeTo(JceOutputStream output) {
		output.write(this.result, 0);
		output.write(this.SMSNumList, 1);
	}
}
