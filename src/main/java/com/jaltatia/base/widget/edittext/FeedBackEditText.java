/*
 * Material-style text field that shows a clear icon at its right end only while it is focused and
 * non-empty, and empties itself when that icon area is tapped. The focus and text callbacks both
 * recompute whether the icon shows. The touch handler treats a non-null icon field as the sign
 * that the icon is showing.
 */
package com.jaltatia.base.widget.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.res.ResourcesCompat;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.jaltatia.base.AppResources;
import com.jaltatia.base.util.DisplayUtils;

public class FeedBackEditText extends MaterialEditText {

    private Drawable clearIcon;



    public FeedBackEditText(Context context) {

        super(context);

        init();

    }



    public FeedBackEditText(Context context, AttributeSet attrs) {

        super(context, attrs);

        init();

    }



    public FeedBackEditText(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init();

    }



    private void init() {

        // Preloads the icon but shows no compound drawable until a focus or text change calls
        // setClearIconVisible.
        clearIcon = ResourcesCompat.getDrawable(getResources(), AppResources.textclean_nomal, null);

        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        setPrimaryColor(Color.parseColor("#0090FF"));

        setErrorColor(Color.parseColor("#FF3B30"));

    }



    private void setClearIconVisible(boolean visible) {

        if (visible) {

            // Top offset for the icon bounds: for a 120 px tall view at density 3.0 this is
            // -60+48+36 = 24, so the 24dp icon spans 24 to 96 px.
            int x = -getHeight() / 2 + DisplayUtils.dpToPx(16.0F) + DisplayUtils.dpToPx(12.0F);

            clearIcon = ResourcesCompat.getDrawable(getResources(), AppResources.textclean_nomal, null);

            // setCompoundDrawables keeps these explicit bounds instead of the drawable's intrinsic
            // size.
            clearIcon.setBounds(0, x, DisplayUtils.dpToPx(24.0F), DisplayUtils.dpToPx(24.0F) + x);

        } else {

            // Nulling the field also turns off the tap-to-clear check in onTouchEvent.
            clearIcon = null;

        }

        setCompoundDrawables(null, null, clearIcon, null);

    }



    @Override

    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        setClearIconVisible(length() > 0 && focused);

        // When focus leaves, the cursor goes back to the start of the text.
        if (!focused) {

            Editable editable = getText();

            if (editable != null) {

                Selection.setSelection(editable, 0);

            }

        }

    }



    @Override

    protected void onTextChanged(CharSequence s, int start, int before, int count) {

        super.onTextChanged(s, start, before, count);

        setClearIconVisible(s.length() > 0 && isFocused());

    }



    @Override

    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // The hit area is a strip as wide as the icon, ending at the right padding, and as
            // tall as the icon bounds measured from the view's top; the event still reaches the
            // superclass after clearing.
            if (clearIcon != null && event.getX() <= getWidth() - getPaddingRight()

                    && event.getX() >= (getWidth() - getPaddingRight() - clearIcon.getBounds().width())) {

                if (event.getY() <= clearIcon.getBounds().height() && event.getY() >= 0) {

                    setText("");

                }

            }

        }



        return super.onTouchEvent(event);

    }

}
