package cn.galdevia.poster;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** The app's Glide module: Glide's annotation processor generates GlideApp and GlideRequests from it. */
@GlideModule
public final class PosterGlideModule extends AppGlideModule {
}
