package app.photo;

/**
 * Uploads a local picture and answers with the address the server gives it.
 */
public interface Uploader {

    void uploadProfilePhoto(String path, UploadCallback<String> callback);

    interface UploadCallback<T> {
        /**
         * On the main thread. On success data is the uploaded picture's address; otherwise
         * message says why.
         */
        void onResult(boolean success, String message, T data);
    }
}
