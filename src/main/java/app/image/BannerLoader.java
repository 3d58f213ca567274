/*
 * Image loader for a banner widget that draws each item into an ImageView. String paths go through
 * the app's URL loading helper with a crop transformation. Any other source goes straight to Glide
 * with a placeholder, an optional transformation and an alpha animation. Instances come from the
 * constructors or the nested Builder.
 */
package app.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.util.ImageLoadUtils;

import com.cyvivo.hotel.R;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.youth.banner.loader.ImageLoader;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class BannerLoader extends ImageLoader {

    private int placeholder = R.mipmap.hotel_loading_banner;
    private Transformation transformation = null;
    private boolean canTouch;

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The cast assumes the widget hands over an ImageView; any other view throws
        // ClassCastException.
        ImageView view = (ImageView)imageView;
        display(context, path,view);
    }

    public BannerLoader() {}

    public BannerLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    public BannerLoader(int placeholder, Transformation transformation) {
        this.placeholder = placeholder;
        this.transformation = transformation;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void display(Context context, Object path, ImageView imageView) {
        if (path instanceof String) {
            // The CenterCrop default is stored in the field, so after the first string path, later
            // non-string loads are also cropped.
            if (transformation == null) {
                transformation = new CenterCrop();
            }
            ImageLoadUtils.loadUrl(context,(String)path,placeholder, imageView,transformation);
        }else {
            RequestBuilder requestBuilder = Glide.with(context).load(path);
            RequestOptions options = new RequestOptions();
            options.placeholder(placeholder);

            if (transformation != null) {
                options.transform(transformation);
            }

            // The placeholder is set on the options, and the transition applies the alpha
            // animation resource as the image enters the view.
            requestBuilder.transition(GenericTransitionOptions.with(R.anim.anim_alpha)).apply(options).into(imageView);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = super.createImageView(context);
        return imageView;
    }

    public static class Builder {
        /**
         * If never set, placeholder stays 0 and is passed to the constructor as is, replacing the
         * class's default banner placeholder.
         */
        private int placeholder;
        private Transformation transformation;

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder setTransformation(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public BannerLoader build() {
            return new BannerLoader(placeholder,transformation);
        }
    }
}
