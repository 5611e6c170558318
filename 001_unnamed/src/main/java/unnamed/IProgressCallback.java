package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Answer channel of one network request sent to the push process (IRemoteBinder.sendRequest,
 * NetworkSender.send*): onResponse(errCode, body) once the server answered or the request failed.
 * Crosses processes as a binder (LongAidlStub is its stub and proxy).
 */
public interface IProgressCallback extends IInterface {
    String DESCRIPTOR = "com.tencent.pb.remote.IProgressCallback";

    void onResponse(int errCode, byte[] data) throws RemoteException;
}
