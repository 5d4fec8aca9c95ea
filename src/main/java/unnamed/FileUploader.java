package unnamed;

import com.mivaro.beusoft.uploader.UploadEvent;

import java.io.File;

public class FileUploader {
    public static RxStream<String> uploadFile(File file, boolean resume) {
        return RxStream.zip(
                RxStream.just(file),
                RxStream.just(resume),
                new BiMapper<File, Boolean, String>() {
                    @Override
                    public String apply(File s, Boolean aBoolean) throws Exception {
                        TusFileUploader up = new TusFileUploader("http://upload.example:1080/files/", s, aBoolean);
                        up.setProgressListener(new TusFileUploader.ProgressListener() {
                            @Override
                            public void onProgress(int progress) {
                                AppEventBus.getInstance().post(new UploadEvent(progress));
                            }
                        });
                        up.execute();
                        return up.hasUploaded() ? up.getUploadedUrl() : null;
                    }
                });
    }
}
