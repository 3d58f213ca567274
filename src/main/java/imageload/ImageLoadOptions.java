package imageload;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 的 RequestOptions，以本项目调用处所用的名字出现；所有设置项都沿用 RequestOptions。
 */
public class ImageLoadOptions extends RequestOptions {
}
