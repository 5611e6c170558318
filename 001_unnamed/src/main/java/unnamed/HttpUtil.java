/*
 * Wraps one HttpURLConnection per instance for a single URL. openConnection appends query
 * parameters, sets timeouts and headers, and stores the connection in mHttpURLConnection.
 * getResposeCode, getHeaderField, readResponse and downloadToFile then read from it, and close
 * disconnects it, so calls must go open, read, close. postMultipart skips HttpURLConnection
 * entirely: it writes a multipart/form-data POST by hand over a plain or TLS socket and reads back
 * only the status line. Most failures are logged and come back as null, false, an empty string or
 * 400 rather than as exceptions.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLSocketFactory;

/**
 * http工具类
 */
public class HttpUtil {
   /**
    * Holds the request URL; openConnection appends encoded parameters to it, so after each call
    * with parameters it carries the full query, and postMultipart parses this same string.
    */
   private String mUrl = null;
   private final int READ_WRITE_SIZE = 512;
   private final int MAX_BUFFER_SIZE = 1024 * 100;
   String mReserved = null;

   /**
    * Only stores the URL; no connection exists until open or openConnection runs.
    */
   HttpUtil(String url) {
        this.mUrl = url;
    }
    
    /**
     * Opens with no parameters, no extra headers and the default timeouts.
     */
    public void open() {
        openWithDefaults(null, null, true);
    }
    
    /**
     * Passes 0 for both timeouts, which openConnection turns into 8000 ms to connect and 16000 ms
     * to read.
     */
    public void openWithDefaults(Map<String, Object> params, Map<String, String> header, boolean useGzip) {
        openConnection(params, header, 0, 0, useGzip);
    }

    /**
     * Creates and configures the connection but sends nothing; the request goes out when
     * getResponseCode or getInputStream is first called on it.
     */
    public void openConnection(Map<String, Object> params, Map<String, String> header, int connecttimeout,
        int readtimeout, boolean useGzip) {
        final String TAG = "tag_httputil";
        try {
            Log.v("dev", "httpUtil begin openConnection mHttpURLConnection = " + mHttpURLConnection + "  url: " + mUrl);
            // Each entry becomes "&key=value", with only the value URL-encoded. A null value
            // throws in toString; the outer catch then logs it and no connection is created.
            if (params != null && params.size() > 0) {
                StringBuffer sb = new StringBuffer();
                Set<Map.Entry<String, Object>> entrys = params.entrySet();
                String key;
                Object value;
                for (Map.Entry<String, Object> entry : entrys) {
                    key = entry.getKey();
                    value = entry.getValue();
                    sb.append("&").append(key).append("=")
                            .append(URLEncoder.encode(value.toString()));
                }
                if(sb.length() > 0){
                    String paramsStr = sb.toString();
                    // the first parameter starts the query with "?" if the url has none yet
                    if(mUrl != null && mUrl.indexOf("?") < 0) {
                        paramsStr = paramsStr.replaceFirst("&", "?");
                    }
                    mUrl += paramsStr;
                }
            }
            URL url = null;
            try {
                url = new URL(mUrl);
            } catch (Exception e1) {
                Log.w("dev", mUrl + e1.getMessage());
            }

            // A malformed URL leaves mHttpURLConnection as it was (null on a fresh instance), so
            // the read methods later report no connection.
            if (url == null) {
                return;
            }
            // A URL whose connection is not an HttpURLConnection fails this cast, and the outer
            // catch logs it.
            mHttpURLConnection = (HttpURLConnection) url.openConnection();

            // Zero or negative timeouts fall back to the defaults, for example 0 becomes 8000 ms
            // here and 16000 ms for reads.
            if (connecttimeout <= 0) {
                connecttimeout = 8000;
            }
            mHttpURLConnection.setConnectTimeout(connecttimeout);

            if (readtimeout <= 0) {
                readtimeout = 16000;
            }
            mHttpURLConnection.setReadTimeout(readtimeout);

            // Set before the caller's headers, so a "Connection" entry in the header map replaces
            // this value.
            mHttpURLConnection.setRequestProperty("Connection", "close");

            // setRequestProperty replaces any earlier value for the same key, so caller headers
            // win over the defaults above.
            if (header != null && header.size() > 0) {
                String key;
                String value;
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    key = entry.getKey();
                    value = entry.getValue();
                    mHttpURLConnection.setRequestProperty(key, value);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Returns "" when the name is blank or no connection is open; otherwise returns the
     * connection's value, which is null for a header the response lacks.
     */
    public String getHeaderField(String name) {
        if (!StringUtils.isTrimmedEmpty(name) && mHttpURLConnection != null) {
            return mHttpURLConnection.getHeaderField(name);
        }
        return "";
    }

    /**
     * Starts at 400, so a missing connection or an exception before the assignment reads as
     * failure. Any code other than 200, including other 2xx codes, is logged.
     */
    public int getResposeCode() {
        int resonseCode = HttpURLConnection.HTTP_BAD_REQUEST;
        final String TAG = "tag_httputil";
        try {
            if (mHttpURLConnection != null) {
                resonseCode = mHttpURLConnection.getResponseCode();
            }
            if (resonseCode != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, 
                        "httpUtil getResposeCode: ", resonseCode, 
                        "  mHttpURLConnection: ", mHttpURLConnection, 
                        "  url: ", mUrl);
            }
        } catch (Throwable e) {
            Log.w("dev", "HttpUtil getResposeCode ", e);
        }
        return resonseCode;
    }

    /**
     * Reads the whole body into memory without progress reporting.
     */
    public byte[] getResponse() {
        return readResponse(null);
    }

    /**
     * Receives bytes done so far and the expected total; the total comes from Content-Length,
     * which HttpURLConnection reports as -1 when unknown.
     */
    public interface ProgressListener {
        void onProgress(int current, int total);
    }

    /**
     * Writes the body to targetFile. A positive startPos means that many bytes are already in the
     * file, so data is appended and progress is offset by it; otherwise the file is truncated.
     * Returns true only when the stream ends with no exception.
     */
    public boolean downloadToFile(File targetFile, int startPos, ProgressListener listener) {
        final int BUFFER_SIZE = 512;
        final String TAG = "tag_httputil";
        if (mHttpURLConnection == null) {
            Log.w(TAG, "getResponse file write file mHttpURLConnection == null");
            return false;
        }
        int contentLength = 0;
        FileOutputStream fileOutStream = null;
        try {
            // Creates the parent directories and an empty file when the target does not exist yet.
            if (!targetFile.exists()) {
                targetFile.getParentFile().mkdirs();
                targetFile.createNewFile();
            }
            if (startPos > 0){
                fileOutStream = new FileOutputStream(targetFile, true); // 表示追加数据
            } else {
                fileOutStream = new FileOutputStream(targetFile, false);
            }
        } catch (Exception ex) {
            Log.w(TAG, "getResponse file: ", ex);
        }
        // If the file could not be opened, returns false before reading from the network.
        if (fileOutStream == null) {
            Log.w(TAG, "getResponse file fileOutStream is null");
            return false;
        }
        InputStream tempIn = null;
        try {
            tempIn = mHttpURLConnection.getInputStream();
            if (tempIn == null) {
                return false;
            }
            // Total for progress is the existing bytes plus the server's Content-Length; for
            // example, resuming at 1000 with 500 remaining reports totals of 1500.
            contentLength = startPos + mHttpURLConnection.getContentLength();
            // Reads are collected in this 102400-byte buffer and written to the file in large
            // chunks rather than per 512-byte read.
            byte[] totalBuf = new byte[1024 * 100];
            int totalSize = 0, totalFlush = 0;
            byte[] readBuf = new byte[BUFFER_SIZE];
            int readCount = 0;
            if (listener != null) {
                listener.onProgress(startPos, contentLength);
            }
            for (;;) {
                readCount = tempIn.read(readBuf, 0, BUFFER_SIZE);
                if (readCount == -1) {
                    break;
                }
                // Flushes when the next read would overflow the buffer; for example, 102200
                // buffered plus 512 read is 102712, over 102400, so 102200 bytes are written
                // first. Progress is reported only at these flushes.
                if (totalSize + readCount > totalBuf.length) {
                    totalFlush += totalSize;
                    if (listener != null) {
                        listener.onProgress(startPos + totalFlush, contentLength);
                    }
                    fileOutStream.write(totalBuf, 0, totalSize);
                    totalSize = 0;
                }
                System.arraycopy(readBuf, 0, totalBuf, totalSize, readCount);
                totalSize += readCount;
            }
            // Writes whatever is left in the buffer after end of stream and reports the final
            // progress.
            if (totalSize > 0) {
                totalFlush += totalSize;
                if (listener != null) {
                    listener.onProgress(startPos + totalFlush, contentLength);
                }
                fileOutStream.write(totalBuf, 0, totalSize);
            }
            // Logs the total number of bytes written, for traffic accounting.
            Log.d("NetTrafficMonitor", "NetTrafficMonitor", totalFlush, mHttpURLConnection
                    .getURL().toString());
            return true;
        } catch (Exception e2) {
            Log.w(TAG, "getResponse2 file ", e2);
            return false;
        } finally {
            if (tempIn != null) {
                try {
                    tempIn.close();
                } catch (Throwable e) {
                    Log.w(TAG, e);
                }
            }
            try {
                fileOutStream.flush();
                fileOutStream.close();
            } catch (Throwable e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * Reads the whole body into a byte array, reporting progress after each read of up to 512
     * bytes. Returns null when there is no connection or input stream, or when any Throwable
     * occurs, because data is assigned only after the loop finishes; an empty body gives a
     * zero-length array.
     */
    public byte[] readResponse(ProgressListener listener) {
        final String TAG = "tag_httputil";
        byte[] data = null;

        if (mHttpURLConnection == null) {
            Log.w(TAG, "getResponse mHttpURLConnection == null");
            return null;
        } else {
            InputStream tempIn = null;
            ByteArrayOutputStream out = null;
            DataOutputStream output = null;
            try {
                int current = 0;
                // May be -1 when the server sends no Content-Length; it is passed unchanged to the
                // listener as the total.
                int contentLength = mHttpURLConnection.getContentLength();
                tempIn = mHttpURLConnection.getInputStream();
                if (tempIn != null) {
                    out = new ByteArrayOutputStream();
                    output = new DataOutputStream(out);
                    byte[] temp = new byte[512];
                    int readCount = 0;
                    if (listener != null) {
                        listener.onProgress(current, contentLength);
                    }
                    while ((readCount = tempIn.read(temp, 0, 512)) != -1) {
                        output.write(temp, 0, readCount);
                        current += readCount;
                        if (listener != null) {
                            listener.onProgress(current, contentLength);
                        }
                    }
                    data = out.toByteArray();
                }
                Log.d("NetTrafficMonitor", "NetTrafficMonitor", current, mHttpURLConnection.getURL()
                        .toString());
            } catch (Throwable e) {
                Log.w(TAG, "getResponse: ", e);
            } finally {
                try {
                    if (tempIn != null) {
                        tempIn.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (null != output) {
                        output.close();
                    }
                } catch (Throwable e) {
                    Log.w(TAG, "getResponse: ", e);
                }
            }
        }
        // Only logs; the null or empty result is still returned to the caller.
        if (data == null || data.length == 0) {
            Log.w(TAG, "httpUtil getResponse data is null");
        }

        return data;
    }

    /**
     * Disconnects and clears the field, so later read calls see no connection; a second call only
     * logs.
     */
    public void close() {
        if (mHttpURLConnection != null) {
            mHttpURLConnection.disconnect();
            mHttpURLConnection = null;
        }
        Log.v("dev", "httpUtil close");
    }

    /**
     * Set by openConnection and cleared by close; each read method checks it for null first.
     */
    HttpURLConnection mHttpURLConnection = null;

    /**
     * Sends one file part with no string fields.
     */
    public boolean post(FileUploadPart filePart) throws Exception {
        return post(null, filePart);
    }

    public boolean post(Map<String, String> stringParts, FileUploadPart filePart) throws Exception {
        return postMultipart(stringParts, new FileUploadPart[] { filePart });
    }

    /**
     * Writes an HTTP/1.1 multipart POST by hand: it first computes the exact body length for
     * Content-Length, then writes the headers, the string fields, each file part and the closing
     * delimiter. Returns false on an exception or a status line without "200", and true otherwise,
     * including when no status line arrives. Exceptions thrown while closing in finally propagate.
     */
    public boolean postMultipart(Map<String, String> stringParts, FileUploadPart[] fileParts)
            throws Exception {
        Socket uploadSocket = null;
        OutputStream output = null;
        InputStream upImgInputStream = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        InputStream in = null;
        try {
            // The same delimiter opens every part and, with "--" appended, ends the body; the
            // header at the Content-Type line announces it.
            final String BOUNDARY = ("---------------------------7da2137580612");

            // postDataLen must equal the bytes actually written below, since it is sent as
            // Content-Length. Each file part counts "--", the boundary, CRLF, its disposition and
            // type lines, its payload and a trailing CRLF, using the same default-charset getBytes
            // as the writes.
            int postDataLen = 0;
            for (FileUploadPart fup : fileParts) {
                postDataLen += "--".length();
                postDataLen += BOUNDARY.length();
                postDataLen += "\r\n".length();

                String disposition = "Content-Disposition: form-data;name=\""
                        + fup.getFieldName() + "\";filename=\"" + fup.getFileName() + "\"\r\n";
                postDataLen += disposition.getBytes().length;
                String contentType = "Content-Type: " + fup.getContentType() + "\r\n\r\n";
                postDataLen += contentType.getBytes().length;

                // With a stream, the payload size is taken from getFile().length(); otherwise it
                // is the byte array's length.
                if (fup.getFileStream() != null) {
                    postDataLen += fup.getFile().length();
                } else {
                    postDataLen += fup.getData().length;
                }
                postDataLen += "\r\n".length();
            }

            StringBuilder sb = new StringBuilder();

            // Each field becomes "--boundary", CRLF, a disposition line naming the key, a blank
            // line, the value and CRLF. The text is built once, so the bytes counted at 506 are
            // the same bytes written at 535.
            if (stringParts != null) {
                for (Map.Entry<String, String> entry : stringParts.entrySet()) {
                    sb.append("--");
                    sb.append(BOUNDARY);
                    sb.append("\r\n");

                    sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                    sb.append(entry.getValue());
                    sb.append("\r\n");
                }
            }

            postDataLen += sb.toString().getBytes().length;
            // Adds the closing delimiter "--boundary--" plus CRLF, which is written last.
            postDataLen += ("--" + BOUNDARY + "--\r\n").getBytes().length;

            URL url = new URL(mUrl);

            // Uses the URL's explicit port, otherwise the scheme default, 80 for http and 443 for
            // https.
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            // https gets a TLS socket from the default SSLSocketFactory; any other scheme gets a
            // plain socket.
            if ("https".equalsIgnoreCase(url.getProtocol())) {
                uploadSocket = SSLSocketFactory.getDefault().createSocket(url.getHost(), port);
            } else {
                uploadSocket = new Socket(url.getHost(), port);
            }
            output = uploadSocket.getOutputStream();
            String file = url.getFile();
            if (!file.startsWith("/")) {
                file = "/" + file;
            }
            output.write(("POST " + file + " HTTP/1.1\r\n").getBytes());
            output.write(("Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
                    + "application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, "
                    + "application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, "
                    + "application/vnd.ms-powerpoint, application/msword, */*\r\n").getBytes());
            output.write(("Accept-Language: zh-CN\r\n").getBytes());
            output.write(("Content-Type: multipart/form-data; boundary=" + BOUNDARY + "\r\n")
                    .getBytes());
            // Must match the body bytes written below, or the server reads too few or waits for
            // more.
            output.write(("Content-Length: " + postDataLen + "\r\n").getBytes());
            output.write(("Connection: Keep-Alive\r\n").getBytes());
            // The Host header always includes the port, even a default one.
            output.write(("Host: " + url.getHost() + ":" + port + "\r\n").getBytes());
            output.write(("\r\n").getBytes()); // ends the headers; without it the server keeps waiting

            output.write(sb.toString().getBytes());

            // Each part writes its delimiter and headers, then either streams the file in
            // 1024-byte reads or writes the byte array, then a CRLF.
            for (FileUploadPart fup : fileParts) {
                StringBuilder stb = new StringBuilder();
                stb.append("Content-Disposition: form-data;name=\"" + fup.getFieldName()
                        + "\";filename=\"" + fup.getFileName() + "\"\r\n");
                stb.append("Content-Type: " + fup.getContentType() + "\r\n\r\n");
                output.write(("--" + BOUNDARY + "\r\n" + stb.toString()).getBytes());

                upImgInputStream = fup.getFileStream();
                if (upImgInputStream != null) {
                    byte[] buff = new byte[1024];
                    int len = 0;
                    while (true) {
                        len = upImgInputStream.read(buff, 0, 1024);
                        if (-1 == len) {
                            break;
                        } else {
                            output.write(buff, 0, len);
                        }
                    }
                } else {
                    output.write(fup.getData(), 0, fup.getData().length);
                }
                output.write("\r\n".getBytes());
            }
            output.write(("--" + BOUNDARY + "--\r\n").getBytes());

            in = uploadSocket.getInputStream();
            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
            // Reads only the status line, such as "HTTP/1.1 200 OK". Success is judged by "200"
            // appearing anywhere in it, and a null line is not treated as failure.
            String returnCode = br.readLine();
            Log.d("NetTrafficMonitor", "NetTrafficMonitor", postDataLen, mUrl);
            if (returnCode != null && returnCode.indexOf("200") == -1) {
                Log.w("dev", "httpUtil post file " + returnCode + " url: " + mUrl);
                return false;
            }
        } catch (Exception e) {
            Log.w("dev", "HttpUtil post", e);
            return false;
        } finally {
            // Flushes and closes the socket stream, then the file stream and the response readers,
            // and finally the socket.
            if (output != null) {
                output.flush();
                output.close();
            }
            if (null != upImgInputStream) {
                upImgInputStream.close();
            }
            if (null != br) {
                br.close();
            }
            if (null != isr) {
                isr.close();
            }
            if (null != in) {
                in.close();
            }
            if (null != uploadSocket) {
                uploadSocket.close();
            }
        }
        return true;
    }
}
