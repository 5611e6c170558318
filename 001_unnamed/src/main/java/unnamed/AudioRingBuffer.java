/*
 * Circular byte queue in which head is the next read index and tail the next write index, and
 * equal indices mean empty. write refuses any length that would move tail onto head, so at most
 * maxSize - 1 bytes are held at once. Both write and read split a copy in two when it crosses the
 * end of the array. Locking happens only when useLock is true, and that private field starts false
 * and is never reassigned, so callers must serialize access themselves. init must run before use,
 * and reset drops the array.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioRingBuffer
{
    private int maxSize = 0;
    /**
     * Cached byte count, recomputed by both size getters.
     */
    private int dataSize = 0;
    private byte[] buffer = null;
    private int head = 0;
    private int tail = 0;
    private boolean useLock = false;
    private Lock lock = null;
    
    /**
     * Rejects a non-positive size with -1; returns 0 on success.
     */
    public int init(int nMaxSize)
    {
        
        if (nMaxSize <= 0)
            return -1;
        
        buffer = new byte[nMaxSize];
        if (buffer == null)
            return -1;
            
        maxSize = nMaxSize;
        
        if (useLock)
       {
           lock = new ReentrantLock();
       }
        return 0;
    }
    
    public int reset()
    {
        maxSize = 0;
        dataSize = 0;
        head = 0;
        tail = 0;
        buffer = null;
        
        return 0;
    }
    
    public int getMaxSize()
    {
      return maxSize;
    }
    
    public int getReadableSize()
    {
        if (useLock)
       {
           lock.lock();
       }
        if (head == tail)
        {
            return 0;
        }
        else
        {
            if (head < tail)
            {
                dataSize = tail - head;
            }
            else if (head > tail)
            {
                // Wrapped case: head 7, tail 2 and maxSize 10 give 2 + 10 - 7 = 5 readable bytes.
                dataSize = tail + maxSize - head;
            }
        }
        if (useLock)
       {
           lock.unlock();
       }
        return dataSize;
    }
    
    public int getWritableSize()
    {
        if (useLock)
       {
           lock.lock();
       }
        
        if (head == tail)
        {
            // An empty buffer reports full capacity, yet write still rejects a length equal to
            // maxSize through its tail check.
            return maxSize;
        }
        else
        {
            if (head < tail)
            {
              dataSize = tail - head;
            }
            else if (head > tail)
            {
              dataSize = tail + maxSize - head;
            }
        }
        if (useLock)
       {
           lock.unlock();
       }
        return maxSize - dataSize;
    }

    public int write(byte[] data, int len)
    {
        int writable = getWritableSize();
        if ((len <= 0) || (len > writable))
        {
            Log.w("AudioBuffer", "WriteToBuffer iLen <= 0 || iLen > GetAvaibleSize()", len, " ", writable, " speakerOn: ", VoipAdapterUtil.speakerOn);
            return -1;
        }
        
        // Filling exactly would leave tail equal to head, which reads as empty.
        if ((tail + len)%maxSize == head)
        {
            Log.w("AudioBuffer", "WriteToBuffer (m_iTail+1)%m_iMaxSize == m_iHead ", tail, " ", head, " ", maxSize, " speakerOn: ", VoipAdapterUtil.speakerOn);
            return -1;
        }
        
        if (useLock)
       {
           lock.lock();
       }
        
        if (head <= tail)
        {
            if (len <= maxSize - tail)
            {
                System.arraycopy(data, 0, buffer, tail, len);
                tail = (tail+len)% maxSize;
            }
            else
            {
                // Wrap example: maxSize 10, tail 8 and len 4 copy 2 bytes to 8..9 and 2 bytes to
                // 0..1, leaving tail at 2.
                System.arraycopy(data, 0, buffer, tail, maxSize -tail);
                System.arraycopy(data, maxSize-tail, buffer, 0, len-(maxSize-tail));
                tail = len-(maxSize-tail);
                tail %= maxSize;
                
            }
        }
        else
        {
            System.arraycopy(data, 0, buffer, tail, len);
            tail = (tail+len)%maxSize;
        }
        
        if (useLock)
       {
           lock.unlock();
       }
        return 0;
    }

    public int read(byte[] data, int len)
    {
        int readable = getReadableSize();
        // Returns -1 for a non-positive length, a null target, or more bytes than are readable.
        if (len <= 0 || len > readable || data == null)
        {
            return -1;
        }
        
        if (head == tail)
        {
            Log.w("AudioBuffer", "ReadFromBuffer m_iHead == m_iTail ", head, " ", head);
            return -1;
        }
        if (useLock)
       {
           lock.lock();
       }
        
        if (head < tail)
        {
            System.arraycopy(buffer, head, data, 0, len);
            head += len;
        }
        else
        {
            if (len <= maxSize - head)
            {
                System.arraycopy(buffer, head, data, 0, len);
                head = (head + len) % maxSize;
            }
            else
            {
                // Wrapped read: bytes run from head to the array end, then the rest come from
                // index 0, and head ends just past them.
                System.arraycopy(buffer, head, data, 0, maxSize - head);
                System.arraycopy(buffer, 0, data, maxSize - head, len - (maxSize - head));
                head = len - (maxSize - head);
            }
        }
        
        if (useLock)
       {
           lock.unlock();
       }
        
        return 0;
    }
}
