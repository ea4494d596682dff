/*
 * Data holder for a downloadable manual: file name, URL, kind (link or PDF), file size and
 * download state, including progress in bytes. Since writeToParcel is inherited unchanged, only
 * the base id and text are written to a parcel, and reset does nothing.
 */
package com.ixbeto.core.logic;

public class Manual extends BaseItem
{
    public enum ManualType
    {
        Invalid,
        Link,
        Pdf
    }

    private String fileName_;
    private String url_;
    private ManualType manualType_;
    private boolean downloaded_;
    private int fileSize_;
    private boolean isDownloading_;
    private int bytesDownloaded_;

    public void setFileName(String fileName)
    {
        fileName_ = fileName;
    }

    public void setUrl(String url)
    {
        url_ = url;
    }

    /**
     * The boxed arguments of this setter and of the size, downloading and progress setters are
     * unboxed into primitive fields, so passing null throws NullPointerException.
     */
    public void setDownloaded(Boolean downloaded)
    {
        downloaded_ = downloaded;
    }

    public void setManualType(ManualType manualType)
    {
        manualType_ = manualType;
    }

    public void setFileSize(Integer fileSize)
    {
        fileSize_ = fileSize;
    }

    public void setDownloading(Boolean isDownloading)
    {
        isDownloading_ = isDownloading;
    }

    public void setBytesDownloaded(Integer bytesDownloaded)
    {
        bytesDownloaded_ = bytesDownloaded;
    }

    public String getFileName()
    {
        return fileName_;
    }

    public String getUrl()
    {
        return url_;
    }

    public boolean isDownloaded()
    {
        return downloaded_;
    }

    public ManualType getManualType()
    {
        return manualType_;
    }

    public int getFileSize()
    {
        return fileSize_;
    }

    public boolean isDownloading()
    {
        return isDownloading_;
    }

    public int getBytesDownloaded()
    {
        return bytesDownloaded_;
    }

    public Manual()
    {
        super();
    }

    /**
     * Nothing to clear; the abstract base requires the method.
     */
    @Override
    public void reset()
    {

    }
}
