package unnamed;

import android.content.SharedPreferences;

import com.mivaro.beusoft.app.App;

import io.tus.java.client.ProtocolException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class TusFileUploader extends AbstractTusUpload {
    private aem tusClient;
    private aeq uploadSource;
    private String uploadedUrl = null;
    private ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public TusFileUploader(String url, File file, boolean enableResume) throws FileNotFoundException, MalformedURLException {
        tusClient = new aem();
        tusClient.a(new URL(url));
        if (enableResume) {
            SharedPreferences pref = App.getInstance().getSharedPreferences("tus_upload", 0);
            tusClient.a(new TusStore(pref));
        } else {
            tusClient.a();
        }
        uploadSource = new aeq(file);
    }

    @Override
    public void upload() throws ProtocolException, IOException {
        TusChunkUploader uploader = tusClient.c(uploadSource);
        uploader.setChunkSize(512);
        int previousPercent = 0;
        do {
            long totalBytes = uploadSource.a();
            long bytesUploaded = uploader.getUploadedBytes();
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

        uploader.finish();
        uploadedUrl = uploader.getUploadUrl().toString();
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
