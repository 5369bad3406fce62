/*
 * Inflates a bottom bar layout into itself and lets a caller attach separate click listeners to
 * its reply and trans text views.
 */
package cn.telravio.lift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telravio.lift.R;

public class BottomView extends LinearLayout {

	private TextView btn_reply;
	private TextView btn_trans;

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = LayoutInflater.from(context);
		this.addView(mInflater.inflate(R.layout.bottom_view_lay, null));
		initView();
	}

	public BottomView(Context context) {
		this(context, null);
	}

	public void initView() {
		btn_reply = (TextView) findViewById(R.id.textView_reply);
		btn_trans = (TextView) findViewById(R.id.textView_trans);
	}

	/**
	 * Both views are found by initView during construction, so this can be called any time after
	 * the constructor has run.
	 */
	public void setListener(OnClickListener replyListener, OnClickListener transListener) {
		btn_reply.setOnClickListener(replyListener);
		btn_trans.setOnClickListener(transListener);
	}
}
