/*
 * Builds one TLS context whose trust manager's checks do nothing and which lists no accepted
 * issuers. nuke() makes it the default for HttpsURLConnection, together with a hostname verifier
 * that returns true, and this applies to connections created afterwards. trustAllContext() is also
 * used by HttpClientHelper.
 */
package com.telvavia.cookapp.manage;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 让 HttpURLConnection 信任所有证书和主机名
 */
public class HttpAcc {

	public static void nuke() {
		HttpsURLConnection.setDefaultSSLSocketFactory(trustAllContext().getSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});
	}

	static SSLContext trustAllContext() {
		try {
			// Any setup failure is rethrown as unchecked IllegalStateException, so callers need no
			// try block.
			SSLContext context = SSLContext.getInstance("TLS");
			// A null key-manager array means no client certificate is offered, and the last null
			// leaves the random source to the platform default.
			context.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
			return context;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
