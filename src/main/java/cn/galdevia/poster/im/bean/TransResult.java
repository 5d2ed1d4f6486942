package cn.galdevia.poster.im.bean;

/**
 * Answer of the translation service; no field of it is read.
 */
public class TransResult {
}
