// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (the FlowLayout/TagFlowLayout library, not
// served by the registry here): a FlowLayout filled from a TagAdapter that reports tag clicks.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * In this stub each adapter view is added as-is and its selected state follows the click
     * listener's return value; the library wraps each tag in a TagView and handles selection
     * itself through its max_select limit.
     */
    private <T> void addTag(TagAdapter<T> tags, final int position) {
        final View tag = tags.getView(this, position, tags.getItem(position));
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    tag.setSelected(onTagClickListener.onTagClick(tag, position, TagFlowLayout.this));
                }
            }
        });
        addView(tag);
    }
}
