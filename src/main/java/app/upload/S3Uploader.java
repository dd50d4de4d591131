/*
 * Uploads a file to S3 in two stages: a GET to /v1/user/credential fetches session credentials,
 * then uploadToS3 sends the file through TransferUtility under a key built from a prefix and the
 * file's MD5. The result arrives through one ValueCallback: the object key on completion, or null
 * when the credentials or the file are missing or the transfer fails. A single lazily created
 * instance is shared, and it holds the application context from PalmistryApp for TransferUtility.
 */
package app.upload;

import android.content.Context;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.belraria.reading.predict.encryption.Md5Util;
import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.bean.AWSBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import app.callback.ValueCallback;
import app.palm.api.service.ApiService;
import app.util.StringUtil;
import common.util.AppLogger;

public class S3Uploader {

    public static S3Uploader instance;
    public Context context = PalmistryApp.instance;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner one stops two racing threads from both constructing it.
     */
    public static S3Uploader getInstance() {
        if (instance == null) {
            synchronized (S3Uploader.class) {
                if (instance == null) {
                    instance = new S3Uploader();
                }
            }
        }
        return instance;
    }

    public void uploadFile(final File file, final ValueCallback<String> callback) {
        // Sits between CredentialCallback, which hands over the parsed AWSBean or null, and the
        // caller's callback.
        ValueCallback<Object> rc = new ValueCallback<Object>() {
            @Override
            public void onValue(Object rsp) {
                AWSBean credential = (AWSBean) rsp;
                // A null credential (the request failed) or a null file ends the flow with null
                // instead of an upload.
                if (credential != null && file != null) {
                    uploadToS3(credential, file, callback);
                } else if (callback != null) {
                    callback.onValue(null);
                }
            }
        };
        // AWSBean.class tells the client what to parse the response into; CredentialCallback then
        // funnels success and both failure paths into rc.
        ApiService.getInstance().client.request("GET", "/v1/user/credential", null, null,
                new CredentialCallback(this, rc), AWSBean.class);
    }

    public final void uploadToS3(AWSBean credential, final File file, final ValueCallback<String> callback) {
        AppLogger.logger.log("upload S3 start");
        AppLogger.logger.log("credential key=" + credential.key);
        AppLogger.logger.log("credential pathPrefix=" + credential.pathPrefix);

        // BasicSessionCredentials carry the access key, secret and session token from the AWSBean.
        BasicSessionCredentials credentials = new BasicSessionCredentials(
                credential.key, credential.secret, credential.token);

        final AmazonS3Client s3client = new AmazonS3Client(credentials);
        // palmistry.s3.endpoint points the client at another S3 endpoint, path-style; unset: AWS.
        String endpoint = System.getProperty("palmistry.s3.endpoint");
        if (endpoint != null) {
            s3client.setEndpoint(endpoint);
            s3client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }

        // The default bucket lets upload(key, file) below omit the bucket name.
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(context)
                        .s3Client(s3client)
                        .defaultBucket("sl-horoscope")
                        .build();

        FileInputStream is = null;
        String hashCode = null;
        try {
            is = new FileInputStream(file);
            // Hashes the file in 1 KB chunks so a large image is never loaded whole; only the
            // numRead bytes of each read go into the digest.
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("md5");
            int numRead;
            while ((numRead = is.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }

            hashCode = Md5Util.toHexString(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // For example, pathPrefix "photos/" with a 32-character hex digest gives
        // "photos/<digest>.jpg"; identical file bytes under the same prefix produce the same key.
        final String key = String.format("%s%s.jpg", credential.pathPrefix, hashCode);
        AppLogger.logger.log(StringUtil.concat("upload S3, key = ", key));

        // Returns at once; progress and the outcome arrive later through the listener set below.
        final TransferObserver observer = transferUtility.upload(key, file);

        observer.setTransferListener(new TransferListener() {
            // A failed upload reports both onError and the FAILED state; the callback hears once.
            boolean failureReported;

            @Override
            public void onStateChanged(int id, TransferState state) {
                AppLogger.logger.log("upload S3 onStateChanged: ");
                if (TransferState.COMPLETED == state) {
                    AppLogger.logger.log("upload S3 onStateChanged: COMPLETED");
                    // Success delivers the object key, not a URL.
                    if (callback != null) {
                        callback.onValue(key);
                    }
                } else if (TransferState.FAILED == state) {
                    if (callback != null && !failureReported) {
                        failureReported = true;
                        callback.onValue(null);
                    }
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Casting to float before dividing keeps the fraction from being cut to zero: 512
                // of 2048 bytes gives 0.25 * 100 = 25%.
                float percentDonef = ((float) bytesCurrent / bytesTotal)
 * 100;
                int percentDone = (int) percentDonef;
                AppLogger.logger.log(String.format("upload S3 onProgressChanged: %d%%", percentDone));
            }

            @Override
            public void onError(int id, Exception ex) {
                AppLogger.logger.log("upload S3 onError");
                ex.printStackTrace();
                if (callback != null && !failureReported) {
                    failureReported = true;
                    callback.onValue(null);
                }
            }
        });
    }
}
