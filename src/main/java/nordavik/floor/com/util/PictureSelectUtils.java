/*
 * Opens an image-only picker with a selection cap and compression, and passes the picker's outcome
 * to whatever PictureSelectImpl is set when the picker reports back. The listener is read inside
 * the callbacks, not captured when the picker opens, so setPictureSelect may be called before or
 * after pictureSelect. With no listener set, a result or a cancel is simply dropped. Thumbnails,
 * folder covers and previews are all drawn by one shared Glide engine.
 */
package nordavik.floor.com.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * Opens PictureSelector's gallery (with its camera) and hands the picked, compressed images to the
 * listener set by setPictureSelect.
 */
public class PictureSelectUtils {
    /**
     * Null until setPictureSelect is called; each instance holds one listener, and each call
     * replaces the previous one.
     */
    private PictureSelectImpl pictureSelect;

    public void pictureSelect(Activity activity, int maxSelectNum) {
        // Only images can be picked, at most maxSelectNum of them; isCompress(true) has the picker
        // compress what is picked before the result arrives.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .maxSelectNum(maxSelectNum)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (pictureSelect != null) {
                            pictureSelect.onResult(result);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (pictureSelect != null) {
                            pictureSelect.onCancel();
                        }
                    }
                });
    }

    public void setPictureSelect(PictureSelectImpl pictureSelect) {
        this.pictureSelect = pictureSelect;
    }

    public interface PictureSelectImpl {
        void onResult(List<LocalMedia> localMediaList);

        void onCancel();
    }

    /**
     * Shared by every instance. Each overload loads the url into imageView with a plain Glide
     * request, including the one that is also given a long-image view and a completion callback.
     */
    private static final ImageEngine GLIDE_ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    };
}
