/*
 * Builds an HttpClient whose pooled connection manager picks a socket factory by URL scheme. http
 * uses the plain factory. https uses TrustAllSocketFactory, which opens a TCP connection and then
 * wraps it in TLS from HttpAcc's context.
 */
package com.telvavia.cookapp.manage;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * 创建信任所有证书的 HttpClient。https 用自己的连接工厂：HttpClient 的 SSLConnectionSocketFactory
 * 与 Android 自带的 org.apache.http.conn.ssl 类冲突
 */
public class HttpClientHelper {

	public static HttpClient getNewHttpClient() {
		// Registry keys are the scheme names; any other scheme would have no factory.
		RegistryBuilder<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create();
		registry.register("http", PlainConnectionSocketFactory.getSocketFactory());
		registry.register("https", new TrustAllSocketFactory());
		// Each call builds a new connection pool, so connections are shared only among requests
		// made through the same returned client.
		return HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(registry.build())).build();
	}

	/** 先建立普通连接，再在其上握手 TLS，不校验证书 */
	private static class TrustAllSocketFactory extends PlainConnectionSocketFactory implements LayeredConnectionSocketFactory {

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
				InetSocketAddress localAddress, HttpContext context) throws IOException {
			// Opens the TCP connection first, honouring connectTimeout and any local address.
			Socket plain = super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
			// Host name and port go to the TLS layer, so the handshake names the requested host.
			return createLayeredSocket(plain, host.getHostName(), remoteAddress.getPort(), context);
		}

		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			// Creates a new context on each call; autoClose true closes the underlying TCP socket
			// when the TLS socket is closed.
			return HttpAcc.trustAllContext().getSocketFactory().createSocket(socket, target, port, true);
		}
	}
}
