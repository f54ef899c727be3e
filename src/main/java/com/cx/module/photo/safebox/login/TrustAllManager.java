/*
 * Wraps the platform's default X509 trust manager and forwards client and server certificate
 * checks and the accepted-issuer list to it. Its verdicts therefore match the system trust
 * store's. The delegate is looked up once per instance, when the field is initialized.
 */
package com.cx.module.photo.safebox.login;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    /**
     * Initializing the factory with a null KeyStore loads the system default trust store. The
     * first X509TrustManager it offers is used. If none is found, or the factory fails, an
     * IllegalStateException aborts construction of the instance.
     */
    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509CertArray,
                                   String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(x509CertArray, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509CertArray,
                                   String authType) throws CertificateException {
        platformTrustManager.checkServerTrusted(x509CertArray, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

}
