package nordavik.floor.com.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {
    /** Loads url (or a file path) into imageView, cropped, with corners of radius px. */
    public static void showRoundGlideImg(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
