package cn.galdevia.poster.im.bean;

import cn.galdevia.poster.bean.Folder;

/**
 * The media loaders' name for a Folder.
 */
public class PhotoFloder extends Folder {
}
