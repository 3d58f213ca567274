package options;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 的 RequestOptions，以本项目调用处所用的名字出现；静态工厂（如 bitmapTransform）和设置项都沿用 RequestOptions。
 */
public class LoadOptions extends RequestOptions {
}
