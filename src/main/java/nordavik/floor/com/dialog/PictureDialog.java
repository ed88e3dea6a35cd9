/*
 * A dialog set up by chained setters that only store text and a file path; nothing is applied
 * until onCreate, which runs once on the first show, so setters called after that change nothing
 * on screen. onCreate fills the title, loads the image file with Glide and wires both buttons to
 * close. close dismisses the dialog and then tells the listener which button was tapped.
 */
package nordavik.floor.com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import nordavik.floor.com.R;

import java.io.File;

/**
 * Shows a picture file with a title and two buttons; the listener hears which one was tapped.
 */
public class PictureDialog extends Dialog {
    private String title;
    /**
     * Read as a local file path, not a URL; a null path makes new File throw in onCreate.
     */
    private String path;
    private String negative;
    private String positive;
    private OnCloseListener listener;

    public PictureDialog(Context context) {
        super(context);
    }

    /**
     * A String argument picks this method over Dialog's setTitle(CharSequence), which would set
     * the window title instead of tv_title.
     */
    public PictureDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PictureDialog setContent(String path) {
        this.path = path;
        return this;
    }

    public PictureDialog setNegativeButton(String negative) {
        this.negative = negative;
        return this;
    }

    public PictureDialog setPositiveButton(String positive) {
        this.positive = positive;
        return this;
    }

    public PictureDialog setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Glide loads asynchronously into iv_content, so the title and buttons can appear before
        // the picture does.
        Glide.with(getContext()).load(new File(path)).into((ImageView) findViewById(R.id.iv_content));
        TextView negativeView = findViewById(R.id.tv_negative);
        negativeView.setText(negative);
        negativeView.setOnClickListener(v -> close(false));
        TextView positiveView = findViewById(R.id.tv_positive);
        positiveView.setText(positive);
        positiveView.setOnClickListener(v -> close(true));
    }

    private void close(boolean confirm) {
        // Dismiss runs first, so the listener sees the dialog already closed.
        dismiss();
        // With no listener, a tap only closes the dialog.
        if (listener != null) {
            listener.onClick(this, confirm);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
