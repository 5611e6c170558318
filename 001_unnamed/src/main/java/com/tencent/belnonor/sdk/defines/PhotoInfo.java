package com.tencent.belnonor.sdk.defines;

/**
 * PhotoInfo of a Contact Item of the Contact Record.
 */
public class PhotoInfo {

    /**
     * photo file name.
     */
    private String photoName = null;

    /**
     * photo file path.
     */
    private String photoPath = null;

    /**
     * photo data in bytes.
     */
    private byte[] photoData = null;

    // Getter
    public String getPhotoName() {
        return this.photoName;
    }

    /**
     * Returns the stored array itself, so writes by the caller change this photo's data.
     */
    public byte[] getPhotoData() {
        return this.photoData;
    }

    public String getPhotoPath() {
        return this.photoPath;
    }

    // Setter.
    public void setPhotoData(byte[] value) {
        // Keeps the caller's array by reference, with no copy. Null is allowed.
        this.photoData = value;
    }

    public void setPhotoName(String value) {
        this.photoName = value;
    }

    public void setPhotoPath(String value) {
        this.photoPath = value;
    }
}
