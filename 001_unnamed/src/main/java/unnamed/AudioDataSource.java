package unnamed;

/**
 * Supplies audio to the player by filling data with up to bufferSize bytes.
 */
public interface AudioDataSource
{
    /**
     * 回调接口
     * @param data 填充数据缓冲区
     * @param bufferSize 填充缓冲区大小
     */
    public int fillBuffer(byte[] data, int bufferSize);
}
