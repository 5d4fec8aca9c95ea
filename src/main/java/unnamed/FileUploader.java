/*
 * Wraps a blocking resumable tus upload in an RxJava Observable. The zip of two single-item
 * sources calls its function exactly once, and that function builds a TusFileUploader, forwards
 * each progress percentage to the EventBus as an UploadEvent, runs the attempts and emits the
 * uploaded URL.
 */
package unnamed;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.uploader.UploadEvent;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class FileUploader {
    public static Observable<String> uploadFile(File file, boolean resume) {
        return Observable.zip(
                Observable.just(file),
                Observable.just(resume),
                new BiFunction<File, Boolean, String>() {
                    @Override
                    public String apply(File uploadFile, Boolean enableResume) throws Exception {
                        TusFileUploader uploader = new TusFileUploader(PrefsUtils.getUploadUrl(App.getInstance()), uploadFile, enableResume);
                        uploader.setProgressListener(new TusFileUploader.ProgressListener() {
                            @Override
                            public void onProgress(int progress) {
                                EventBus.getInstance().post(new UploadEvent(progress));
                            }
                        });
                        // Runs on whatever thread subscribes, so callers move it off the main
                        // thread with subscribeOn, as every shown caller does.
                        uploader.makeAttempts();
                        return uploader.hasUploaded() ? uploader.getUploadedUrl() : null;
                    }
                });
    }
}
