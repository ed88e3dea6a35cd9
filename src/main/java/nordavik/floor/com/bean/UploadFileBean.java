package nordavik.floor.com.bean;

/**
 * The reply to a file upload: where the file can now be fetched.
 */
public class UploadFileBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
