/*
 * Sends a byte payload to one URL over HttpURLConnection and reads the reply, with fixed retry
 * rules. A caller sets the URL, calls openConnection with a header type that picks the request
 * headers, sends with post or postAndRetry, reads with getResponse or getResponseAndRetry, and
 * finally calls close; sendHttpData runs this whole sequence. The header type is remembered so
 * that a retry can reopen the connection the same way. When a failure's text mentions a refused
 * connection or an unknown host, a static flag shared by all instances is set and retries stop
 * early.
 */
package com.tencent.belnonor.sdk.utils.net;

import unnamed.FileLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.InflaterInputStream;

public class BelnoNorHttpUtil extends BaseHttpConnection {
	/**
	 * Returned by getResposeCode and postAndRetry in place of an HTTP status when the failure text
	 * matches a refused connection or an unknown host.
	 */
	public static final int NETWORK_CONNECT_REFUSE_CODE = -999;
    private static final String TAG = "BelnoNorHttpUtil";
    /**
     * Each retry loop makes at most three attempts and sleeps RETRY_INTERVAL milliseconds, one
     * second, between them.
     */
    protected static final int RETRY_COUNT = 3;
    protected static final int RETRY_INTERVAL = 1000;

    /**
     * Header types passed to openConnection. setHeaderType maps each one to a header set, and any
     * value outside 1 to 6 gets the normal headers of type 0.
     */
    public static final int HEADER_NORMAL = 0;

    public static final int HEADER_DEFLATE = 1;

    public static final int HEADER_XML = 2;

    public static final int HEADER_MICROMSG_UPLOAD = 3;

    public static final int HEADER_MICROMSG_DOWNLOAD = 4;
    
	public static final int HEADER_MARKETSOFT = 5;

    public static final int HEADER_SYNC = 6;

    private String mUrl = null;

    private HttpURLConnection httpURLConnection = null;

    /**
     * Set false at the start of each post and true only once every byte has been written;
     * getResponseAndRetry reads nothing unless it is true.
     */
    protected boolean postSucceed = false;

    /**
     * Header type of the last open, reused by postAndRetry when it reopens the connection.
     */
    private int mCurrentConnectionType = HEADER_NORMAL;
    
    private static String NETWORK_CONNECT_REFUSE = "Connection refused";
    private static String NETWORK_UNKNOW_HOST = "UnknownHostException";
    /**
     * Static, so a refused or unknown-host failure on any instance is visible to all of them; only
     * setNetworkConnectRefuse(false) clears it.
     */
    private static boolean isNetworkConnectRefuse = false;
    

    public BelnoNorHttpUtil() {
        init();
    }

    public BelnoNorHttpUtil(String url) {
        this();
        setUrl(url);
        // Disables HTTP keep-alive through a process-wide system property, so the setting reaches
        // beyond this instance.
        System.setProperty("http.keepAlive", "false");
    }

    private final void init() {
        mUserAgent = "qqppim android";
        com.tencent.qqpim.sdk.apps.SdkInitializer.initialize();
    }

    /**
     * Posts data to url and reads the answer, retrying as postAndRetry and getResponseAndRetry do.
     * responseCode gets the HTTP status (-999 when the connection was refused); the body, or null.
     */
    public static byte[] sendHttpData(byte[] data, String url, AtomicInteger responseCode) {
        BelnoNorHttpUtil http = new BelnoNorHttpUtil(url);
        try {
            http.openConnection(HEADER_NORMAL);
            int code = http.postAndRetry(data);
            if (responseCode != null) {
                responseCode.set(code);
            }
            // A non-200 status skips reading the body, so null alone does not tell failures apart;
            // the code stored in responseCode does.
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return http.getResponseAndRetry();
        } catch (Exception e) {
            FileLogger.e(TAG, "sendHttpData(), " + e.toString());
            // Only a counter still at 0 is overwritten with 400, so a status that was already
            // stored survives a later exception.
            if (responseCode != null && responseCode.get() == 0) {
                responseCode.set(HttpURLConnection.HTTP_BAD_REQUEST);
            }
            return null;
        } finally {
            // Runs on every path, so the connection is disconnected whenever the call ends.
            http.close();
        }
    }

    public static boolean isNetworkConnectRefuse() {
		return isNetworkConnectRefuse;
	}

    private boolean isNetworkConnectRefuse(String errorStr) {
    	// Matches by substring of the exception text, and a match also sets the shared static flag
    	// as a side effect.
    	if(errorStr != null && errorStr.length()>0 && (errorStr.contains(NETWORK_CONNECT_REFUSE) || errorStr.contains(NETWORK_UNKNOW_HOST))) {
    		setNetworkConnectRefuse(true);
    		return true;
    	}
		return false;
	}

	private final void post(byte[] msg, HttpProgressListener listener) throws IOException {
		int shorter = 50*1024;
        // A missing connection or body returns quietly without an exception and leaves postSucceed
        // unchanged.
        if (httpURLConnection == null) {
            FileLogger.v(TAG, "post(), null == httpURLConnection");
            return;
        }
        if (msg == null) {
            FileLogger.v(TAG, "post(), null == data");
            return;
        }
        postSucceed = false;
        OutputStream outputStream = null;
        try {
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);

            httpURLConnection.setRequestMethod("POST");
            // Fixed-length streaming declares Content-Length up front, so exactly msg.length bytes
            // must be written or the stream fails.
            httpURLConnection.setFixedLengthStreamingMode(msg.length);
            httpURLConnection.setUseCaches(false);
            outputStream = httpURLConnection.getOutputStream();
            int writen = 0;
            if(listener != null) {
            	listener.onProgress(false, writen, shorter);
            }
            // Writes the body in chunks of at most 50 KiB and flushes after each one. For example,
            // a 120 KiB body goes out as 50, 50 and 20 KiB, and after each chunk the listener gets
            // the bytes written so far out of the total.
            while (writen < msg.length) {
            	if (writen + shorter > msg.length) {
            		shorter = msg.length - writen;
				}
                outputStream.write(msg, writen, shorter);
                outputStream.flush();
                writen = writen + shorter;
                if(listener != null) {
                	listener.onProgress(false, writen, msg.length);
                }
            }
            postSucceed = true;
        } catch (Exception e) {
            FileLogger.e(TAG, "post():" + e.toString());
            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

    private void setDeflateHeaderInfo() {
        httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
        httpURLConnection.setRequestProperty("Accept-Encoding", "deflate");
        httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
        httpURLConnection.setRequestProperty("Content-Type",
                "application/octet-stream");
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
    }

    /**
     * mDeflate is cleared first so that only HEADER_DEFLATE leaves it set; getResponse then
     * inflates the body even if the server sends no deflate transfer encoding.
     */
    private void setHeaderType(int i) {
        mDeflate = false;
        switch (i) {
            default:
                setNormalHeaderInfo();
                break;
            case HEADER_DEFLATE:
                mDeflate = true;
                setDeflateHeaderInfo();
                break;
            case HEADER_XML:
                setXmlHeaderInfo();
                break;
            case HEADER_MICROMSG_UPLOAD:
                setMicroMsgAttUploadHeaderInfo();
                break;
                
            case HEADER_MICROMSG_DOWNLOAD:
                setMicroMsgAttDownloadHeaderInfo();
                break;
            case HEADER_MARKETSOFT:
            	setMarketSoftHeaderInfo();
            	break;
            case HEADER_SYNC:
            	setSynHeaderInfo();
            	break;

        }
        // Stored for every value, including unknown ones that got the normal headers, so a reopen
        // repeats the same choice.
        setCurrentConnectionType(i);
    }

    private void setMarketSoftHeaderInfo() {
        httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
        httpURLConnection.setRequestProperty("Accept", "*/*");
        httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
        httpURLConnection.setRequestProperty("Content-Type",
                "application/octet-stream");
	}

	private void setMicroMsgAttDownloadHeaderInfo() {
        httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
        httpURLConnection.setRequestProperty("Accept-Encoding", "qzip");
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

    private void setMicroMsgAttUploadHeaderInfo() {
        httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	public static void setNetworkConnectRefuse(boolean isNetworkConnectRefuse) {
		BelnoNorHttpUtil.isNetworkConnectRefuse = isNetworkConnectRefuse;
	}

	private void setNormalHeaderInfo() {
        httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
        httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
    }
    
    private void setSynHeaderInfo() {
        httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
        httpURLConnection.setRequestProperty("Content-Type", "application/vnd.syncml+wbxml");
        httpURLConnection.setRequestProperty("Accept", "application/vnd.syncml+wbxml");
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
    }

    private void setXmlHeaderInfo() {
        httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
        httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
        httpURLConnection.setRequestProperty("Content-Type", "application/vnd.syncml+wbxml");
        httpURLConnection.setRequestProperty("Connection", "keep-alive");
    }

    /**
     * Repeated calls do nothing once the field is null. The null field also makes post and
     * getResponse return early until openConnection runs again.
     */
    public void close() {
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            httpURLConnection = null;
        }
    }

    /**
     * Must follow openConnection, because it changes the method on the current connection
     * directly.
     */
    public void get() throws ProtocolException {
        try {
            httpURLConnection.setRequestMethod("GET");
        } catch (Exception e) {
            FileLogger.e(TAG, "get(), " + e.toString());
            throw e;
        }
    }

    public int getCurrentConnectionType() {
        return mCurrentConnectionType;
    }

    public HttpURLConnection getHttpURLConnection() {
        return httpURLConnection;
    }

    /**
     * Unlike getResponse, this ignores mDeflate and inflates only when the Transfer-Encoding
     * header says deflate. The caller owns the returned stream and must close it.
     */
    public InputStream getInputStreamResponse() throws IOException {

        FileLogger.i(TAG, "getInputStreamResponse(), encoding:" + httpURLConnection.getHeaderField("Transfer-Encoding"));
        try {
            InputStream inputStream;
			String transferEncoding = httpURLConnection.getHeaderField("Transfer-Encoding");
			if (transferEncoding != null && "deflate".equalsIgnoreCase(transferEncoding)) {
				FileLogger.i(TAG, "begin inflate");
				inputStream = new InflaterInputStream(httpURLConnection.getInputStream());
			} else {
				inputStream = httpURLConnection.getInputStream();
			}
            return inputStream;
        } catch (IOException ioexception) {
            FileLogger.e(TAG, "getResponse(), error:" + ioexception.getMessage());
            throw ioexception;
        }
    }

	public byte[] getResponse() throws IOException {
		return getResponse(null);
	}
    public byte[] getResponse(HttpProgressListener listener) throws IOException {
        byte[] result = null;
        if (httpURLConnection == null)
            return result;
        // Is -1 when the server gives no length; the value is passed to the listener unchanged.
        int response_size = httpURLConnection.getContentLength();
        InputStream inputstream = null;
        ByteArrayOutputStream bytearrayoutputstream = null;
        DataOutputStream dataoutputstream = null;
        try {
			String transferEncoding = httpURLConnection.getHeaderField("Transfer-Encoding");
			// Inflates when this connection was opened as HEADER_DEFLATE or when the server's
			// Transfer-Encoding is deflate, matched without regard to case.
			if (mDeflate || (transferEncoding != null && "deflate".equalsIgnoreCase(transferEncoding))) {
				FileLogger.i(TAG, "getResponse begin inflate");
				inputstream = new InflaterInputStream(httpURLConnection.getInputStream());
			} else {
				FileLogger.i(TAG, "getResponse not inflate");
				inputstream = httpURLConnection.getInputStream();
			}

            bytearrayoutputstream = new ByteArrayOutputStream();
            dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            byte[] buf = new byte[1024*50];
            int total_get_size = 0;
            int get_size = 0;
            
            //通知当前读取进度
            if(listener != null) {
            	listener.onProgress(false, total_get_size, response_size);
            }
            // Reads up to 50 KiB per call until end of stream, and the last progress call passes
            // true with the full byte count. For example, a 70 KiB body may arrive as 50 KiB and
            // then 20 KiB, ending with onProgress(true, 71680, length).
            while (true) {
                get_size = inputstream.read(buf, 0, buf.length);
                if (get_size == -1) {
                    result = bytearrayoutputstream.toByteArray();
                    if(listener != null) {
                    	listener.onProgress(true, total_get_size, response_size);
                    }
                    break;
                }
                
                if(listener != null) {
                	listener.onProgress(false, total_get_size, response_size);
                }
                dataoutputstream.write(buf, 0, get_size);
                total_get_size += get_size;
            }
        } catch (Exception e) {
            FileLogger.e(TAG, "getResponse Exception= " + e.toString());
            throw e;
        } finally {
            if (inputstream != null)
                inputstream.close();
            if (dataoutputstream != null)
                dataoutputstream.close();
            if (bytearrayoutputstream != null)
                bytearrayoutputstream.close();
        }
        return result;
    }

    /**
     * Reads the body up to three times with a one-second pause between attempts. It stops early
     * once a body arrives or cancelling is flagged, and returns null without trying when the last
     * post did not finish. Every attempt reuses the same connection, since nothing here reopens
     * it.
     */
    public byte[] getResponseAndRetry() {
        byte[] result = null;

        // The cancel flag is cleared before the loop and again after it, so a cancel applies only
        // to the attempts in between.
        setCancelling(false);
        if (postSucceed) {
            int retryTimes = 0;
            while (retryTimes < RETRY_COUNT) {
                try {
                    result = getResponse();
                } catch (Exception e) {
                    result = null;
                    FileLogger.e(TAG, "getResponseAndRetry(), " + e.toString());
                }
                //如果已经获取到数据或者手动取消同步
                if(result != null || isCancelling()) {
                	break;
                }

                retryTimes++;
                try {
                    Thread.sleep(RETRY_INTERVAL);
                } catch (InterruptedException e) {
                    FileLogger.e(TAG, "getResponseAndRetry(), retry thread " + e.toString());
                    break;
                }
            }
            setCancelling(false);
        }
        return result;
    }

    /**
     * Defaults to 400 when there is no connection or the status cannot be read. An IOException
     * whose text marks a refused connection or an unknown host yields -999 instead.
     */
    public int getResposeCode() {
        int responseCode = HttpURLConnection.HTTP_BAD_REQUEST;
        try {
            if(httpURLConnection == null) {
            	FileLogger.d(TAG, "httpURLConnection == null");
            } else {
            	FileLogger.d(TAG, "httpURLConnection != null : " +  httpURLConnection.getResponseCode());
            	 responseCode = httpURLConnection.getResponseCode();
            }
        } catch (IOException ioexception) {
        	ioexception.printStackTrace();
            FileLogger.e(TAG, "getResposeCode(), " + ioexception.toString());
            if(isNetworkConnectRefuse(ioexception.toString())) {
            	FileLogger.d(TAG, "isNetworkConnectRefuse()");
            	return NETWORK_CONNECT_REFUSE_CODE;
            } else {
            	FileLogger.d(TAG, "HttpURLConnection.HTTP_BAD_REQUEST");
            	return responseCode;
            }
        }
        return responseCode;
    }

    /**
     * Builds the URL from mUrl, lets handleConnection produce the connection from the current one,
     * and then applies the header set. A malformed URL is an IOException subclass, so it is logged
     * and rethrown here before any headers are set.
     */
    public void openConnection(int iHeaderType) throws IOException {
        FileLogger.v(TAG, "openConnection = " + iHeaderType);
        try {
            URL url = new URL(mUrl);
            httpURLConnection = handleConnection(httpURLConnection, url);
        } catch (IOException e) {
            FileLogger.e(TAG, "openConnection(), " + e.toString());
            throw e;
        }
        setHeaderType(iHeaderType);
    }
    
    /**
     * Same steps as openConnection, but the connection comes from handleConnectionNotUseProxy.
     */
    public void openConnectionNotUseProxy(int iHeaderType) throws IOException {
        FileLogger.v(TAG, "openConnection = " + iHeaderType);
        try {
            URL url = new URL(mUrl);
            httpURLConnection = handleConnectionNotUseProxy(httpURLConnection, url);
        } catch (IOException e) {
            FileLogger.e(TAG, "openConnection(), " + e.toString());
            throw e;
        }
        setHeaderType(iHeaderType);
    }

    public void post(byte[] data) throws IOException {
        post(data, (HttpProgressListener) null);
    }

    public int postAndRetry(byte[] data) {
    	return postAndRetry(data, null);
    }

    /**
     * Posts up to three times and reads the status after each attempt. A refused or unknown-host
     * failure returns at once: 0 if it happened while posting, or -999 if it happened while
     * reading the status. Otherwise the loop stops on 200, on the third attempt or on cancel;
     * between attempts it closes the connection, waits one second and reopens with the remembered
     * header type.
     */
    public int postAndRetry(byte[] data, AtomicInteger callbacks) {
        int result = 0;
        setCancelling(false);
        
        int retryTimes = 0;
        while (retryTimes < RETRY_COUNT) {
            try {
                post(data);
            } catch (Exception e) {
				// Other post failures are only logged, and the status is still read below; with a
				// broken connection that read usually yields 400 or the server's status.
				if (isNetworkConnectRefuse(e.toString())) {
					return result;
				} else {
					FileLogger.e(TAG, "postAndRetry(), post Exception:" + e.toString());
				}
				
            }
            result = getResposeCode();
            if(result == NETWORK_CONNECT_REFUSE_CODE) {
            	return result;
            }
            Thread tempThread = Thread.currentThread();
            if(tempThread != null) {
            	FileLogger.i(TAG, "postAndRetry(), doSendHttpData currentThread="+tempThread.getName());
            }
            retryTimes++;
            // retryTimes is incremented before this check, so there are at most three attempts.
            // For example, statuses 500, 500, 500 end the loop after the third read with result
            // 500.
            if (result == HttpURLConnection.HTTP_OK //200
            		|| retryTimes >= RETRY_COUNT //3
            		|| isCancelling()
            		) {
                break;
            }
            // The used connection is dropped and replaced, because an HttpURLConnection carries
            // only one request.
            close();
            try {
                Thread.sleep(RETRY_INTERVAL);
            } catch (InterruptedException e) {
                FileLogger.e(TAG, "postAndRetry(), retry thread " + e.toString());
                break;
            }
            try {
                // A failed reopen is only logged. The field then stays null, so the next attempt
                // posts nothing and reads status 400.
                openConnection(getCurrentConnectionType());
            } catch (Exception e) {
                FileLogger.e(TAG, "postAndRetry(), " + e.toString());
            }
        }
		if (callbacks != null) {
			// Adds the number of attempts beyond the first: one attempt adds 0 and three add 2.
			// The early returns above skip this.
			callbacks.addAndGet(retryTimes - 1);
		}
        setCancelling(false);
        return result;
    }

    public void setCurrentConnectionType(int iCurrentConnectionType) {
        mCurrentConnectionType = iCurrentConnectionType;
    }

    /**
     * Joins the entries as &key=value, with each value URL-encoded in the platform default
     * charset, then turns the first & into ?. The result is applied only when mUrl is set and has
     * no ? yet; otherwise mUrl is unchanged. Keys must be Strings and values non-null. For
     * example, a=1 and b="x y" turn /p into /p?a=1&b=x+y.
     */
    public void setRequestParams(Map<?, ?> params) {
        String tempUrl = "";
        Iterator<?> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            String key = (String) entry.getKey();
            Object object = entry.getValue();
            tempUrl = tempUrl + "&" + key + "="
                    + URLEncoder.encode(object.toString());
        }
        if (!"".equals(tempUrl) && mUrl != null && mUrl.indexOf("?") < 0) {
            tempUrl = tempUrl.replaceFirst("&", "?");
            mUrl = mUrl + tempUrl;
        }
        FileLogger.i(TAG, "setRequestParams(), url=" + mUrl);
    }

    /**
     * Must follow openConnection, and it must come before the request is sent for the header to
     * take effect.
     */
    public void setRequestProperty(String name, String value) {
        httpURLConnection.setRequestProperty(name, value);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

}
