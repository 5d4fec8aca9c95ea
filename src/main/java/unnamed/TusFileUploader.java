/*
 * Runs one resumable tus upload of a single file and records the resulting upload URL. The
 * constructor configures the client; the caller then invokes TusExecutor.makeAttempts, which calls
 * makeAttempt and retries it when it throws. makeAttempt streams the file in chunks, reports
 * capped percentages to an optional listener, and sets uploadedUrl only once the upload is
 * finished.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.beusoft.app.App;

import io.tus.java.client.ProtocolException;
import io.tus.java.client.TusClient;
import io.tus.java.client.TusExecutor;
import io.tus.java.client.TusUpload;
import io.tus.java.client.TusUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class TusFileUploader extends TusExecutor {
    private TusClient tusClient;
    private TusUpload uploadSource;
    private String uploadedUrl = null;
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Throws MalformedURLException for a bad upload URL and FileNotFoundException when the file
     * cannot be opened.
     */
    public TusFileUploader(String url, File file, boolean enableResume) throws FileNotFoundException, MalformedURLException {
        tusClient = new TusClient();
        tusClient.setUploadCreationURL(new URL(url));
        if (enableResume) {
            SharedPreferences pref = App.getInstance().getSharedPreferences("tus_upload", Context.MODE_PRIVATE);
            // Resume data is kept through a TusStore built on the private tus_upload preferences,
            // so a later attempt can continue a partial upload.
            tusClient.enableResuming(new TusStore(pref));
            // A finished upload is not resumed: every crop is written to the same file.
            tusClient.enableRemoveFingerprintOnSuccess();
        } else {
            tusClient.disableResuming();
        }
        uploadSource = new TusUpload(file);
    }

    @Override
    public void makeAttempt() throws ProtocolException, IOException {
        TusUploader uploader = tusClient.resumeOrCreateUpload(uploadSource);
        uploader.setChunkSize(512);
        // previousPercent only rises, so the listener hears each higher value once, and the clamp
        // below keeps it at most 99.
        int previousPercent = 0;
        do {
            long totalBytes = uploadSource.getSize();
            long bytesUploaded = uploader.getOffset();
            // Progress is measured before each chunk; for example 256 of 1024 bytes gives 25, and
            // all 1024 gives 100, which is reported as 99.
            int progress = (int) (bytesUploaded * 100.0 / totalBytes);
            if (progressListener != null && progress > previousPercent) {
                // never report 100 before the upload has been finished
                if (progress >= 100) {
                    previousPercent = 99;
                } else {
                    previousPercent = progress;
                }
                progressListener.onProgress(previousPercent);
            }
            AppLogger.log("upload","total: " + totalBytes + " progress: " + bytesUploaded);
        } while (uploader.uploadChunk() > -1);

        // uploadedUrl is set only after finish succeeds, so hasUploaded stays false when any step
        // throws.
        uploader.finish();
        uploadedUrl = uploader.getUploadURL().toString();
        AppLogger.log("upload","upload success " + uploadedUrl);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public boolean hasUploaded() {
        return uploadedUrl != null;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }
}
