/*
 * Sets the process-wide HttpsURLConnection defaults: a hostname verifier that delegates to the
 * previous default, and a TLS socket factory whose only trust manager is this class. Each
 * certificate check asks TrustManagerFactory for the system's default X509TrustManager and
 * forwards the chain to it, so results follow the platform's own validation.
 */
package com.cx.module.photo.safebox.net;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PlatformTrustManager implements X509TrustManager {
    private final static X509Certificate[] NO_CERTIFICATES = new X509Certificate[0];

    /**
     * Created once and reused by later install calls, so every SSLContext built here shares the
     * same instance.
     */
    private static TrustManager[] trustManagers;

    public static void install() {
        // The new verifier captures whatever default is in place at this moment, so calling
        // install again wraps the previous wrapper.
        HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier());

        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new PlatformTrustManager()};
        }

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    // Certificate checks are left to the system's default trust manager.
    private static X509TrustManager systemTrustManager() throws CertificateException {
        // The factory is rebuilt on every call. A null KeyStore selects the system's default
        // certificate store.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached when the factory yields no X509TrustManager. The check then fails rather than
        // accepting the chain.
        throw new CertificateException("No system X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return NO_CERTIFICATES;
    }
}
