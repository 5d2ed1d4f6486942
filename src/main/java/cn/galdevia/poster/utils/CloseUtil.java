package cn.galdevia.poster.utils;

import app.util.IoUtils;

/**
 * IoUtils under the name its callers use.
 */
public class CloseUtil extends IoUtils {
}
