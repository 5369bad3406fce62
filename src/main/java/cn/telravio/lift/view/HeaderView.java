/*
 * Builds a title bar by inflating a header layout into this LinearLayout, finding its left area,
 * right image button, right text and center title, then applying HeaderInfo XML attributes. The
 * setters share these child views and most return this so calls can be chained. The left area
 * carries either a back action or a caller's listener. The right side shows either the image
 * button or the text, and each setter for one side switches the other's visibility.
 */
package cn.telravio.lift.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telravio.lift.R;

public class HeaderView extends LinearLayout {

    ImageView leftButton;
    ImageView rightButton;
    FrameLayout left_area;
    TextView centerTitle;
    TextView rightTxt;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addView(View.inflate(context, R.layout.view_header, null));
        initView();
        // initView must run before loadParams, because the attribute handling writes to the child
        // views that initView looks up.
        loadParams(attrs);
    }

    /**
     * Reads HeaderInfo: title, right image, left image, left-as-back flag.
     * Missing or empty values leave the layout defaults in place.
     */
    private void loadParams(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderInfo);
        String title = ta.getString(R.styleable.HeaderInfo_title_text);
        // An empty title is skipped as well as a missing one, so the layout's own title stays in
        // place.
        if (title != null && !title.equals("")) {
            setTitle(title);
        }

        Drawable rightimg = ta.getDrawable(R.styleable.HeaderInfo_right_image);
        if (rightimg != null) {
            rightButton.setImageDrawable(rightimg);
        }

        Drawable leftimg = ta.getDrawable(R.styleable.HeaderInfo_left_image);
        if (leftimg != null) {
            // A left image only makes the left area visible; the drawable itself is never applied
            // to leftButton.
            left_area.setVisibility(View.VISIBLE);
        }

        // When the flag is set, the back listener replaces any listener on the left area; a later
        // setLeftClick or setClickListener replaces it in turn.
        Boolean leftAsBack = ta.getBoolean(R.styleable.HeaderInfo_left_as_back, false);
        if (leftAsBack) {
            setLeftAsBack();
        }
        ta.recycle();
    }

    private void initView() {
        leftButton = (ImageView) findViewById(R.id.head_left_button);
        rightButton = (ImageView) findViewById(R.id.head_right_button);
        centerTitle = (TextView) findViewById(R.id.head_center_title);
        rightTxt = (TextView) findViewById(R.id.head_right_txt);
        left_area = (FrameLayout) findViewById(R.id.left_area);
    }

    public HeaderView setTitle(String title) {
        centerTitle.setText(title);
        return this;
    }

    public void setLeftVisible(int visibility) {
        left_area.setVisibility(visibility);
    }

    public void setLeftClick(View.OnClickListener listener) {
        left_area.setOnClickListener(listener);
    }

    public HeaderView setRightButton(Drawable drawable) {
        rightButton.setImageDrawable(drawable);
        // The button is shown here in case the layout or an earlier setRightTxt call left it
        // hidden.
        if(rightButton.getVisibility() != View.VISIBLE) {
            rightButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public HeaderView setRightBtnImgId(int id) {
        rightButton.setImageResource(id);
        if(rightButton.getVisibility() != View.VISIBLE) {
            rightButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public HeaderView setLeftAsBack() {
        left_area.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context ctx = getContext();
                // Only an Activity context triggers back navigation; with any other context the
                // click does nothing.
                if (ctx instanceof Activity) {
                    ((Activity) ctx).onBackPressed();
                }
            }
        });
        return this;
    }

    public HeaderView setClickListener(View.OnClickListener left,
                                       View.OnClickListener right) {
        // Null arguments keep the existing listener on that side instead of clearing it, so one
        // side can be set on its own.
        if (left != null) {
            left_area.setOnClickListener(left);
        }
        if (right != null) {
            rightButton.setOnClickListener(right);
        }
        return this;
    }

    public HeaderView setRightTxt(String t, OnClickListener right) {
        // The button is made INVISIBLE rather than GONE, so it keeps its space in the layout while
        // the text is shown.
        if(rightButton.getVisibility() != View.INVISIBLE) {
            rightButton.setVisibility(View.INVISIBLE);
        }
        rightTxt.setVisibility(View.VISIBLE);
        // Concatenating with an empty string turns a null argument into the text null instead of
        // passing null to setText.
        rightTxt.setText("" + t);

        rightTxt.setOnClickListener(right);

        return this;
    }
}
