package com.dorvevo.everalbumapp.gui.story;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorvevo.everalbumapp.db.Story;

/**
 * A feed story's content view; each content type shows its story in its own way.
 */
public abstract class BaseStoryView extends FrameLayout {

    public BaseStoryView(Context context) {
        super(context);
    }

    public BaseStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseStoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void setStory(Story story);
}
