/*
 * Downloads one HTTP GET response body either into an in-memory byte array or, through a temporary
 * file in the app cache directory, into a named file in the app files directory. download builds a
 * client, sets the URL with applyUrl and checks the status. It then passes the body, optionally
 * inflated, to writeStream, which streams it in 1024-byte chunks and reports progress through
 * notifyCallback; on success moveTempFile copies the temporary file to its final path. The
 * stopped, aborted and paused flags are checked between steps and chunks. Call setFileName before
 * a file download, or setInMemory(true) before a memory one, then read the result through
 * getSavePath or getBuffer.
 */
package com.tencent.belnonor.sdk.utils.net;

import android.content.Context;
import android.net.Proxy;
import android.os.Bundle;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.InflaterInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import unnamed.FileLogger;

public class HttpDownloader extends BaseHttpClient {
    /**
     * Reused for each download; applyUrl swaps only its URI, and it stays unchanged when a URL
     * fails to parse.
     */
    private HttpGet httpGet = null;
    private String cacheDirPath = null;
    private String filesDirPath = null;
    private String fileName = null;
    private int retryCount = 0;
    private String savePath = null;
    /**
     * When set, writeStream and download end the current transfer with -5003 or -3003 and leave
     * the flag set, so later downloads stop too.
     */
    private boolean stopped = false;
    /**
     * Holds the body of the last successful in-memory download; writeStream clears it at the start
     * of each memory run, so a failed run leaves it null.
     */
    private byte buffer[] = null;
    private boolean inMemory = false;
    private boolean paused = false;
    /**
     * Volatile because another thread may set it while a download runs; it is cleared whenever it
     * takes effect, so one abort cancels only one download.
     */
    private volatile boolean aborted = false;
    private final Context mContext ;
    
    /**
     * The cache and files directory paths stay null when the context or its directories are
     * absent.
     */
    public HttpDownloader(Context context) {
    	mContext=context ;
        if (context != null && context.getCacheDir() != null) {
            cacheDirPath = context.getCacheDir().getAbsolutePath();
        }
        
        if (context != null && context.getFilesDir() != null) {
            filesDirPath = context.getFilesDir().getAbsolutePath();
        }        
        
        httpGet = new HttpGet();
        
        // On a WAP connection every request goes through the system default proxy host and port.
        if (NetworkType.WAP == BelnoNorHttpUtil.getCurrentNetWorkTypeStatic()) {
            setProxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
            setUseProxy(true);
        }
    }

    /**
     * Returns 0 and installs the URI when the string parses; on a syntax error it returns -1053
     * and leaves httpGet's previous URI in place.
     */
    private int applyUrl(String url) {
        URI uri = null;
        int errCode = -1000;
        try {
            uri = new URI(url);
            errCode = 0; // 此句请保留，否则当URI对象生成正常时会返回错误码
        } catch (URISyntaxException e) {
            errCode = -1053;
            FileLogger.error("HttpBase", "url error: " + e.getMessage());
        }
        
        if (null != uri) {
            httpGet.setURI(uri);
        }
        
        return errCode;
    }
    
    /**
     * Copies the stream in 1024-byte chunks into either memOut or cache/temp.dat, adds each chunk
     * to count and bundle, and calls notifyCallback(2, bundle) once before the loop and once per
     * chunk; returns 0 on success or an error code.
     */
    private int writeStream(InputStream instream, Bundle bundle,
            long fileSize, AtomicLong count) { 
        // A file download with no file name is refused before anything is opened.
        if (fileName == null && !isInMemory()) {
            return -7000;
        }
        
        FileOutputStream out = null;
        ByteArrayOutputStream memOut = null;
        byte[] data = new byte[1024];
        int len = 0; // 用来标识读取的位数
        long cursus = 0;
        int result;
        boolean closeFailed = false;
        
        try {
            if (isInMemory()) {
                buffer = null;
                memOut = new ByteArrayOutputStream();
            } else {
                // Every file download writes to the same fixed temp.dat name, and an existing copy
                // is deleted first so no earlier data remains.
                File file = new File(cacheDirPath + File.separator + "temp.dat");
                if (file.exists()) {
                    file.delete();
                    out = new FileOutputStream(file);
                } else {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    out = new FileOutputStream(file);
                }
            }
            
            // fileSize is the entity's content length, which the HTTP library gives as negative
            // when the length is unknown; progress starts at 0.
            bundle.putLong("key_donwload_file_size", fileSize);
            bundle.putLong("key_donwload_progress", cursus);
            notifyCallback(2, bundle);
            int offset = 0;
            while ((len = instream.read(data)) != -1) {
                // Blocks this thread inside pauseOrResume until another thread calls notifyAll on
                // this object, then carries on with the chunk already read.
                if (isPaused()) {
                    pauseOrResume(true);
                }
                // Returning here still runs the finally block, so the temporary file is closed.
                if (stopped) {
                    return -5003;
                }
                
                if (aborted) {
                    aborted = false;
                    return -5003;
                }
                
                
                if (null != out) {
                    out.write(data, 0, len);
                }
                if (null != memOut) {
                    memOut.write(data, 0, len);
                    offset += len;
                }
                cursus += len;
                if (count != null) {
                	count.addAndGet((long)len) ;
                }
                bundle.putLong("key_donwload_progress", cursus);
                notifyCallback(2, bundle);

            }
            
            // For file downloads the bytes are only on disk after this flush; moveTempFile reads
            // them back from there.
            if (null != out) {
                out.flush();
            }
            
            if (null != memOut) {
                buffer = memOut.toByteArray();
            }
            
            result = 0;
        } catch (FileNotFoundException e) {
            FileLogger.error("HttpBase", "file not found");
            result = -7001;
        } catch (SocketException e) {
            FileLogger.error("HttpBase", "socket error:" + e.getMessage());
            result = -5054;
        } catch (SocketTimeoutException e) {
            FileLogger.error("HttpBase", "socket timeout error:" + e.getMessage());
            result = -5055;
        } catch (IOException e) {
            FileLogger.error("HttpBase", "socket or file io error");
            result = -5056;
        } catch (Exception e) {
            FileLogger.error("HttpBase", "receive data error");
            result = -5000;
        } finally {
            // A close failure overrides any earlier result with -7000, even when the copy
            // succeeded.
            if (null != out) {
                try {
                    FileLogger.info("HttpBase", "closing file");
                    out.close();
                } catch (IOException e) {
                    FileLogger.error("HttpBase", "close file error");
                    closeFailed = true;
                }
            }
        }

        // 关闭文件失败时返回文件错误码
        return closeFailed ? -7000 : result;
    }



    /**
     * 移动数据
     * 
     * @return 返回错误码
     */

    private int moveTempFile() {
        // For memory downloads there is no temporary file, so 0 is returned at once.
        int result = 0;
        if (isInMemory()) {
            return result;
        }
        
        FileInputStream in = null;
        FileOutputStream out = null;
        byte[] data = new byte[1024];
        int len = 0;
        boolean closeFailed = false;
        try {
            File file = new File(cacheDirPath + File.separator
                    + "temp.dat");
            // If temp.dat is missing, nothing is copied and -7001 is returned.
            if (file.exists()) {
                in = new FileInputStream(file);
                // Both branches write to filesDirPath/fileName, with savePath set before copying,
                // so getSavePath names the target even when the copy later fails.
                if (BelnoNorUtils.getSDPath()!=null) {                	
                    setSavePath(filesDirPath + File.separator + fileName);
    	            File fileCase = new File(getSavePath());
    	            if (fileCase.exists()) {
    	                fileCase.delete();
    	                out = new FileOutputStream(fileCase);
    	            } else {
    	                fileCase.getParentFile().mkdirs();
    	                fileCase.createNewFile();
    	                out = new FileOutputStream(fileCase);
    	            }
                }else{
                	setSavePath(mContext.getFilesDir().getAbsolutePath() + File.separator + fileName);
                	out=mContext.openFileOutput(fileName, Context.MODE_PRIVATE) ;
                }
			
                // Copies temp.dat in 1024-byte chunks, then deletes it; the deletion result is
                // only logged.
                while ((len = in.read(data)) != -1) {
                    out.write(data, 0, len);
                }
                boolean deleted = file.delete();
                FileLogger.info("HttpBase",
                        "TEMP File delete:" + file.getAbsolutePath() + 
                        " suce=" + deleted);
            } else {
            	out=null ;
                result = -7001;
            }
        } catch (FileNotFoundException e) {
            FileLogger.error("HttpBase", "file not found");
            result = -7001;
        } catch (IOException e) {
            FileLogger.error("HttpBase", "file io error");
            result = -7056;
        } catch (Exception e) {
            FileLogger.error("HttpBase", "file op error");
            result = -7000;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    FileLogger.error("HttpBase", "close file error");
                    closeFailed = true;
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    FileLogger.error("HttpBase", "close file error");
                    closeFailed = true;
                }
            }
        }

        // 关闭文件失败时返回文件错误码
        return closeFailed ? -7000 : result;
    }

    private void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * With true, waits on this object's monitor; with false, wakes every waiting thread. An
     * interrupt ends the wait early and is only printed.
     */
    private void pauseOrResume(boolean pause) {
        synchronized (this) {
            if (pause) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                notifyAll();
            }
        }        
    }    
    
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** The name the file download is saved under in the files directory. */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns true only when both writeStream and moveTempFile return 0. Each false path leaves
     * errCode non-zero, and the finally block sends it through notifyCallback(1, bundle) under the
     * key errcode.
     */
    public boolean download(String url, boolean compress, AtomicLong count) {
        Bundle bundle = new Bundle();
        if (count != null) {
        	// count is reset so that, after the call, it holds the bytes of this download alone.
        	count.set(0) ;
        }
        InputStream instream = null;
        HttpResponse httpResponse = null;
        HttpClient httpClient = null;
        int errCode = -3000;
        try {
        	httpClient=createHttpClient() ;
            
        	// A parse failure gives -1053 here, skips the request, and reaches the final return
        	// false.
        	errCode= applyUrl(url); 
        	if (0 == errCode) {
                // Checked before the request goes out; returning here still runs the finally
                // block, which shuts down the client and reports -3003.
                if (stopped) {
                    errCode = -3003;
                    return false;
                }
                
                if (aborted) {
                    aborted = false;                    
                    errCode = -3003;
                    return false;
                }
                
                URI uri=httpGet.getURI() ;
                if (null != uri) {
                    httpResponse = httpClient.execute(httpGet);
                } else {
                    errCode = -3053;
                    FileLogger.error("HttpBase", "url == null");
                    return false;
                }

                int statusCode = httpResponse
                        .getStatusLine().getStatusCode();
                FileLogger.info("HttpBase", "statusCode == " + statusCode);
                // Only 200 and 206 are accepted; any other status gives -3000 minus the status, so
                // a 404 reports -3404.
                if (HttpStatus.SC_OK == statusCode || HttpStatus.SC_PARTIAL_CONTENT == statusCode) {                        
                    if (stopped) {
                        errCode = -3003;
                        return false;
                    }
                    
                    if (aborted) {
                        aborted = false;                    
                        errCode = -3003;
                        return false;
                    }
                    
                    HttpEntity httpEntity = httpResponse
                            .getEntity();
                    if (null != httpEntity) {
                        // Instances built with the same context share one temp.dat path, so this
                        // class-wide lock keeps their write-and-move steps from running at the
                        // same time.
                        synchronized (HttpDownloader.class) {
                            long fileSize = httpEntity
                                    .getContentLength();
                            FileLogger.info("HttpBase", "length: "
                                    + fileSize);                                
                            // When compress is true, the body is read through a zlib inflater
                            // before writing.
                            instream = compress ? new InflaterInputStream(
                                    httpEntity.getContent()) : httpEntity
                                    .getContent();
                            errCode = writeStream(instream, bundle,
                                    fileSize, count);
                            if (0 == errCode) {
                                errCode = moveTempFile();
                            }
                        }
                        // A writeStream failure skips the move, so a partial temp.dat is left for
                        // the next run to delete.
                        return 0 == errCode;
                    } else {
                        errCode = -4000;
                        FileLogger.error("HttpBase", "httpEntity == null");
                    }
                } else {
                    // 状态码异常时错误码为 -3000 减去状态码
                    errCode = -3000 - statusCode;
                }
            }

            return false;
		} catch (ClientProtocolException e) {
            errCode = -3051;
            FileLogger.error("HttpBase", "protocol error:" + e.getMessage());
        } catch (SocketException e) {
            errCode = -3054;
            FileLogger.error("HttpBase", "socket error:" + e.getMessage());
        } catch (SocketTimeoutException e) {
            errCode = -3055;
            FileLogger.error("HttpBase", "socket timeout error:" + e.getMessage());
        } catch (IOException e) {
            errCode = -3056;
            FileLogger.error("HttpBase", "io error:" + e.getMessage());
        } catch (Exception e) {
            errCode = -3000;
            FileLogger.error("HttpBase", "get error:" + e.getMessage());
        } finally {
            if (null != instream) {
            	try{
            		instream.close();
            	}catch(IOException exp){
            		exp.printStackTrace() ;
    				return false ;
    			}
            }

            // Shuts down the client's connection manager after each download, because download
            // creates a new client on every call.
            if (null != httpClient) {
                httpClient.getConnectionManager().shutdown();
            }

            // errCode starts at -3000, so an exception caught before any assignment is still
            // reported.
            if (0 != errCode) {
                bundle.putInt("errcode", errCode);
                notifyCallback(1, bundle);
            }
        }

        return false;
    }

    
    public String getSavePath() {
        // Returns an empty string, not null, when no path has been set.
        return null == savePath ? "" : savePath;
    }
    
    public void clearBuffer() {
        setBuffer(null);
    }

    /**
     * Returns null for file downloads or after clearBuffer or a failed memory download.
     */
    public byte[] getBuffer() {
        return buffer;
    }

    public boolean isInMemory() {
        return inMemory;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Choose this before calling download, because writeStream and moveTempFile both read it to
     * pick between the buffer and the file.
     */
    public void setInMemory(boolean inMemory) {
        this.inMemory = inMemory;
    }

}
