package unnamed;

public interface ResultCallback {
    public void onResult(int errorCode, int requestCode, String url, NetSceneRequest responseMessage);
}
