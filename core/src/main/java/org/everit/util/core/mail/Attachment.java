/*
 * Holds one mail attachment as a file name, a MIME type and the raw bytes, each set once by the
 * constructor and read back through getters.
 */
package org.everit.util.core.mail;

/**
 * A mail attachment: its file name, MIME type and data.
 */
public class Attachment {

    private final String fileName;

    private final String mimeType;

    /**
     * The array reference is stored and handed out as given, so changing the caller's array
     * afterwards changes this attachment's data too.
     */
    private final byte[] data;

    public Attachment(final String fileName, final String mimeType, final byte[] data) {
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
