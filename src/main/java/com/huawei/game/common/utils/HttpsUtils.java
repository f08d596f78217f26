/*
 * Sends HTTPS requests for the SDK: JSON POST calls, file downloads to disk and raw file uploads.
 * Each request returns an HttpBaseResponse that holds one of three things: the HTTP code with the
 * error body, a parsed or rtnCode-only response, or the caught exception. Errors are stored in
 * that response rather than thrown. The static block installs a process-wide default SSL socket
 * factory when the class loads, before any connection is opened. The sync* methods block the
 * calling thread; asyncHttpPost and the getSync*Response wrappers run them on the shared HTTPS
 * executor. Non-success HTTP codes are logged and sent to the analytics service as HTTP_EXCEPTION
 * events.
 */
package com.huawei.game.common.utils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.https.request.BaseRequest;
import com.huawei.game.common.https.request.FileRequest;
import com.huawei.game.common.https.response.BaseResponse;
import com.huawei.game.common.https.response.HttpBaseResponse;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.secure.android.common.ssl.SSLUtil;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Https连接请求工具
 */
public class HttpsUtils {
    public static final String TAG = HttpsUtils.class.getSimpleName();

    public static final String POST = "POST";

    public static final String CHARSET = "UTF-8";

    // 请求内容类型
    public static final String DEFAULT_CONTENT_TYPE = "application/json;charset=UTF-8";

    // 接收内容类型
    public static final String DEFAULT_ACCEPT = "application/json";

    /**
     * Chunk size used when copying streams, both in getBytes and in the upload loop of
     * syncUploadFile.
     */
    public static final int BUFFER_LENGTH = 1024;

    /**
     * Compared with the count returned by InputStream.read, which is -1 at end of stream; it is
     * never compared with readLine results.
     */
    public static final int READ_LINE_END = -1;

    /**
     * Milliseconds, applied separately to connect and to each read in getHttpsConnection. A slow
     * server can therefore hold a request for about 5 s to connect plus up to 5 s per stalled
     * read.
     */
    public static final int TIMEOUT = 5000;

    static {
        // Runs once, when the class is first loaded. It replaces the default socket factory for
        // every HttpsURLConnection created afterwards in the process, not only the ones opened
        // here. The context is read from EngineContextCache at that moment, so the engine create
        // params must already be set. Any listed exception is only logged, and connections then
        // keep the platform's default factory.
        try {
            SSLContext sslContext = SSLUtil.setSSLContext();
            // Passing null key managers means no client certificate is offered. Server trust is
            // decided only by the SecureX509TrustManager built from the engine context.
            sslContext.init(null,
                new X509TrustManager[] {
                    new SecureX509TrustManager(EngineContextCache.getInstance().getEngineCreateParams().getContext())
                }, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        } catch (IOException e) {
            LogUtil.e(TAG, "IOException", e);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "NoSuchAlgorithmException", e);
        } catch (CertificateException e) {
            LogUtil.e(TAG, "CertificateException", e);
        } catch (KeyStoreException e) {
            LogUtil.e(TAG, "KeyStoreException", e);
        } catch (KeyManagementException e) {
            LogUtil.e(TAG, "KeyManagementException", e);
        }
    }

    /**
     * 异步调用post请求
     *
     * @param baseRequest   请求参数
     * @param responseClass 返回值class
     * @param <Response>    响应
     * @return 返回Task对象
     */
    public static <Response> Task<HttpBaseResponse<Response>> asyncHttpPost(final BaseRequest baseRequest,
        final Class<Response> responseClass) {
        // Returns at once; the Task completes on the HTTPS pool with whatever syncPost returns.
        // Because syncPost stores IOExceptions in the response instead of throwing, a finished
        // task does not mean the request succeeded. Callers must check the HttpBaseResponse.
        return Tasks.callInBackground(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(),
            () -> syncPost(baseRequest, responseClass));
    }

    /**
     * Maps six BaseRequest fields to header names of the same spelling. A null request yields an
     * empty map, so getHttpsConnection sets no headers at all. Values are copied unchecked and
     * passed on to setRequestProperty as they are.
     */
    public static Map<String, String> buildHeader(BaseRequest baseRequest) {
        if (baseRequest == null) {
            return new HashMap<>();
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("appId", baseRequest.getAppId());
        headerMap.put("serviceToken", baseRequest.getServiceToken());
        headerMap.put("sdkVersionCode", baseRequest.getSdkVersionCode());
        headerMap.put("serviceName", baseRequest.getServiceName());
        headerMap.put("sdkType", baseRequest.getSdkType());
        headerMap.put("platform", baseRequest.getPlatform());
        return headerMap;
    }

    /**
     * inputstream转字节数组
     *
     * @param inputStream 输入流
     * @return 字节数组，读取失败时为空数组
     */
    public static byte[] getBytes(InputStream inputStream) {
        // Reads until read returns -1 and buffers the whole body in memory. On an IOException any
        // partial data is dropped and an empty array is returned. saveDownLoadFile then rejects
        // that empty array, so syncDownloadFile reports INNER_ERR. The input stream itself is not
        // closed here.
        byte[] data = new byte[0];
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buf = new byte[BUFFER_LENGTH];
            int n = 0;
            while ((n = inputStream.read(buf)) != READ_LINE_END) {
                outputStream.write(buf, 0, n);
            }
            data = outputStream.toByteArray();
        } catch (IOException e) {
            data = new byte[0];
        }
        return data;
    }

    /**
     * 根据HttpsURLConnection连接对象及类信息获得返回对象
     *
     * @param httpsConnection          HttpsURLConnection
     * @param responseHttpBaseResponse 返回结果
     * @param responseClass            返回值类信息
     * @param <Response>               返回值类
     */
    public static <Response> void getHttpResponse(HttpsURLConnection httpsConnection,
        HttpBaseResponse<Response> responseHttpBaseResponse, Class<Response> responseClass) {
        try {
            // getResponseCode sends the request if it has not gone out yet and can throw
            // IOException; that exception lands in setException below. On a non-success code the
            // body comes from getErrorStream, which may be null. getStringFromInputStream turns a
            // null stream into an empty message.
            responseHttpBaseResponse.setHttpCode(httpsConnection.getResponseCode());
            if (!responseHttpBaseResponse.isHttpSuccess()) {
                responseHttpBaseResponse.setHttpErrorMsg(getStringFromInputStream(httpsConnection.getErrorStream()));
                LogUtil.e(TAG, "getHttpResponse failed by httpCode: " + responseHttpBaseResponse.getHttpCode()
                    + ", httpErrorMsg: " + responseHttpBaseResponse.getHttpErrorMsg());
                return;
            }

            // Only reached on HTTP success: the body text is decoded by JsonDecodeUtils into an
            // instance of responseClass.
            Response response = JsonDecodeUtils.getObject(getStringFromInputStream(httpsConnection.getInputStream()),
                responseClass);
            responseHttpBaseResponse.setResponse(response);
        } catch (IOException ioException) {
            responseHttpBaseResponse.setException(ioException);
            LogUtil.e(TAG, "getHttpResponse failed by IOException", ioException);
        }
    }

    /**
     * 生成HttpsURLConnection 对象，配置请求方式，connectTimeout ,ReadTimeout,header,useCaches 输入流
     *
     * @param targetUrl  请求url
     * @param method     请求方式
     * @param headersMap 请求header
     * @return HttpsURLConnection对象
     * @throws IOException IO异常
     */
    public static HttpsURLConnection getHttpsConnection(String targetUrl, String method,
        Map<String, String> headersMap) throws IOException {
        // targetUrl must use the https scheme. For any other scheme openConnection returns a
        // different connection type, and the cast throws ClassCastException, which the IOException
        // handlers in this class do not catch.
        HttpsURLConnection httpsConnection = (HttpsURLConnection) new URL(targetUrl).openConnection();
        httpsConnection.setRequestMethod(method);
        httpsConnection.setConnectTimeout(TIMEOUT);
        httpsConnection.setReadTimeout(TIMEOUT);
        // setRequestProperty replaces any earlier value for the same key. This lets syncPost set
        // Content-Type and Accept after these headers and have its values win.
        if (headersMap != null && !headersMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                httpsConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // Caching is off so every call reaches the server. Input is enabled so the response or
        // error body can be read.
        httpsConnection.setUseCaches(false);
        httpsConnection.setDoInput(true);
        return httpsConnection;
    }

    /**
     * 将返回数据流转换成String
     * <p>
     * Bufferedreader read readLine是读到\n,\r作为换行
     *
     * @param inputStream 输入流
     * @return 字符串
     */
    public static String getStringFromInputStream(InputStream inputStream) {
        // A null stream, for example an error response without a body, gives an empty string
        // instead of an exception.
        if (inputStream == null) {
            return "";
        }
        BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        StringBuilder builder = new StringBuilder();
        try {
            String aOneLine;
            // readLine strips each line ending and the loop appends System.lineSeparator after
            // every line. So "a\r\nb" becomes "a\nb\n" where the separator is "\n", and any
            // non-empty result ends with a separator.
            while ((aOneLine = bReader.readLine()) != null) {
                builder.append(aOneLine + System.lineSeparator());
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "response inputStream readLine failed by IOException", e);
            // A read failure discards lines already collected. The finally block still closes the
            // reader, which also closes the underlying stream.
            return "";
        } finally {
            try {
                bReader.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "response inputStream reader close failed by IOException", e);
            }
        }
        return builder.toString();
    }

    /**
     * 后台执行文件下载并等待结果
     *
     * @param fileRequest file请求体
     * @param timeout     超时时间
     * @param unit        超时时间单位
     * @return 下载结果
     */
    public static HttpBaseResponse<BaseResponse> getSyncDownloadFileResponse(FileRequest fileRequest, long timeout,
        TimeUnit unit) {
        HttpBaseResponse<BaseResponse> baseResponseHttpBaseResponse;
        // Blocks the caller for at most the given timeout while syncDownloadFile runs on the HTTPS
        // pool. Timeout, interruption or task failure all reach this catch. The fresh response
        // then carries only the exception, with no HTTP code or response set.
        Task<HttpBaseResponse<BaseResponse>> downLoadTask = Tasks.callInBackground(
            SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), () -> syncDownloadFile(fileRequest));
        try {
            baseResponseHttpBaseResponse = MMETaskUtils.await(downLoadTask, timeout, unit);
        } catch (Exception e) {
            baseResponseHttpBaseResponse = new HttpBaseResponse<>();
            LogUtil.e(TAG, "call downloadFile await error by Exception:  " + e.getMessage());
            baseResponseHttpBaseResponse.setException(e);
        }
        return baseResponseHttpBaseResponse;
    }

    /**
     * 后台执行post请求并等待结果
     *
     * @param baseRequest   请求体
     * @param responseClass 返回值class
     * @param timeout       超时时间
     * @param unit          超时时间单位
     * @param <Response>    响应
     * @return HttpBaseResponse<Response>
     */
    public static <Response> HttpBaseResponse<Response> getSyncResponse(BaseRequest baseRequest,
        Class<Response> responseClass, long timeout, TimeUnit unit) {
        HttpBaseResponse<Response> responseHttpBaseResponse;
        // Same waiting pattern as the download wrapper, but around syncPost. Any Exception from
        // await is wrapped into an otherwise empty HttpBaseResponse.
        Task<HttpBaseResponse<Response>> task = Tasks.callInBackground(
            SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), () -> syncPost(baseRequest, responseClass));
        try {
            responseHttpBaseResponse = MMETaskUtils.await(task, timeout, unit);
        } catch (Exception e) {
            responseHttpBaseResponse = new HttpBaseResponse<>();
            LogUtil.e(TAG, "call request await error by Exception:  " + e.getMessage());
            responseHttpBaseResponse.setException(e);
        }
        return responseHttpBaseResponse;
    }

    /**
     * 后台执行文件上传并等待结果
     *
     * @param fileRequest file请求体
     * @param timeout     超时时间
     * @param unit        超时时间单位
     * @return 上传结果
     */
    public static HttpBaseResponse<BaseResponse> getSyncUploadFileResponse(FileRequest fileRequest, long timeout,
        TimeUnit unit) {
        HttpBaseResponse<BaseResponse> baseResponseHttpBaseResponse;
        // Same waiting pattern around syncUploadFile. A timeout here reports the await exception,
        // not the upload's own outcome.
        Task<HttpBaseResponse<BaseResponse>> uploadTask = Tasks.callInBackground(
            SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), () -> syncUploadFile(fileRequest));
        try {
            baseResponseHttpBaseResponse = MMETaskUtils.await(uploadTask, timeout, unit);
        } catch (Exception e) {
            baseResponseHttpBaseResponse = new HttpBaseResponse<>();
            LogUtil.e(TAG, "call uploadFile await error by Exception:  " + e.getMessage());
            baseResponseHttpBaseResponse.setException(e);
        }
        return baseResponseHttpBaseResponse;
    }

    /**
     * 保存下载文件
     *
     * @param buffer  下载存储文件
     * @param absfile 本地文件
     * @return 保存是否成功
     */
    public static boolean saveDownLoadFile(byte[] buffer, String absfile) {
        // A null or zero-length body returns false before any file is opened. A successful HTTP
        // download with an empty body therefore counts as a save failure. FileOutputStream
        // overwrites an existing file at absfile.
        if (buffer == null || buffer.length == 0) {
            return false;
        }
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(absfile))) {
            out.write(buffer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 设置data
     *
     * @param httpsConnection HttpsURLConnection
     * @param requestStr      请求字符串
     * @throws IOException IOException
     */
    public static void setBody(HttpsURLConnection httpsConnection, String requestStr) throws IOException {
        // An empty string writes nothing and never opens the output stream, so the request goes
        // out without a body.
        if (StringUtil.isEmpty(requestStr)) {
            return;
        }
        // getOutputStream opens the connection itself, so the later connect call in syncPost has
        // no further effect. The bytes are encoded as UTF-8 rather than with DataOutputStream's
        // modified-UTF encoding. Closing the stream ends the request body.
        DataOutputStream dataOutputStream = new DataOutputStream(httpsConnection.getOutputStream());
        dataOutputStream.write(requestStr.getBytes(Charset.forName("UTF-8")));
        dataOutputStream.close();
    }

    /**
     * file下载请求
     *
     * @param fileRequest 请求体
     * @return 返回类
     */
    public static HttpBaseResponse<BaseResponse> syncDownloadFile(FileRequest fileRequest) {
        // Issues the request with the FileRequest's own URL, method and headers; no defaults from
        // buildHeader are added. On HTTP success the whole body is buffered by getBytes and then
        // written to getDownLoadFilePath. The finally block disconnects on every path, including
        // the early return for HTTP errors.
        HttpsURLConnection httpsConnection = null;
        HttpBaseResponse<BaseResponse> responseHttpBaseResponse = new HttpBaseResponse<>();
        try {
            httpsConnection =
                getHttpsConnection(fileRequest.getUrl(), fileRequest.getMethod(), fileRequest.getHeaders());
            httpsConnection.connect();
            responseHttpBaseResponse.setHttpCode(httpsConnection.getResponseCode());
            if (!responseHttpBaseResponse.isHttpSuccess()) {
                responseHttpBaseResponse.setHttpErrorMsg(getStringFromInputStream(httpsConnection.getErrorStream()));
                LogUtil.e(TAG, "downloadFile failed by httpCode: " + responseHttpBaseResponse.getHttpCode()
                    + ", httpErrorMsg: " + responseHttpBaseResponse.getHttpErrorMsg());
                // The event is tagged with the failing HTTP code and the request URL.
                HiAnalyticsService.getInstance().onEvent(Arrays
                    .asList(new EventReportParam().buildOmHttpParam(responseHttpBaseResponse.getHttpCode(),
                        fileRequest.getUrl(), HAOmEventType.HTTP_EXCEPTION)));
                return responseHttpBaseResponse;
            }
            // rtnCode starts as SUCCESS and is lowered to INNER_ERR only if the body was empty or
            // could not be written. Either way setResponse is reached, so callers must read
            // rtnCode as well as the HTTP code.
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setRtnCode(GmmeErrCode.SUCCESS.getCode());
            byte[] buffer = getBytes(httpsConnection.getInputStream());
            if (!saveDownLoadFile(buffer, fileRequest.getDownLoadFilePath())) {
                baseResponse.setRtnCode(GmmeErrCode.INNER_ERR.getCode());
            }
            responseHttpBaseResponse.setResponse(baseResponse);
        } catch (IOException ioException) {
            responseHttpBaseResponse.setException(ioException);
            LogUtil.e(TAG, "syncUploadFile request failed by IOException", ioException);
        } finally {
            if (httpsConnection != null) {
                httpsConnection.disconnect();
            }
        }
        return responseHttpBaseResponse;
    }

    /**
     * Https同步调用post请求
     *
     * @param baseRequest   请求参数
     * @param responseClass 返回值class
     * @param <Response>    响应
     * @return 返回请求结果
     */
    public static <Response> HttpBaseResponse<Response> syncPost(BaseRequest baseRequest,
        Class<Response> responseClass) {
        // Flow: build the headers, add fixed JSON content headers, serialize the whole BaseRequest
        // as the body, connect, then let getHttpResponse fill in the code, error text or decoded
        // object. IOExceptions from any of these steps are stored in the response, not thrown.
        HttpsURLConnection httpsConnection;
        HttpBaseResponse<Response> responseHttpBaseResponse = new HttpBaseResponse<>();
        try {
            httpsConnection = getHttpsConnection(baseRequest.getUrl(), POST, buildHeader(baseRequest));
            // Set after the caller-derived headers, so these two always take the fixed JSON
            // values.
            httpsConnection.setRequestProperty("Content-Type", DEFAULT_CONTENT_TYPE);
            httpsConnection.setRequestProperty("Accept", DEFAULT_ACCEPT);
            httpsConnection.setDoOutput(true);
            setBody(httpsConnection, JsonEncodeUtils.toJson(baseRequest));
            httpsConnection.connect();
            getHttpResponse(httpsConnection, responseHttpBaseResponse, responseClass);
            // The analytics target is the request's method name when it has one, otherwise the
            // URL. For example, an empty method with URL u reports u.
            if (!responseHttpBaseResponse.isHttpSuccess()) {
                HiAnalyticsService.getInstance().onEvent(Arrays.asList(
                    new EventReportParam().buildOmHttpParam(responseHttpBaseResponse.getHttpCode(),
                        StringUtil.isEmpty(baseRequest.getMethod()) ? baseRequest.getUrl() : baseRequest.getMethod(),
                        HAOmEventType.HTTP_EXCEPTION)));
            }
        } catch (IOException ioException) {
            responseHttpBaseResponse.setException(ioException);
            LogUtil.e(TAG, "syncPost httpBaseResponse failed by IOException", ioException);
        }
        return responseHttpBaseResponse;
    }

    /**
     * file上传请求
     *
     * @param fileRequest 上传请求体
     * @return 返回类
     */
    public static HttpBaseResponse<BaseResponse> syncUploadFile(FileRequest fileRequest) {
        // The body is the raw file bytes, with no multipart framing and no Content-Type added
        // here. The caller's headers must describe the payload. setDoOutput must come before
        // connect, otherwise getOutputStream below would fail.
        HttpsURLConnection httpsConnection = null;
        HttpBaseResponse<BaseResponse> responseHttpBaseResponse = new HttpBaseResponse<>();
        try {
            httpsConnection =
                getHttpsConnection(fileRequest.getUrl(), fileRequest.getMethod(), fileRequest.getHeaders());
            httpsConnection.setDoOutput(true);
            httpsConnection.connect();
            // The upload is streamed 1024 bytes at a time, so the file is never held fully in
            // memory. Both streams are closed on every path.
            try (DataOutputStream dataOutputStream = new DataOutputStream(httpsConnection.getOutputStream());
                DataInputStream dataInputStream = new DataInputStream(new FileInputStream(fileRequest.getUploadLoadFile()))) {
                byte[] buf = new byte[BUFFER_LENGTH];
                int len;
                while ((len = dataInputStream.read(buf)) != READ_LINE_END) {
                    dataOutputStream.write(buf, 0, len);
                }
                dataOutputStream.flush();
            }
            // Runs only after both streams are closed by the try-with-resources, so the full body
            // has been sent before the status is read.
            responseHttpBaseResponse.setHttpCode(httpsConnection.getResponseCode());
            if (!responseHttpBaseResponse.isHttpSuccess()) {
                responseHttpBaseResponse.setHttpErrorMsg(getStringFromInputStream(httpsConnection.getErrorStream()));
                LogUtil.e(TAG, "uploadFile failed by httpCode: " + responseHttpBaseResponse.getHttpCode()
                    + ", httpErrorMsg: " + responseHttpBaseResponse.getHttpErrorMsg());
                HiAnalyticsService.getInstance().onEvent(Arrays
                    .asList(new EventReportParam().buildOmHttpParam(responseHttpBaseResponse.getHttpCode(),
                        fileRequest.getUrl(), HAOmEventType.HTTP_EXCEPTION)));
                return responseHttpBaseResponse;
            }
            // A successful upload carries only rtnCode SUCCESS; the server's response body is
            // never read.
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setRtnCode(GmmeErrCode.SUCCESS.getCode());
            responseHttpBaseResponse.setResponse(baseResponse);
        } catch (IOException ioException) {
            responseHttpBaseResponse.setException(ioException);
            LogUtil.e(TAG, "syncUploadFile request failed by IOException", ioException);
        } finally {
            if (httpsConnection != null) {
                httpsConnection.disconnect();
            }
        }
        return responseHttpBaseResponse;
    }
}
