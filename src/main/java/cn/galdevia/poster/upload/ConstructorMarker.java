package cn.galdevia.poster.upload;

/**
 * Carries no data. Callers pass null, and only its type selects the constructor.
 */
public final class ConstructorMarker {
    // distinguishes the constructor used by OssUploader.Holder
}
