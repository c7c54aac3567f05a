/*
 * Gives Glide its own OkHttp client for loading GlideUrl sources into an InputStream. Certificate
 * checks are passed through to the platform's default X509 trust manager. Hostnames are checked
 * with OkHttp's own verifier, and connect and read timeouts are 20 seconds each. The client is
 * built once per registerComponents call and replaces Glide's existing loader for that model and
 * data pair.
 */
package com.raltanix.lib.httpsglide.okhttp3;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

@Deprecated
public class OkHttpGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //创建证书管理器，证书交给系统默认的信任管理器校验
        final X509TrustManager systemTrustManager;
        try {
            // A null KeyStore makes the factory use the system's default trusted certificates; if
            // the first manager returned is not X509, the cast throws ClassCastException.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            systemTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // Wrapping the checked exception aborts component registration instead of continuing
            // without a trust manager.
            throw new IllegalStateException(e);
        }
        // Each method forwards unchanged to the system manager, so a chain it rejects makes the
        // handshake fail with CertificateException.
        X509TrustManager xtm = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                systemTrustManager.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                systemTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return systemTrustManager.getAcceptedIssuers();
            }
        };
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; the wrapper is the only
            // trust manager.
            sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        //创建主机验证器，按证书校验主机名
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // Matches the requested host against the names in the peer certificate of the
                // session.
                return OkHostnameVerifier.INSTANCE.verify(s, sslSession);
            }
        };

        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
        builder1.sslSocketFactory(sslContext.getSocketFactory());
        builder1.hostnameVerifier(hostnameVerifier);
        final OkHttpClient okHttpClient = builder1
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    }
                })
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        OkHttpUrlLoader.Factory initialFactory = new OkHttpUrlLoader.Factory(okHttpClient);
        // Replacing, rather than adding, means every GlideUrl load is fetched through this client.
        registry.replace(GlideUrl.class, InputStream.class, initialFactory);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }
}
