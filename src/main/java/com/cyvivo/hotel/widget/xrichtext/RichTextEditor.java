package com.cyvivo.hotel.widget.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.cyvivo.hotel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排编辑器: a vertical list of text fields and pictures. It starts with one empty text field;
 * pictures and further text fields go in at a child index. Each picture has a delete badge; a
 * deleted picture is reported to the hosting screen when it is an {@link EditorCallback}.
 */
public class RichTextEditor extends ScrollView {

    /**
     * The hosting screen hears of pictures deleted from the editor.
     */
    public interface EditorCallback {
        void onDeleteSuccess(String url);
    }

    /**
     * One item of the editor, in order: a text field gives text, a picture gives imagePath.
     */
    public static class EditorItem {
        public String text;
        public String imagePath;
    }

    private LinearLayout container;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        EditText first = createEditText();
        first.setHint(R.string.publish_editor_hint);
        container.addView(first);
    }

    /**
     * The index after the last item, where an insert appends.
     */
    public int getLastIndex() {
        return container.getChildCount();
    }

    public void insertText(int index, CharSequence text) {
        EditText editText = createEditText();
        editText.setText(text);
        container.addView(editText, Math.min(index, container.getChildCount()));
        editText.requestFocus();
    }

    public void insertImage(int index, final String imagePath) {
        final FrameLayout imageItem = new FrameLayout(getContext());
        imageItem.setTag(imagePath);
        int padding = dp(5);
        imageItem.setPadding(0, padding, 0, padding);

        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setMinimumHeight(dp(120));
        imageItem.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(imagePath).into(imageView);

        ImageView deleteView = new ImageView(getContext());
        deleteView.setImageResource(R.mipmap.ic_delete);
        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.RIGHT);
        imageItem.addView(deleteView, deleteParams);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(imageItem);
                if (getContext() instanceof EditorCallback) {
                    ((EditorCallback) getContext()).onDeleteSuccess(imagePath);
                }
            }
        });
        container.addView(imageItem, Math.min(index, container.getChildCount()));
    }

    /**
     * The editor's items in order: each text field with its text, each picture with its path.
     */
    public List<EditorItem> getEditItems() {
        List<EditorItem> items = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            EditorItem item = new EditorItem();
            if (child instanceof EditText) {
                item.text = ((EditText) child).getText().toString();
            } else {
                item.imagePath = (String) child.getTag();
            }
            items.add(item);
        }
        return items;
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
