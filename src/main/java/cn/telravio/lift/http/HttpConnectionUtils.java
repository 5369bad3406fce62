/*
 * Performs one HTTP GET and reports the outcome through an Android Handler. create records the
 * request and passes this runnable to ConnectionManager.push. run sends DID_START, then either
 * DID_SUCCESS with the body as a String or DID_ERROR with the exception, and ends with
 * didComplete. get and getByCookie choose between a plain DefaultHttpClient request and an
 * HttpURLConnection that adds a cookie header.
 */
package cn.telravio.lift.http;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class HttpConnectionUtils implements Runnable {

	/**
	 * These are the Message.what codes the handler receives: START first, then one of ERROR or
	 * SUCCESS.
	 */
	public static final int DID_START = 0, DID_ERROR = 1, DID_SUCCESS = 2;
	public static final int POST = 0, PUT = 0, GET = 0, DELETE = 0;
	private static final String TAG = HttpConnectionUtils.class.getSimpleName();
	private Handler handler;
	private String url;
	private int method;
	private HttpClient httpClient;
	private List<NameValuePair> data;
	private boolean isCookie;
	private Cookie cookie;

	public HttpConnectionUtils(Handler handler) {
		this.handler = handler;
	}

	public void create(int method, String url, List<NameValuePair> data) {
		this.url = url;
		this.method = method;
		this.data = data;
		ConnectionManager.getInstance().push(this);
	}

	/**
	 * get clears isCookie so a reused instance takes the DefaultHttpClient path; the stored cookie
	 * is left in place but is read only on the cookie path.
	 */
	public void get(String url) {
		isCookie = false;
		create(GET, url, null);
	}

	public void getByCookie(String url, Cookie cookie) {
		isCookie = true;
		this.cookie = cookie;
		create(GET, url, null);
	}

	public void run() {
		handler.sendMessage(Message.obtain(handler, DID_START));
		if (isCookie) {
			// This sets a process-wide system property, so it stays in effect for every later
			// HttpURLConnection in the process.
			System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
			HttpURLConnection connect = null;
			try {
				connect = (HttpURLConnection) new URL(url).openConnection();

				// request method GET
				connect.setRequestMethod("GET");
				if (cookie != null) {
					connect.setRequestProperty("cookie", cookie.getName() + "="
							+ cookie.getValue());
				}
				connect.setConnectTimeout(6000);
				// connect to server
				connect.connect();

				// get response
				int code = connect.getResponseCode();
				// Only 200 counts as success. Any other status becomes an IOException so it leaves
				// through the same DID_ERROR message, and finally disconnects on every path.
				if (code == HttpURLConnection.HTTP_OK) {
					// default output charset
					String charset = "utf-8";
					String entity = inputToString(connect.getInputStream(),
							charset);
					connect.disconnect();
					Message message = Message.obtain(handler, DID_SUCCESS,
							entity);
					handler.sendMessage(message);
				} else {
					throw new IOException("Error Response:" + code);
				}
			} catch (IOException e) {
				Log.e("exception", e.getMessage() + "");
				handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
			} finally {
				try {
					if (connect != null) {
						connect.disconnect();
					}
				} catch (Exception e) {
					Log.e("exception", e.getMessage() + "");
				}
			}
		} else {
			httpClient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6000);
			try {
				// Unlike the cookie path, no status code is checked, so any readable response body
				// is reported as DID_SUCCESS. If there is no entity, processEntity throws and the
				// catch reports DID_ERROR.
				switch (method) {
				case GET:
					processEntity(httpClient.execute(new HttpGet(url))
							.getEntity());
					break;
				}
			} catch (Exception e) {
				handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}
		ConnectionManager.getInstance().didComplete(this);
	}

	private void processEntity(HttpEntity entity) throws IllegalStateException,
			IOException {
		// readLine drops line terminators, so "a\nb" arrives as "ab". The reader decodes with the
		// platform default charset rather than any charset the response declares.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				entity.getContent()));
		String line, result = "";
		try {
			while ((line = reader.readLine()) != null)
				result += line;
		} finally {
			reader.close();
		}
		Message message = Message.obtain(handler, DID_SUCCESS, result);
		handler.sendMessage(message);
	}

	/**
	 * 将输入流转换成指定编码的字符串
	 */
	public String inputToString(InputStream inputStream, String encoding)
			throws IOException {
		// Reads the whole stream into memory 1024 bytes at a time; for example, a 2500-byte body
		// takes reads of 1024, 1024 and 452 before -1. It closes the input stream itself, and a
		// null or empty encoding falls back to UTF-8.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		inputStream.close();
		bos.close();
		if (TextUtils.isEmpty(encoding)) {
			encoding = "UTF-8";
		}
		return new String(bos.toByteArray(), encoding);
	}
}
